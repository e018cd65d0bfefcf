package cn.privabex.trwuliu.driver.view;

import android.app.Activity;

import app.driver.adapter.StatusBarUtil;

/**
 * 状态栏样式（见 StatusBarUtil）
 */
public class StatusBarHelper {

    // 透明状态栏，内容延伸到状态栏下面
    public static void prepareStatusBar(Activity activity) {
        StatusBarUtil.setStatusBarTransparent(activity);
    }

    // 启动页：透明状态栏，白色文字
    public static void applyStatusBarMode(Activity activity) {
        StatusBarUtil.setStatusBarTransparent(activity);
        StatusBarUtil.setDarkMode(activity);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        StatusBarUtil.setStatusBarColor(activity, color);
    }

    public static void setColor(Activity activity, int color) {
        StatusBarUtil.setColor(activity, color);
    }

    public static void setColor(Activity activity, int color, int alpha) {
        StatusBarUtil.setColor(activity, color, alpha);
    }

    public static void setLightMode(Activity activity) {
        StatusBarUtil.setLightMode(activity);
    }

    public static void setDarkMode(Activity activity) {
        StatusBarUtil.setDarkMode(activity);
    }

    // 白色状态栏，深色文字
    public static void applyDefaultStyle(Activity activity) {
        StatusBarUtil.applyToolbarStyle(activity);
    }

    // “我的”页：透明状态栏，白色文字
    public static void applyMineStyle(Activity activity) {
        StatusBarUtil.setStatusBarTransparent(activity);
        StatusBarUtil.setDarkMode(activity);
    }
}
