package cn.privabex.trwuliu.driver.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.privabex.trwuliu.driver.activity.DriverApplication;

/**
 * Toast 提示
 */
public class ToastUtil {

    public static void showMessage(String msg, Context context) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showMessageLong(String msg, Context context) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showShortToast(String msg) {
        show(DriverApplication.getAppInstance(), msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(DriverApplication.getAppInstance(), msg, Toast.LENGTH_LONG);
    }

    // 空提示不显示
    private static void show(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
