/*
 * Lazily creates one shared instance that gives cellular information. getNetworkClass reads the
 * subtype of the mobile network's NetworkInfo and maps it to 2, 3 or 4 for the 2G, 3G and 4G
 * groups. It returns 0 when no mobile info exists and 1 for any other subtype. showNetInfoShip
 * uses that class to show a warning toast only for 2G. getOperatorName maps the SIM operator
 * string to one of the three carrier ints, or to 0.
 */
package com.garvimex.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetWorkUtils {

    /**
     * Public and non-final, so any class can replace or clear the shared instance.
     */
    public static NetWorkUtils netWorkUtils;

    private static final int NETWORK_CLASS_2_G = 2;

    private static final int NETWORK_CLASS_3_G = 3;

    private static final int NETWORK_CLASS_4_G = 4;

    private static final int CTCC = 1;
    private static final int CUCC = 2;
    private static final int CMCC = 3;

    /**
     * 私有化
     */
    private NetWorkUtils() {

    }

    /**
     * 获取实例
     */
    public static NetWorkUtils getInstance() {
        if (netWorkUtils == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance. The lock is ToastManager.class, the same monitor StringUtils
            // locks on.
            synchronized (ToastManager.class) {
                if (netWorkUtils == null) {
                    netWorkUtils = new NetWorkUtils();
                }
            }
        }
        return netWorkUtils;
    }

    private NetworkInfo getNetWorkInfo(Context aCtx) {
        ConnectivityManager connectivity = (ConnectivityManager) aCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Asks only about the mobile network type, not the active network, so the result does not
        // reflect Wi-Fi.
        NetworkInfo networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return networkInfo;
    }

    public void showNetInfoShip(Activity aCtx, String msg) {

        int netType = getNetworkClass(aCtx);
        // Only class 2 produces a toast. For 3, 4, 0 or 1 the method returns silently.
        switch (netType) {
            case NetWorkUtils.NETWORK_CLASS_2_G:
                Common.showToast(aCtx, "您正在使用2G网络，存在充值/写卡失败的风险。请更换3G/4G/WIFI网络环境进行充值/写卡");
                break;

            case NETWORK_CLASS_3_G:
            case NETWORK_CLASS_4_G:
                break;
            default:
                break;
        }
    }


    public int getNetworkClass(Context context) {
        NetworkInfo info = getNetWorkInfo(context);
        int networkClass = 0;
        // getNetworkInfo may return null on devices without mobile data; 0 is returned then.
        if (info == null) {
            return networkClass;
        }
        // Cases with no break fall through to the next assignment. For example, EDGE runs on to
        // the 2G line and yields 2, and HSPAP yields 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                //联通2g
            case TelephonyManager.NETWORK_TYPE_CDMA:
                //电信2g
            case TelephonyManager.NETWORK_TYPE_EDGE:
                //移动2g
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                //电信2g
            case TelephonyManager.NETWORK_TYPE_IDEN:
                networkClass = NETWORK_CLASS_2_G;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                //联通3g
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                //电信3g
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                //电信3g
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                //联通3g
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                //联通3g
            case TelephonyManager.NETWORK_TYPE_HSPA:
                //联通3g
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                //电信3g
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                //联通
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                //联通3g
                networkClass = NETWORK_CLASS_3_G;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                //移动4g
                networkClass = NETWORK_CLASS_4_G;
                break;
            default:
                // Any subtype not listed above, including NETWORK_TYPE_UNKNOWN, returns 1, the
                // value of CTCC.
                networkClass = CTCC;
                break;
        }
        return networkClass;
    }

    public int getOperatorName(Context context) {
        TelephonyManager iPhoneManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Example: "46002" returns CMCC (3) and "46001" returns CUCC (2). Null, or any string not
        // listed such as an empty one, falls through to 0.
        String simOperatorNumeric = iPhoneManager.getSimOperator();
        if (simOperatorNumeric != null) {
            if (simOperatorNumeric.equals("46000")
                    || simOperatorNumeric.equals("46002")) {
                return CMCC;
            } else if (simOperatorNumeric.equals("46001")) {
                return CUCC;
            } else if (simOperatorNumeric.equals("46003")) {
                return CTCC;
            }
        }
        return 0;
    }
}
