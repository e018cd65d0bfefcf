/*
 * Keeps the driver info bean under one key in three layers: MemoryCache, DiskCache and SQLite.
 * Reads try them in that order and return the first non-null value. Save, update and clear each
 * write to or remove from all three layers.
 */
package cn.privabex.trwuliu.driver.utils.cache;

import diskcache.DiskCache;

import memorycache.MemoryCache;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.sqlite.DriverSQLiteDaoImpl;

/**
 * 司机信息工具类
 */
public class DriverInfoUtil {

    private static final String KEY_DRIVER_INFO = "dayi56_driver_info";

    /**
     * 获取司机信息
     */
    public static DriverInfoBean getDriverInfo() {
        // A value found in SQLite is not written back to the memory or disk layer, so later reads
        // query the database again until saveDriverInfo runs; a cached value of another type fails
        // the cast.
        Object object = MemoryCache.getInstance().get(KEY_DRIVER_INFO);
        DriverInfoBean bean = null;
        if (object == null) {
            object = DiskCache.getInstance().get(KEY_DRIVER_INFO);
            if (object == null) {
                DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
                bean = sqLiteDao.selectDriverInfo();
            } else {
                bean = (DriverInfoBean) object;
            }
        } else {
            bean = (DriverInfoBean) object;
        }
        return bean;
    }

    /**
     * 存储司机信息
     */
    public static void saveDriverInfo(DriverInfoBean bean) {
        MemoryCache.getInstance().put(KEY_DRIVER_INFO, bean);
        DiskCache.getInstance().put(KEY_DRIVER_INFO, bean);
        DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
        sqLiteDao.insertDriverInfo(bean);
    }

    /**
     * 更新司机信息
     */
    public static void updateDriverInfo(DriverInfoBean bean) {
        // Same as saveDriverInfo except the memory layer goes through MemoryCache.update instead
        // of put.
        MemoryCache.getInstance().update(KEY_DRIVER_INFO, bean);
        DiskCache.getInstance().put(KEY_DRIVER_INFO, bean);
        DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
        sqLiteDao.insertDriverInfo(bean);
    }

    /**
     * 清空司机信息
     */
    public static void clearDriverInfo() {
        MemoryCache.getInstance().remove(KEY_DRIVER_INFO);
        DiskCache.getInstance().remove(KEY_DRIVER_INFO);
        DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
        sqLiteDao.deleteDriverInfo();
    }
}
