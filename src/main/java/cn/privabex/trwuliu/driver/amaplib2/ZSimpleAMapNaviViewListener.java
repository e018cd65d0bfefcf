/*
 * Callbacks from a navigation view: view loaded, back pressed (returns a boolean), and navigation
 * closed.
 */
package cn.privabex.trwuliu.driver.amaplib2;

public interface ZSimpleAMapNaviViewListener {

    /**
     * 导航界面加载完成回调
     */
    void onNaviViewLoaded();

    /**
     * 点击返回按钮时回调
     */
    boolean onNaviBackClick();

    /**
     * 导航页面关闭按钮点击回调
     */
    void onNaviCancel();
}
