package cn.privabex.trwuliu.driver.listener;

/**
 * 货源列表条目的点击事件
 */
public interface GoodsClickListener {
    /**
     * 点击条目
     */
    void onItemClick(int position);

    /**
     * 查看货源详情
     */
    void onGoodsDetailClick(int position);

    /**
     * 咨询货源
     */
    void onGoodsAskClick(int position);

    /**
     * 拨打货主电话
     */
    void onGoodsCall(int position);
}
