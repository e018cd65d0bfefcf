package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;

/**
 * 屏幕尺寸与单位换算
 */
public class DensityUtil {

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕高度
     */
    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度
     */
    public static int getStatusHeight(Context context) {
        return Utils.getStateHeight(context);
    }
}
