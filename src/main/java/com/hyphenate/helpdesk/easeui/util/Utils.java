package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;

public class Utils {

    /**
     * 状态栏高度, 取不到时为 0
     */
    public static int getStateHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
