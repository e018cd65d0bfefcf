package cn.privabex.trwuliu.driver.utils;

import android.content.Context;

/**
 * 网络状态
 */
public class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        return Utils.isNetworkConnected(context);
    }
}
