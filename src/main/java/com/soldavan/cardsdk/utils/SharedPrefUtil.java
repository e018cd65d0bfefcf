/*
 * Holds one process-wide handle to a private preferences file and its editor, so static callers
 * can save and read string settings. init must run before putString or clearAll do anything, and
 * every failure is swallowed and reported as false or an empty string.
 */
package com.soldavan.cardsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharedPreferences存取程序参数
 */
public class SharedPrefUtil {

    private static final String SPNAME = "EtcSdkCfg";

    private static Context mContext = null;

    private static SharedPreferences sharedPreferences = null;

    private static SharedPreferences.Editor editor = null;

    public static void init(Context context) {
        try {
            // Only the first non-null context is kept, so later init calls cannot switch to
            // another file or editor.
            if (context != null && mContext == null) {
                mContext = context;
                sharedPreferences = mContext.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
                editor = sharedPreferences.edit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * 保存数据到项目xml中
     */
    public static boolean putString(String key, String value) {
        try {
            // Saving needs the editor from init, and commit writes synchronously, so its success
            // flag becomes the result.
            if (!TextUtils.isEmpty(key)&&editor != null && key != null) {
                editor.putString(key, value);
                return editor.commit();
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 获取存储的数据
     */
    public static String getString(String key) {
        try {
            if (TextUtils.isEmpty(key)) {
                return "";
            }
            // The file can still be opened here if a context is held but opening it failed inside
            // init.
            if (sharedPreferences == null) {
                if (mContext == null) {
                    return "";
                }
                sharedPreferences = mContext.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
            }
            // A missing key returns the empty string, the same value given for a blank key or a
            // failure.
            return sharedPreferences.getString(key, "");
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * 清理所有存储数据
     */
    public static void clearAll() {
        // Before init this does nothing.
        if (editor != null) {
            editor.clear();
            editor.commit();
        }
    }
}
