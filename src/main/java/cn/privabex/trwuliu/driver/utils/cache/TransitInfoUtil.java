/*
 * Keeps a list of TransitEntity records under one key in three layers, MemoryCache, DiskCache and
 * SQLite. Reads return the first layer holding a non-null value, and save and clear write to or
 * remove from all three.
 */
package cn.privabex.trwuliu.driver.utils.cache;

import diskcache.DiskCache;

import memorycache.MemoryCache;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.sqlite.DriverSQLiteDaoImpl;

import java.util.List;

/**
 * 站点名称信息缓存
 */
public class TransitInfoUtil {

    private static final String TRANSIT_INFO = "driver_transit_info";

    /**
     * 获取站点信息
     */
    public static List<TransitEntity> getTransitInfo() {
        // The cached Object is cast without a check to List<TransitEntity>; a non-null empty list
        // from a cache is returned as is, and a list read from SQLite does not refill the memory
        // or disk layer.
        Object object = MemoryCache.getInstance().get(TRANSIT_INFO);
        List<TransitEntity> transitEntities;
        if (object == null) {
            object = DiskCache.getInstance().get(TRANSIT_INFO);
            if (object == null) {
                DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
                transitEntities = sqLiteDao.selectTransit();
            } else {
                transitEntities = (List<TransitEntity>) object;
            }
        } else {
            transitEntities = (List<TransitEntity>) object;
        }
        return transitEntities;
    }

    /**
     * 存储站点信息
     */
    public static void saveTransitInfo(List<TransitEntity> list) {
        // The same list reference is passed to all three layers.
        MemoryCache.getInstance().put(TRANSIT_INFO, list);
        DiskCache.getInstance().put(TRANSIT_INFO, list);
        DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
        sqLiteDao.insertTransitInfo(list);
    }

    /**
     * 清空站点信息
     */
    public static void clearTransitInfo() {
        MemoryCache.getInstance().remove(TRANSIT_INFO);
        DiskCache.getInstance().remove(TRANSIT_INFO);
        DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
        sqLiteDao.deleteTransitInfo();
    }
}
