/*
 * Passes TrajectoryEntity reads, inserts and deletes to DriverSQLiteDaoImpl, building a new DAO
 * from the application instance on each call and keeping no copy in memory.
 */
package cn.privabex.trwuliu.driver.utils.cache;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.bean.TrajectoryEntity;
import cn.privabex.trwuliu.driver.sqlite.DriverSQLiteDaoImpl;

import java.util.List;

/**
 * 轨迹信息缓存
 */
public class TrajectoryInfoUtil {

    /**
     * 获取轨迹信息
     */
    public static List<TrajectoryEntity> getTrajectoryInfo() {
        DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
        return sqLiteDao.selectTrajectory();
    }

    /**
     * 存储轨迹信息
     */
    public static void saveTrajectoryInfo(TrajectoryEntity entity) {
        DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
        sqLiteDao.insertTrajectoryInfo(entity);
    }

    /**
     * 清空轨迹信息
     */
    public static void clearTrajectoryInfo() {
        DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
        sqLiteDao.deleteTrajectory();
    }

    /**
     * 删除一条轨迹信息
     */
    public static void deleteTrajectoryInfo(String startDate) {
        // The start date string is the only selector, passed unchanged to deleteTrajectory.
        DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
        sqLiteDao.deleteTrajectory(startDate);
    }
}
