package com.beltara.mdp.util;

import android.util.Log;

/**
 * 双定位日志
 */
public class MDPLog {
    private static final String TAG = "MDP";

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
