package com.zendara.android.localdatalib.data;

import preference.PreferenceHelper;

/**
 * 本地键值存储（即 PreferenceHelper）
 */
public class LocalDataManager {

    public static PreferenceHelper getInstance() {
        return PreferenceHelper.getInstance();
    }
}
