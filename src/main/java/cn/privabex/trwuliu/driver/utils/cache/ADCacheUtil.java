/*
 * Reads, stores and deletes an ADEntity record through DriverSQLiteDaoImpl only, building a new
 * DAO from the application instance on every call.
 */
package cn.privabex.trwuliu.driver.utils.cache;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.bean.ADEntity;
import cn.privabex.trwuliu.driver.sqlite.DriverSQLiteDaoImpl;

/**
 * 开屏广告缓存
 */
public class ADCacheUtil {

    /**
     * 获取广告信息
     */
    public static ADEntity getADInfo() {
        DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
        return sqLiteDao.selectAD();
    }

    /**
     * 存储广告信息
     */
    public static void saveADInfo(ADEntity entity) {
        // A null entity is ignored here; updateADInfo has no such check.
        if (entity == null) {
            return;
        }
        DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
        sqLiteDao.insertAD(entity);
    }

    /**
     * 更新广告信息
     */
    public static void updateADInfo(ADEntity entity) {
        DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
        // Update uses insertAD, the same call as saveADInfo.
        sqLiteDao.insertAD(entity);
    }

    /**
     * 清空广告缓存
     */
    public static void clearADInfo() {
        DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
        sqLiteDao.deleteAD();
    }
}
