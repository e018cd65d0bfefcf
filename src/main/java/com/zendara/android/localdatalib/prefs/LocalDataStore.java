package com.zendara.android.localdatalib.prefs;

import preference.PreferenceHelper;

/**
 * 本地键值存储（即 PreferenceHelper）
 */
public class LocalDataStore {

    public static PreferenceHelper getInstance() {
        return PreferenceHelper.getInstance();
    }
}
