/*
 * Reads, stores and deletes a LocationEntity through DriverSQLiteDaoImpl, building a new DAO from
 * the application instance on each call; saveLocationInfo passes its entity to insertLocationInfo
 * without a null check.
 */
package cn.privabex.trwuliu.driver.utils.cache;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.bean.LocationEntity;
import cn.privabex.trwuliu.driver.sqlite.DriverSQLiteDaoImpl;

/**
 * 定位信息缓存
 */
public class LocationInfoUtil {

    /**
     * 获取定位信息
     */
    public static LocationEntity getLocationInfo() {
        DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
        return sqLiteDao.selectLocationInfo();
    }

    /**
     * 存储定位信息
     */
    public static void saveLocationInfo(LocationEntity entity) {
        DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
        sqLiteDao.insertLocationInfo(entity);
    }

    /**
     * 清空定位信息
     */
    public static void clearLocationInfo() {
        DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
        sqLiteDao.deleteLocationInfo();
    }
}
