package com.garvimex.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的本地配置（SharedPreferences）
 */
public class SharePreferenceUtils {
    private static final String NAME = "garvimex_config";
    private static SharePreferenceUtils instance;
    private final SharedPreferences preferences;

    private SharePreferenceUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharePreferenceUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (SharePreferenceUtils.class) {
                if (instance == null) {
                    instance = new SharePreferenceUtils(context);
                }
            }
        }
        return instance;
    }

    public String readConfig(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void writeConfig(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int readIntConfig(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void writeIntConfig(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean readBolConfig(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void writeBolConfig(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
