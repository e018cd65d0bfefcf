package cn.privabex.trwuliu.driver.utils;

import android.app.Activity;
import android.view.View;

/**
 * 防止重复点击，以及“再按一次退出”
 */
public class ClickUtils {

    // 两次点击的最小间隔（毫秒）
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    // 两次按返回键退出的间隔（毫秒）
    private static final int EXIT_DELAY_TIME = 2000;

    private static long lastClickTime;
    private static int lastViewId;
    private static long lastViewClickTime;
    private static boolean lastViewFast;
    private static long lastBackTime;

    /**
     * 距上次点击不足 1 秒时返回 true
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_CLICK_DELAY_TIME;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    /**
     * 同一个控件 1 秒内再次点击时返回 true。
     * 同一次点击里对同一控件再查一次 (同一毫秒, 手指点两下不会在同一毫秒) 时, 回答和这次点击第一次查的一样
     */
    public static synchronized boolean isFastDoubleClick(View view) {
        long now = System.currentTimeMillis();
        int id = view == null ? 0 : view.getId();
        if (id == lastViewId && now == lastViewClickTime) {
            return lastViewFast;
        }
        boolean fast = id == lastViewId && now - lastViewClickTime < MIN_CLICK_DELAY_TIME;
        lastViewId = id;
        lastViewClickTime = now;
        lastViewFast = fast;
        return fast;
    }

    /**
     * 按返回键：2 秒内按第二次回调 onExit，否则回调 onRetry（由当前页面实现 OnClick2ExitListener）
     */
    public static void exitBy2Click() {
        Activity activity = AppManager.getAppManager().currentActivity();
        if (!(activity instanceof OnClick2ExitListener)) {
            return;
        }
        OnClick2ExitListener listener = (OnClick2ExitListener) activity;
        long now = System.currentTimeMillis();
        if (now - lastBackTime < EXIT_DELAY_TIME) {
            lastBackTime = 0;
            listener.onExit();
        } else {
            lastBackTime = now;
            listener.onRetry();
        }
    }

    public interface OnClick2ExitListener {
        // 第一次按返回键
        void onRetry();

        // 第二次按返回键
        void onExit();
    }
}
