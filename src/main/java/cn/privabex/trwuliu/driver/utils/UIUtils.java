package cn.privabex.trwuliu.driver.utils;

import android.content.Context;

import cn.privabex.trwuliu.driver.activity.DriverApplication;

/**
 * 单位换算
 */
public class UIUtils {

    public static int dip2px(float dp) {
        float density = DriverApplication.getAppInstance().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / scaledDensity + 0.5f);
    }
}
