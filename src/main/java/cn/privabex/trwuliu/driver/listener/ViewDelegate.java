package cn.privabex.trwuliu.driver.listener;

/**
 * 页面初始化控件
 */
public interface ViewDelegate {
    void initView();

    /**
     * 数据加载完成
     */
    default void onLoadFinished() {
    }

    /**
     * 刷新当前显示的页面
     */
    default void refreshCurrentPage() {
    }
}
