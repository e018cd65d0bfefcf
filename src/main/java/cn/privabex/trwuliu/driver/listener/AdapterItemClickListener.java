package cn.privabex.trwuliu.driver.listener;

/**
 * 认证资料列表的点击事件
 */
public interface AdapterItemClickListener {
    /**
     * 点击条目
     */
    void onItemClick(int position);

    /**
     * 点击条目上的按钮
     */
    void onButtonClick(int position);

    /**
     * 点击图片
     */
    void onPictureClick(int position);

    /**
     * 提交
     */
    void onSubmit(int position);
}
