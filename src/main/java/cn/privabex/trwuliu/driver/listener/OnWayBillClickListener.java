package cn.privabex.trwuliu.driver.listener;

/**
 * 运单列表的点击事件
 */
public interface OnWayBillClickListener {
    /**
     * 点击运单
     */
    void onItemClick(int position);

    /**
     * 点击运单上的操作区域
     */
    void onLayoutClick(int position);
}
