package cn.privabex.trwuliu.driver.wheel;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸信息
 */
public class ScreenInfo {
    private final int height;

    public ScreenInfo(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public int getHeight() {
        return height;
    }
}
