/*
 * Stores OrderTrackRequestList track points in SQLite through DriverSQLiteDaoImpl, with a new DAO
 * per call. Points are added one at a time and read back as a list. They are removed all at once,
 * by a given list, or through deleteTrackExceptOrder with an order number.
 */
package cn.privabex.trwuliu.driver.utils.cache;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.body.OrderTrackRequestList;
import cn.privabex.trwuliu.driver.sqlite.DriverSQLiteDaoImpl;

import java.util.List;

/**
 * 轨迹工具类
 */
public class TrackUtil {

    /**
     * 获取轨迹点
     */
    public static List<OrderTrackRequestList> getTrackEntities() {
        DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
        return sqLiteDao.selectTrack();
    }

    /**
     * 存储一个点
     */
    public static void insertTrack(OrderTrackRequestList point) {
        // Null points are dropped before any DAO is created.
        if (point == null) {
            return;
        }
        DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
        sqLiteDao.insertTrack(point);
    }

    /**
     * 删除轨迹点
     */
    public static void deleteTrack() {
        DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
        sqLiteDao.deleteTrack();
    }

    /**
     * 删除已上传的轨迹点, 上传期间新存的点留下
     */
    public static void deleteTrack(List<OrderTrackRequestList> entities) {
        DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
        sqLiteDao.deleteTrack(entities);
    }

    /**
     * 删除非当前订单的轨迹（脏数据）
     */
    public static void deleteStaleTracks(String currentOrderSn) {
        DriverSQLiteDaoImpl sqLiteDao = new DriverSQLiteDaoImpl(DriverApplication.getAppInstance());
        sqLiteDao.deleteTrackExceptOrder(currentOrderSn);
    }

    /**
     * 是否有缓存的轨迹点
     * true 有
     */
    public static boolean hasCachedTracks() {
        // Loads the full list to test it; null and empty both count as no cached points.
        List<OrderTrackRequestList> entities = getTrackEntities();
        return entities != null && !entities.isEmpty();
    }

    /**
     * 获取最后一个轨迹点
     */
    public static OrderTrackRequestList getLastTrack() {
        List<OrderTrackRequestList> entities = getTrackEntities();
        if (entities == null || entities.isEmpty()) {
            return null;
        }

        // Returns the last element in the order selectTrack gives, or null when there are none.
        return entities.get(entities.size() - 1);
    }
}
