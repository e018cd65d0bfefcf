package cn.privabex.trwuliu.driver.listener;

/**
 * 列表条目点击事件
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
