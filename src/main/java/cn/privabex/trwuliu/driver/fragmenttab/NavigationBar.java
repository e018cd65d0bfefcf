package cn.privabex.trwuliu.driver.fragmenttab;

/**
 * 首页底部导航栏，即NavFragment；selectTab()按下标切换Tab
 */
public class NavigationBar extends NavFragment {

    /**
     * 切换到第index个Tab
     */
    public void selectTab(int index) {
        setCurrentTab(index);
    }

    /**
     * Tab选择监听（重复选择时刷新）
     */
    public interface OnNavigationListener extends OnReselectListener {
    }
}
