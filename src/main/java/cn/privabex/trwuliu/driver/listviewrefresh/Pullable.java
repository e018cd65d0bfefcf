package cn.privabex.trwuliu.driver.listviewrefresh;

/**
 * Implemented by the scrollable child so the refresh layout can ask whether a pull may start at
 * each edge.
 */
public interface Pullable {
	
	/**
	 * 判断是否可以下拉，如果不需要下拉功能可以直接返回false
	 * @return true如果可以下拉否则返回false
	 */
	boolean canPullDown();

	/**
	 * 判断是否可以上拉，如果不需要上拉功能可以直接返回false
	 * @return true如果可以上拉否则返回false
	 */
	boolean canPullUp();


}
