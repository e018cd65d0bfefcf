/*
 * Declares the operations the driver side needs on its local SQLite tables: inserts, selects and
 * deletes for driver info, dictionary types, dictionaries and levelled dictionaries, tracks,
 * transit records, ads, trajectories and locations. initSQLiteHelper receives an Android Context,
 * and deleteDbTables covers the whole set.
 */
package cn.privabex.trwuliu.driver.sqlite;

import android.content.Context;

import cn.privabex.trwuliu.driver.bean.ADEntity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DicLevelBean;
import cn.privabex.trwuliu.driver.bean.DicTypeBean;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.bean.LocationEntity;
import cn.privabex.trwuliu.driver.bean.TrajectoryEntity;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.body.OrderTrackRequestList;

import java.util.ArrayList;
import java.util.List;

public interface DriverSQLiteDao {
    void initSQLiteHelper(Context context);

    ArrayList<DicBean> selectDic(String type);

    void insertDriverInfo(DriverInfoBean driverInfo);

    List<OrderTrackRequestList> selectTrack();

    List<TransitEntity> selectTransit();

    void deleteTrackExceptOrder(String orderNo);

    DriverInfoBean selectDriverInfo();

    void deleteDriverInfo();

    LocationEntity selectLocationInfo();

    void deleteLocationInfo();

    List<TrajectoryEntity> selectTrajectory();

    void deleteDbTables();

    ADEntity selectAD();

    void insertAD(ADEntity ad);

    /**
     * Takes the dictionary type and its entries together and reports the outcome as a boolean, as
     * do insertDicLevel, insertTransitInfo and insertDicType.
     */
    boolean insertDic(String type, ArrayList<DicBean> dics);

    void deleteDic(String type);

    boolean insertDicLevel(String type, ArrayList<DicLevelBean> dicLevels);

    ArrayList<DicLevelBean> selectDicLevel(String type);

    void deleteDicLevel(String type);

    void insertTrack(OrderTrackRequestList entity);

    boolean insertTransitInfo(List<TransitEntity> list);

    void deleteTransitInfo();

    void deleteAD();

    boolean insertDicType(ArrayList<DicTypeBean> dicTypes);

    ArrayList<DicTypeBean> selectDicType();

    void deleteDicType();


    void insertTrajectoryInfo(TrajectoryEntity trajectory);

    void insertLocationInfo(LocationEntity locations);

    /**
     * Overloaded with the no-argument deleteTrajectory below; this version takes an order number
     * to select what is removed.
     */
    void deleteTrajectory(String orderNo);

    void deleteTrajectory();

    /**
     * The no-argument form, set beside the list overload below, which limits deletion to the rows
     * it is given.
     */
    void deleteTrack();

    /**
     * Removes only the given track rows, such as the ones an upload sent.
     */
    void deleteTrack(List<OrderTrackRequestList> entities);

}
