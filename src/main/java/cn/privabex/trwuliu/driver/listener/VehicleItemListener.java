package cn.privabex.trwuliu.driver.listener;

/**
 * 车辆列表的点击事件
 */
public interface VehicleItemListener {
    /**
     * 点击车辆
     */
    void onItemClick(int position);

    /**
     * 点击车辆上的按钮
     */
    void onBtnClick(int position);

    /**
     * 点击列表底部（添加车辆）
     */
    void onBottomClick();
}
