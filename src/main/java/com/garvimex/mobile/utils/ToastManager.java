package com.garvimex.mobile.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示管理：同一时间只显示一条提示，新的替换旧的
 */
public class ToastManager {
    private static ToastManager toastManager;
    private Toast toast;

    private ToastManager() {
    }

    public static ToastManager getInstance() {
        if (toastManager == null) {
            synchronized (ToastManager.class) {
                if (toastManager == null) {
                    toastManager = new ToastManager();
                }
            }
        }
        return toastManager;
    }

    public void showToast(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
