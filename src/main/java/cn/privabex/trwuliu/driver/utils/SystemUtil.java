package cn.privabex.trwuliu.driver.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 系统信息
 */
public class SystemUtil {

    // 设备号
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
