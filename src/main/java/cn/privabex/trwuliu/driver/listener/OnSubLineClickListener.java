package cn.privabex.trwuliu.driver.listener;

/**
 * 订阅线路列表的点击事件
 */
public interface OnSubLineClickListener {
    /**
     * 点击线路
     */
    void onItemClick(int position);

    /**
     * 点击线路上的按钮
     */
    void onBtnClick(int position);

    /**
     * 空列表时点击按钮
     */
    void onEmptyButtonClick();
}
