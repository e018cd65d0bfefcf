package cn.privabex.trwuliu.driver.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备信息
 */
public class AppUtil {

    // 手机品牌
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    // 手机型号，没有时用产品名
    public static String getBetterDeviceModel() {
        return TextUtils.isEmpty(Build.MODEL) ? Build.PRODUCT : Build.MODEL;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 设备 IMEI，没有权限或取不到时返回空字符串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
