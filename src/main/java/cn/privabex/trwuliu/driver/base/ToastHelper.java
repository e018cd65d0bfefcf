package cn.privabex.trwuliu.driver.base;

import android.content.Context;

import cn.privabex.trwuliu.driver.utils.ToastUtil;

/**
 * Toast 提示
 */
public class ToastHelper {

    public static void showToast(Context context, String msg) {
        ToastUtil.showMessage(msg, context);
    }

    public static void show(Context context, String msg) {
        ToastUtil.showMessage(msg, context);
    }
}
