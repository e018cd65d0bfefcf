// 替身: 友盟统计 SDK (com.umeng.umsdk:common 9.8.9) 的 MobclickAgent。真的包在 Robolectric 下加载即
// VerifyError (字节码缺 StackMapTable 帧), 且要友盟服务器; 这里只把页面、事件和错误写进日志。
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onPageStart(String pageName) {
        Log.d(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.d(TAG, "onPageEnd " + pageName);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.d(TAG, "onEventObject " + eventId + " " + map);
    }

    public static void onProfileSignOff() {
        Log.d(TAG, "onProfileSignOff");
    }

    public static void reportError(Context context, String error) {
        Log.d(TAG, "reportError " + error);
    }

    public static void reportError(Context context, Throwable e) {
        Log.d(TAG, "reportError", e);
    }
}
