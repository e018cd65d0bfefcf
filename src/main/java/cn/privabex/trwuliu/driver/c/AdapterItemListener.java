package cn.privabex.trwuliu.driver.c;

/**
 * 车辆登记资料列表的点击事件：上传按钮选图，条目区域查看，提交行提交
 */
public interface AdapterItemListener {
    void onItemClick(int position);

    void onPickClick(int position);

    void onSubmitClick(int position);

    /**
     * 上传按钮（onPickClick）
     */
    default void onButtonClick(int position) {
        onPickClick(position);
    }

    /**
     * 条目区域（onItemClick）
     */
    default void onLayoutClick(int position) {
        onItemClick(position);
    }
}
