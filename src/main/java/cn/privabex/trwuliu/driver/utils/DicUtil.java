/*
 * Stores dictionary lists in three tiers, MemoryCache, DiskCache and SQLite through
 * DriverSQLiteDaoImpl, for flat lists by type, child lists by type + code, and the list of types.
 * A read stops at the first tier that returns a non-empty list. A save writes all three tiers and
 * records the time in PreferenceHelper, and a clear removes the entry from all three tiers but
 * leaves that timestamp. Every method is static synchronized on the class, so no two of them run
 * at the same time.
 */
package cn.privabex.trwuliu.driver.utils;

import diskcache.DiskCache;
import memorycache.MemoryCache;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DicLevelBean;
import cn.privabex.trwuliu.driver.bean.DicTypeBean;
import cn.privabex.trwuliu.driver.sqlite.DriverSQLiteDaoImpl;
import preference.PreferenceHelper;

import java.util.ArrayList;

public class DicUtil {

    /**
     * Returns the first entry whose code equals key, so key must not be null. On a miss the whole
     * type is removed from every tier, not just the missing entry.
     */
    public static synchronized DicBean getDic(String type, String key) {
        ArrayList<DicBean> dicList = getDicList(type);
        if (dicList != null) {
            for (DicBean cached : dicList) {
                if (key.equals(cached.getCode())) {
                    return cached;
                }
            }
        }

        clearDicList(type);

        return null;
    }

    /**
     * Returns the list only when it is non-empty; otherwise it removes the type + code entry from
     * every tier and returns null.
     */
    public static synchronized ArrayList<DicLevelBean> getDicLevel(String type, String code) {
        ArrayList<DicLevelBean> dicLevelList = getDicLevelList(type, code);
        if (dicLevelList != null && dicLevelList.size() > 0) {
            return dicLevelList;
        }

        clearDicLevelList(type, code);
        return null;
    }

    public static synchronized ArrayList<DicLevelBean> getDicLevelList(String type, String code) {
        // Memory key example: type "a" and code "1" give "dayi56_diclevel_saveA1" with the type
        // and code appended as they are. An empty list counts as a miss, like null.
        ArrayList<DicLevelBean> cached = (ArrayList<DicLevelBean>) MemoryCache.getInstance().get("dayi56_diclevel_save"
                + type + code);
        if (cached == null || cached.size() <= 0) {
            cached = (ArrayList<DicLevelBean>) DiskCache.getInstance().get("dayi56_diclevel_save" + type +
                    code);
        }

        if (cached == null || cached.size() <= 0) {
            // The SQLite result is returned as it is and may be null or empty; it is not copied
            // back into the memory or disk caches.
            cached = new DriverSQLiteDaoImpl(CommonLib.getApplication()).selectDicLevel(type + code);
        }

        return cached;
    }

    public static synchronized void saveDicLevelList(String type, String code, ArrayList<DicLevelBean>
            dicLevelList) {
        MemoryCache.getInstance().put("dayi56_diclevel_save" + type + code, dicLevelList);
        DiskCache.getInstance().put("dayi56_diclevel_save" + type + code, dicLevelList);
        new DriverSQLiteDaoImpl(CommonLib.getApplication
                ()).insertDicLevel(type + code, dicLevelList);
        // Writes the same timestamp key that DicLocUtil.isOutOfChileTime reads, so each save
        // restarts the staleness window.
        PreferenceHelper.getInstance().putLong("dayi56_diclevel_save_timestamp" + type + code,
                System.currentTimeMillis());
    }

    public static synchronized void clearDicLevelList(String type, String code) {
        // The timestamp is left in place, so a later save is needed before the staleness check has
        // a new reference.
        MemoryCache.getInstance().remove("dayi56_diclevel_save" + type + code);
        DiskCache.getInstance().remove("dayi56_diclevel_save" + type + code);
        new DriverSQLiteDaoImpl(CommonLib.getApplication()).deleteDicLevel(type + code);
    }

    public static synchronized ArrayList<DicBean> getDicList(String type) {
        // Same three-tier fall-through as getDicLevelList, keyed by type alone.
        ArrayList<DicBean> cached = (ArrayList<DicBean>) MemoryCache.getInstance().get("dayi56_dic_save" +
                type);
        if (cached == null || cached.size() <= 0) {
            cached = (ArrayList<DicBean>) DiskCache.getInstance().get("dayi56_dic_save" + type);
        }

        if (cached == null || cached.size() <= 0) {
            cached = new DriverSQLiteDaoImpl(CommonLib.getApplication()).selectDic(type);
        }

        return cached;
    }

    public static synchronized void saveDicList(String type, ArrayList<DicBean> dicList) {
        MemoryCache.getInstance().put("dayi56_dic_save" + type, dicList);
        DiskCache.getInstance().put("dayi56_dic_save" + type, dicList);
        new DriverSQLiteDaoImpl(CommonLib.getApplication
                ()).insertDic(type, dicList);
        // This is the timestamp DicLocUtil.isOutOfTime checks for this type.
        PreferenceHelper.getInstance().putLong("dayi56_dic_save_timestamp" + type, System.currentTimeMillis());
    }

    public static synchronized void clearDicList(String type) {
        MemoryCache.getInstance().remove("dayi56_dic_save" + type);
        DiskCache.getInstance().remove("dayi56_dic_save" + type);
        new DriverSQLiteDaoImpl(CommonLib.getApplication()).deleteDic(type);
    }

    public static synchronized ArrayList<DicTypeBean> getDicTypeList() {
        // A single fixed key, since there is only one list of types.
        ArrayList<DicTypeBean> cached = (ArrayList<DicTypeBean>) MemoryCache.getInstance().get("dayi56_dictype_save");
        if (cached == null || cached.size() <= 0) {
            cached = (ArrayList<DicTypeBean>) DiskCache.getInstance().get("dayi56_dictype_save");
        }

        if (cached == null || cached.size() <= 0) {
            cached = new DriverSQLiteDaoImpl(CommonLib.getApplication()).selectDicType();
        }

        return cached;
    }

    public static synchronized void saveDicTypeList(ArrayList<DicTypeBean> dicTypeList) {
        MemoryCache.getInstance().put("dayi56_dictype_save", dicTypeList);
        DiskCache.getInstance().put("dayi56_dictype_save", dicTypeList);
        new DriverSQLiteDaoImpl(CommonLib.getApplication
                ()).insertDicType(dicTypeList);
        PreferenceHelper.getInstance().putLong("dayi56_dictype_save_timestamp", System.currentTimeMillis());
    }

    public static synchronized void clearDicTypeList() {
        MemoryCache.getInstance().remove("dayi56_dictype_save");
        DiskCache.getInstance().remove("dayi56_dictype_save");
        new DriverSQLiteDaoImpl(CommonLib.getApplication()).deleteDicType();
    }
}
