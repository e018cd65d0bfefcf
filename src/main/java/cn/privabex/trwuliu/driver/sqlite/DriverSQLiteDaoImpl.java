/*
 * Keeps the driver app's local state in SQLite through a shared DatabaseHelper: the driver
 * profile, the last location, per-order track points, dictionary types and entries, transit
 * figures, a trajectory record and an ad. Each method opens the database through dbHelper, runs
 * raw SQL or a compiled statement, and calls closeDatabase before it returns. The driver info,
 * location, trajectory and ad tables are replaced on insert by first deleting every row. The
 * dictionary and transit inserts clear the rows they replace, then write the new rows in one
 * transaction. Track points are checked for duplicates on insert, and uploaded points are later
 * removed by matching the exact values they were read with.
 */
package cn.privabex.trwuliu.driver.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import cn.privabex.trwuliu.driver.bean.ADEntity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DicLevelBean;
import cn.privabex.trwuliu.driver.bean.DicTypeBean;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.bean.LocationEntity;
import cn.privabex.trwuliu.driver.bean.TrajectoryEntity;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.body.OrderTrackRequestList;

import com.zendara.android.localdatalib.sqlite.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class DriverSQLiteDaoImpl implements DriverSQLiteDao {

    /**
     * Half-width, in milliseconds, of the time window isDuplicateTrack searches; a point with
     * trackTime 50000 is checked against stored points from 40000 to 60000, both ends included.
     */
    private static final long TRACK_DEDUP_WINDOW_MS = 10000L;

	/**
	 * Set by initSQLiteHelper; every method here opens and closes the database through this one
	 * helper.
	 */
	public DatabaseHelper dbHelper;
	
	public DriverSQLiteDaoImpl(Context context){
		// addSQL runs before the helper instance is obtained, so whatever it sets up on the
		// constants class is in place first.
		DriverSQLiteContants.addSQL();
		initSQLiteHelper(context);
	}

	@Override
	public void initSQLiteHelper(Context context) {
		// Calling this again replaces dbHelper with the instance getInstance returns for the given
		// context.
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * 获取司机信息
	 * @return DriverInfoBean
	 */
	@Override
	public synchronized DriverInfoBean selectDriverInfo() {
		// Always returns a new bean, never null; when t_driver_info is empty its fields keep their
		// default values.
		SQLiteDatabase db = dbHelper.openDatabase();
		DriverInfoBean bean = new DriverInfoBean();
		Cursor c =  db.rawQuery("select * from t_driver_info", null);
		// moveToFirst plus break reads at most the first row; insertDriverInfo keeps the table to
		// one row anyway.
		while(c.moveToFirst()){
			bean.setId(c.getInt(c.getColumnIndex("id")));
			bean.setDriverTel(c.getString(c.getColumnIndex("driverTel")));
			bean.setDriverName(c.getString(c.getColumnIndex("driverName")));
			bean.setVerifyStatus(c.getInt(c.getColumnIndex("verifyStatus")));
			bean.setIdcard(c.getString(c.getColumnIndex("idcard")));
			break;
		}
		c.close();
		dbHelper.closeDatabase();
		return bean;
	}


	/**
	 * 保存司机信息
	 */
	@Override
	public synchronized void insertDriverInfo(DriverInfoBean bean) {
		if(null==bean)
			return;
		// Clearing first keeps a single driver row; deleteDriverInfo synchronizes on the same
		// object, and Java locks are reentrant, so this nested call does not block.
		deleteDriverInfo();
		SQLiteDatabase db = dbHelper.openDatabase();
		String sql = "insert into t_driver_info(id, driverTel, driverName, verifyStatus,idcard)values(?,?,?,?,?)";
		Object[] bindArgs = {
				bean.getId(), 
				bean.getDriverTel(), 
				bean.getDriverName(), 
				bean.getVerifyStatus(),
				bean.getIdcard()
		};
		db.execSQL(sql, bindArgs);
		dbHelper.closeDatabase();
	}

	/**
	 * 删除司机信息
	 */
	@Override
	public synchronized void deleteDriverInfo() {
		SQLiteDatabase db = dbHelper.openDatabase();
		String sql = "delete from t_driver_info";
		db.execSQL(sql, new Object[0]);
		dbHelper.closeDatabase();
	}

	/**
	 * 保存用户位置
	 */
	@Override
	public void insertLocationInfo(LocationEntity entity) {
		if(null==entity)
			return;
		// Deleting first leaves only the latest location stored; a null entity returns above, so
		// the old location survives it.
		deleteLocationInfo();
		SQLiteDatabase db = dbHelper.openDatabase();
		String sql = "insert into t_location(lon, lat, detail, addr ,county,timestamp)values(?,?,?,?,?,?)";
		Object[] bindArgs = {
				entity.getLon(), 
				entity.getLat(),
				entity.getDetail(),
				entity.getAddr(),
				entity.getCounty(),
				entity.getTimestamp()
		};
		db.execSQL(sql, bindArgs);
		dbHelper.closeDatabase();
	}

	/**
	 * 查询用户位置
	 */
	@Override
	public LocationEntity selectLocationInfo() {
		SQLiteDatabase db = dbHelper.openDatabase();
		// An empty t_location yields this bean with default values, not null.
		LocationEntity locationItem = new LocationEntity();
		Cursor c =  db.rawQuery("select * from t_location", new String[]{});
		// Reads only the first row, like selectDriverInfo.
		while(c.moveToFirst()){
			double lon = c.getDouble(c.getColumnIndex("lon"));
			double lat = c.getDouble(c.getColumnIndex("lat"));
			String detail = c.getString(c.getColumnIndex("detail"));
			String addr = c.getString(c.getColumnIndex("addr"));
			String county = c.getString(c.getColumnIndex("county"));
			long timestamp = c.getLong(c.getColumnIndex("timestamp"));
			locationItem.setLon(lon);
			locationItem.setLat(lat);
			locationItem.setDetail(detail);
			locationItem.setAddr(addr);
			locationItem.setCounty(county);
			locationItem.setTimestamp(timestamp);
			break;
		}
		c.close();
		dbHelper.closeDatabase();
		
		return locationItem;
	}

	/**
	 * 删除用户位置
	 */
	@Override
	public void deleteLocationInfo() {
		SQLiteDatabase db = dbHelper.openDatabase();
		String sql = "delete from t_location";
		db.execSQL(sql, new Object[0]);
		dbHelper.closeDatabase();
	}

	/**
	 * 轨迹信息存储
	 */
	@Override
    public synchronized void insertTrack(OrderTrackRequestList list) {
        // A null list returns before the database is opened, so no close is owed.
        if (null == list) return;
        SQLiteDatabase db = dbHelper.openDatabase();
        // The duplicate check and the insert share one open database; the finally block closes it
        // on every path, including the early return for a duplicate.
        try {
            if (isDuplicateTrack(db, list)) return;
            String sql = "insert into t_track(orderId, orderNo, county, detail,addr,lat,lon,trackTime)values(?,?,?,?,?,?,?,?)";
            Object[] bindArgs = {
                    list.getOrderId(),
                    list.getOrderNo(),
                    list.getCounty(),
                    list.getDetail(),
                    list.getAddr(),
                    list.getLat(),
                    list.getLon(),
                    list.getTrackTime()
            };
            db.execSQL(sql, bindArgs);
        } finally {
            dbHelper.closeDatabase();
        }
    }

    // 同一订单在时间窗口内同一位置已有轨迹点时视为重复
    private boolean isDuplicateTrack(SQLiteDatabase db, OrderTrackRequestList list) {
        long trackTime = list.getTrackTime();
        long start = trackTime - TRACK_DEDUP_WINDOW_MS;
        long end = trackTime + TRACK_DEDUP_WINDOW_MS;
        // When orderNo is non-empty it alone identifies the order. Otherwise orderId is compared
        // with null folded to '' on both sides, so a point without an orderId matches stored rows
        // whose orderId is null or empty.
        String selection;
        String orderValue;
        if (!TextUtils.isEmpty(list.getOrderNo())) {
            selection = "orderNo=?";
            orderValue = list.getOrderNo();
        } else {
            selection = "ifnull(orderId,'')=?";
            orderValue = TextUtils.isEmpty(list.getOrderId()) ? "" : list.getOrderId();
        }
        Cursor c = null;
        try {
            // Both coordinates must lie within 1e-6 of the new point, and the time bounds are
            // inclusive. For example, lat 30.1234567 matches a stored 30.1234570 (difference
            // 0.0000003) but not 30.1234590 (difference 0.0000023).
            String sql = "select count(*) from t_track where " + selection
                    + " and abs(lat-?) <= 1e-6 and abs(lon-?) <= 1e-6 and trackTime>=? and trackTime<=?";
            // Every value is bound as a string; the SQL subtraction and comparisons convert them
            // to numbers.
            String[] bindArgs = {
                    orderValue,
                    String.valueOf(list.getLat()),
                    String.valueOf(list.getLon()),
                    String.valueOf(start),
                    String.valueOf(end)
            };
            c = db.rawQuery(sql, bindArgs);
            // count(*) yields exactly one row, so the false return below only covers a cursor that
            // has no row.
            if (c.moveToFirst()) {
                return c.getInt(0) > 0;
            }
            return false;
        } finally {
            if (null != c) {
                c.close();
            }
        }
    }

    /**
	 * 查询轨迹列表
	 */
	@Override
	public List<OrderTrackRequestList> selectTrack() {
		SQLiteDatabase db = dbHelper.openDatabase();
		List<OrderTrackRequestList> itemList = new ArrayList<OrderTrackRequestList>();
		// Returns every stored point, with no filter, in the order SQLite yields them; an empty
		// table gives an empty list.
		Cursor c =  db.rawQuery("select * from t_track", null);
		while(c.moveToNext()){
			String orderId = c.getString(c.getColumnIndex("orderId"));
			String orderNo = c.getString(c.getColumnIndex("orderNo"));
			String county = c.getString(c.getColumnIndex("county"));
			String detail = c.getString(c.getColumnIndex("detail"));
			String addr = c.getString(c.getColumnIndex("addr"));
			double lat = c.getDouble(c.getColumnIndex("lat"));
			double lon = c.getDouble(c.getColumnIndex("lon"));
			long trackTime = c.getLong(c.getColumnIndex("trackTime"));
			OrderTrackRequestList item = new OrderTrackRequestList();
			item.setOrderId(orderId);
			item.setOrderNo(orderNo);
			item.setCounty(county);
			item.setDetail(detail);
			item.setAddr(addr);
			item.setLat(lat);
			item.setLon(lon);
			item.setTrackTime(trackTime);
			itemList.add(item);
		}
		c.close();
		dbHelper.closeDatabase();
		return itemList;
	}

	/**
	 * 清空轨迹表
	 */
	@Override
	public void deleteTrack() {
		// Removes every point regardless of order, unlike the overload that removes only the given
		// points.
		SQLiteDatabase db = dbHelper.openDatabase();
		String sql = "delete from t_track";
		db.execSQL(sql, new Object[0]);
		dbHelper.closeDatabase();
	}

	/**
	 * 删除已上传的轨迹点
	 */
	@Override
	public synchronized void deleteTrack(List<OrderTrackRequestList> entities) {
		SQLiteDatabase db = dbHelper.openDatabase();
		// A row matches on the values selectTrack read, so points stored since then stay.
		String sql = "delete from t_track where orderId is ? and orderNo is ? and lat=? and lon=? and trackTime=?";
		// All deletes share one transaction: if any execSQL throws, endTransaction runs without
		// setTransactionSuccessful and none of the rows is removed.
		db.beginTransaction();
		try {
			// The list is iterated directly, so callers pass a non-null list; an empty list
			// commits an empty transaction.
			for (OrderTrackRequestList t : entities) {
				// Using 'is' instead of '=' lets a null orderId or orderNo match a stored null,
				// because '=' against NULL never matches. lat, lon and trackTime must be exactly
				// equal to the stored values.
				db.execSQL(sql, new Object[]{t.getOrderId(), t.getOrderNo(), t.getLat(), t.getLon(), t.getTrackTime()});
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			dbHelper.closeDatabase();
		}
	}

	/**
	 * 删除非指定订单的轨迹信息
	 */
	@Override
	public void deleteTrackExceptOrder(String orderId) {
		SQLiteDatabase db = dbHelper.openDatabase();
		// A null or empty orderId clears every point.
		if (TextUtils.isEmpty(orderId)) {
			String sql = "delete from t_track";
			db.execSQL(sql, new Object[0]);
		} else {
			// The 'is null' clause is needed because 'orderId <> ?' evaluates to NULL, not true,
			// for rows with a null orderId, so those rows would otherwise be kept.
			String sql = "delete from t_track where orderId <> ? or orderId is null";
			Object[] bindArgs = {
					orderId
			};
			db.execSQL(sql, bindArgs);
		}
		dbHelper.closeDatabase();
	}

	@Override
	public boolean insertDicType(ArrayList<DicTypeBean> dicTypes) {
		SQLiteStatement sqLiteStatement;
		boolean isInsertSuccess = true;
		// Null or empty input returns true without touching the table, so the stored types stay as
		// they were.
		if(null == dicTypes || dicTypes.size()<=0)
			return true;

		// The delete runs before and outside the transaction below. If an insert then throws, the
		// inserts roll back but the old rows are already gone, so the table is left empty and
		// false is returned.
		deleteDicType();

		SQLiteDatabase db = dbHelper.openDatabase();
		try {
			String sql = "insert into t_dictype(type, version) values(?,?)";
			// One compiled statement is rebound and executed for each item; each bindString
			// replaces the value bound on the previous pass.
			sqLiteStatement = db.compileStatement(sql);
			db.beginTransaction();
			for (DicTypeBean item : dicTypes) {
				String key = item.getKey();
				// Null or empty keys and values are stored as '', because bindString rejects null.
				if (TextUtils.isEmpty(key)) {
					key = "";
				}
				sqLiteStatement.bindString(1, key);
				String value = item.getValue();
				if (TextUtils.isEmpty(value)) {
					value = "";
				}
				sqLiteStatement.bindString(2, value);
				sqLiteStatement.executeInsert();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// Any exception is caught here and reported only through the false return value.
			isInsertSuccess = false;
		}finally {
			if(null != db){
				db.endTransaction();
			}
		}
		dbHelper.closeDatabase();
		return isInsertSuccess;
	}

	@Override
	public void deleteDicType() {
		SQLiteDatabase db = dbHelper.openDatabase();
		String sql = "delete from t_dictype";
		db.execSQL(sql, new Object[0]);
		dbHelper.closeDatabase();
	}

	@Override
	public ArrayList<DicTypeBean> selectDicType() {
		SQLiteDatabase db = dbHelper.openDatabase();
		ArrayList<DicTypeBean> itemList = new ArrayList<DicTypeBean>();
		Cursor c =  db.rawQuery("select * from t_dictype", null);
		// Every stored row is returned, one element per dictionary type.
		while(c.moveToNext()){
			DicTypeBean item = new DicTypeBean();
			itemList.add(item);
			// Column type maps to key and version to value, matching the order insertDicType binds
			// them.
			item.setKey(c.getString(c.getColumnIndex("type")));
			item.setValue(c.getString(c.getColumnIndex("version")));
		}
		c.close();
		dbHelper.closeDatabase();
		return itemList;
	}

	@Override
	public boolean insertDic(String type, ArrayList<DicBean> dicBeans ) {
		SQLiteStatement stmt;
		boolean isInsertSuccess = true;
		// Empty input returns true and leaves this type's existing entries in place.
		if(null == dicBeans || dicBeans.size()<=0)
			return true;

		// Only rows of this type are cleared, so entries of other types stay.
		deleteDic(type);

		SQLiteDatabase db = dbHelper.openDatabase();
		try {
			String sql = "insert into t_dic(type, code, name) values(?,?,?)";
			stmt = db.compileStatement(sql);
			db.beginTransaction();
			for (DicBean item : dicBeans) {
				// type is blanked only after deleteDic has already run with the value as given.
				if (TextUtils.isEmpty(type)) {
					type = "";
				}
				stmt.bindString(1, type);
				String code = item.getCode();
				if(TextUtils.isEmpty(code)){
					code = "";
				}
				String name = item.getName();
				if(TextUtils.isEmpty(name)){
					name = "";
				}
				// name is bound to the code column and code to the name column. selectDic reads
				// them back crosswise, so a bean with code 'A' and name 'B' is stored as code='B',
				// name='A' and returned with code 'A' and name 'B' again.
				stmt.bindString(2, name);
				stmt.bindString(3, code);
				stmt.executeInsert();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			isInsertSuccess = false;
		}finally {
			if(null != db){
				db.endTransaction();
			}
		}
		dbHelper.closeDatabase();
		return isInsertSuccess;
	}

	@Override
	public void deleteDic(String type) {
		SQLiteDatabase db = dbHelper.openDatabase();
		String sql = "delete from t_dic where type=?";
		Object[] bindArgs = {
				type
		};
		db.execSQL(sql, bindArgs);
		dbHelper.closeDatabase();
	}

	@Override
	public ArrayList<DicBean> selectDic(String type) {
		SQLiteDatabase db = dbHelper.openDatabase();
        ArrayList<DicBean> dicBeans = new ArrayList<>();
        // A type with no stored rows gives an empty list.
        Cursor c =  db.rawQuery("select * from t_dic where type=?", new String[]{type});
		while(c.moveToNext()){
			DicBean bean = new DicBean();
            dicBeans.add(bean);
			// The crosswise read undoes the swap that insertDic makes when writing.
			bean.setName(c.getString(c.getColumnIndex("code")));
			bean.setCode(c.getString(c.getColumnIndex("name")));
		}
		c.close();
		dbHelper.closeDatabase();
		return dicBeans;
	}

	@Override
	public boolean insertDicLevel(String type, ArrayList<DicLevelBean> levelBeans) {
		SQLiteStatement stmt;
		boolean isInsertSuccess = true;
		if(null == levelBeans || levelBeans.size()<=0)
			return true;

		// Same replace-by-type flow as insertDic, including the early true on empty input and the
		// false on any exception.
		deleteDicLevel(type);

		SQLiteDatabase db = dbHelper.openDatabase();
		try {
			String sql = "insert into t_diclevel(type, code, name) values(?,?,?)";
			stmt = db.compileStatement(sql);
			db.beginTransaction();
			for (DicLevelBean item : levelBeans) {
				if (TextUtils.isEmpty(type)) {
					type = "";
				}
				stmt.bindString(1, type);
				String key = item.getKey();
				if(TextUtils.isEmpty(key)){
					key = "";
				}
				String value = item.getValue();
				if(TextUtils.isEmpty(value)){
					value = "";
				}
				// Unlike insertDic, key goes straight into code and value into name, and
				// selectDicLevel maps them back the same way.
				stmt.bindString(2, key);
				stmt.bindString(3, value);
				stmt.executeInsert();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			isInsertSuccess = false;
		}finally {
			if(null != db){
				db.endTransaction();
			}
		}
		dbHelper.closeDatabase();
		return isInsertSuccess;
	}

	@Override
	public void deleteDicLevel(String type) {
		SQLiteDatabase db = dbHelper.openDatabase();
		String sql = "delete from t_diclevel where type=?";
		Object[] bindArgs = {
				type
		};
		db.execSQL(sql, bindArgs);
		dbHelper.closeDatabase();
	}

	@Override
	public ArrayList<DicLevelBean> selectDicLevel(String type) {
		SQLiteDatabase db = dbHelper.openDatabase();
		ArrayList<DicLevelBean> levelBeans = new ArrayList<>();
		Cursor c =  db.rawQuery("select * from t_diclevel where type=?", new String[]{type});
		while(c.moveToNext()){
			DicLevelBean bean = new DicLevelBean();
			levelBeans.add(bean);
			// code and name map straight back to key and value, with no swap.
			bean.setKey(c.getString(c.getColumnIndex("code")));
			bean.setValue(c.getString(c.getColumnIndex("name")));
		}
		c.close();
		dbHelper.closeDatabase();
		return levelBeans;
	}

	@Override
	public boolean insertTransitInfo(List<TransitEntity> transitList) {
		SQLiteStatement stmt;
		boolean isInsertSuccess = true;
		// Empty input returns true and keeps the stored transit rows.
		if(null == transitList || transitList.size()<=0)
			return true;

		// Every transit row is cleared, not only rows for the orders in the list.
		deleteTransitInfo();

		SQLiteDatabase db = dbHelper.openDatabase();
		try {
			String sql = "insert into t_transit(id, orderNo,second,meter) values(?,?,?,?)";
			stmt = db.compileStatement(sql);
			db.beginTransaction();
			for (TransitEntity item : transitList) {
				String id = item.getId();
				if (TextUtils.isEmpty(id)) {
					id = "";
				}
				stmt.bindString(1, id);
				String orderNo = item.getOrderNo();
				if(TextUtils.isEmpty(orderNo)){
					orderNo = "";
				}
				stmt.bindString(2, orderNo);
				// second and meter are bound as integers through bindLong, with no null handling
				// needed for these fields.
				stmt.bindLong(3,item.getSecond());
				stmt.bindLong(4,item.getMeter());
				stmt.executeInsert();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			isInsertSuccess = false;
		}finally {
			if(null != db){
				db.endTransaction();
			}
		}
		dbHelper.closeDatabase();
		return isInsertSuccess;
	}

	@Override
	public void deleteTransitInfo() {
		SQLiteDatabase db = dbHelper.openDatabase();
		String sql = "delete from t_transit";
		db.execSQL(sql, new Object[0]);
		dbHelper.closeDatabase();
	}

	@Override
	public List<TransitEntity> selectTransit() {
		SQLiteDatabase db = dbHelper.openDatabase();
		List<TransitEntity> itemList = new ArrayList<TransitEntity>();
		Cursor c =  db.rawQuery("select * from t_transit", new String[]{});
		while(c.moveToNext()){
			String orderNo = c.getString(c.getColumnIndex("orderNo"));
            long second = c.getLong(c.getColumnIndex("second"));
			String id = c.getString(c.getColumnIndex("id"));
			// meter is read with getInt while second is read with getLong.
			int meter = c.getInt(c.getColumnIndex("meter"));
			TransitEntity item = new TransitEntity();
			item.setId(id);
			item.setMeter(meter);
            item.setOrderNo(orderNo);
            item.setSecond(second);
			itemList.add(item);
		}
		c.close();
		dbHelper.closeDatabase();
		return itemList;
	}

	@Override
	public void insertTrajectoryInfo(TrajectoryEntity trajectoryItem) {
		if(null == trajectoryItem)
			return;
		// Clearing the whole table first means that after this call it holds only this trajectory.
		deleteTrajectory();
		SQLiteDatabase db = dbHelper.openDatabase();
		// The 25 column names, the 25 placeholders and the 25 bindArgs entries must stay in the
		// same order, since the binding is positional.
		String sql = "insert into t_trajectory(orderId, orderNo, vehicleId, vehicleNo, "
				+ "loadCounty, unloadCounty, secret, env, account, "
				+ "name, billingCid, status, "
				+ "lon, lat, loadLon, loadLat, "
				+ "unloadLon, unloadLat, loadAddr, unloadAddr,"
				+ "interval,updateTime,driverId,driverName,start"
				+ ")values(?,?,?,?,"
				+ "?,?,?,?,?,"
				+ "?,?,?,"
				+ "?,?,?,?,"
				+ "?,?,?,?,"
				+ "?,?,?,?,?"
				+ ")";
		// start is stored as 1 or 0, because SQLite has no boolean type; selectTrajectory treats
		// only 1 as true.
		Object[] bindArgs = {
				trajectoryItem.getOrderId(),
				trajectoryItem.getOrderNo(),
				trajectoryItem.getVehicleId(),
				trajectoryItem.getVehicleNo(),
				trajectoryItem.getLoadCounty(),
				trajectoryItem.getUnloadCounty(),
				trajectoryItem.getSecret(),
				trajectoryItem.getEnv(),
				trajectoryItem.getAccount(),
				trajectoryItem.getName(),
				trajectoryItem.getBillingCid(),
				trajectoryItem.getStatus(),
				trajectoryItem.getLon(),
				trajectoryItem.getLat(),
				trajectoryItem.getLoadLon(),
				trajectoryItem.getLoadLat(),
				trajectoryItem.getUnloadLon(),
				trajectoryItem.getUnloadLat(),
				trajectoryItem.getLoadAddr(),
				trajectoryItem.getUnloadAddr(),
				trajectoryItem.getInterval(),
				trajectoryItem.getUpdateTime(),
				trajectoryItem.getDriverId(),
				trajectoryItem.getDriverName(),
				trajectoryItem.isStart()?1:0
		};
		db.execSQL(sql, bindArgs);
		dbHelper.closeDatabase();
	}

	@Override
	public List<TrajectoryEntity> selectTrajectory() {
		SQLiteDatabase db = dbHelper.openDatabase();
		List<TrajectoryEntity> itemList = new ArrayList<TrajectoryEntity>();
		// Returns every row, each mapped into a new TrajectoryEntity; an empty table gives an
		// empty list.
		Cursor c =  db.rawQuery("select * from t_trajectory", new String[]{});
		while(c.moveToNext()){
			TrajectoryEntity item = new TrajectoryEntity();
			String orderNo = c.getString(c.getColumnIndex("orderNo"));
			String orderId = c.getString(c.getColumnIndex("orderId"));
			String vehicleId = c.getString(c.getColumnIndex("vehicleId"));
			String vehicleNo = c.getString(c.getColumnIndex("vehicleNo"));
			String loadCounty = c.getString(c.getColumnIndex("loadCounty"));
			String unloadCounty = c.getString(c.getColumnIndex("unloadCounty"));
			String secret = c.getString(c.getColumnIndex("secret"));
			String env = c.getString(c.getColumnIndex("env"));
			String account = c.getString(c.getColumnIndex("account"));
			String name = c.getString(c.getColumnIndex("name"));
			String loadAddr = c.getString(c.getColumnIndex("loadAddr"));
			String unloadAddr = c.getString(c.getColumnIndex("unloadAddr"));
			long billingCid = c.getLong(c.getColumnIndex("billingCid"));
			long interval = c.getLong(c.getColumnIndex("interval"));
			long updateTime = c.getLong(c.getColumnIndex("updateTime"));
			int status = c.getInt(c.getColumnIndex("status"));
			double lon = c.getDouble(c.getColumnIndex("lon"));
			double lat = c.getDouble(c.getColumnIndex("lat"));
			double loadLon = c.getDouble(c.getColumnIndex("loadLon"));
			double loadLat = c.getDouble(c.getColumnIndex("loadLat"));
			double unloadLon = c.getDouble(c.getColumnIndex("unloadLon"));
			double unloadLat = c.getDouble(c.getColumnIndex("unloadLat"));
			String driverId = c.getString(c.getColumnIndex("driverId"));
			String driverName = c.getString(c.getColumnIndex("driverName"));
			// Any stored value other than 1, including a NULL read as 0, comes back as false.
			boolean start = c.getInt(c.getColumnIndex("start")) == 1;

			item.setOrderId(orderId);
			item.setOrderNo(orderNo);
			item.setVehicleId(vehicleId);
			item.setVehicleNo(vehicleNo);
			item.setLoadCounty(loadCounty);
			item.setUnloadCounty(unloadCounty);
			item.setSecret(secret);
			item.setEnv(env);
			item.setAccount(account);
			item.setName(name);
			item.setBillingCid(billingCid);
			item.setInterval(interval);
			item.setUpdateTime(updateTime);
			item.setLon(lon);
			item.setLat(lat);
			item.setLoadLon(loadLon);
			item.setLoadLat(loadLat);
			item.setUnloadLon(unloadLon);
			item.setUnloadLat(unloadLat);
			item.setLoadAddr(loadAddr);
			item.setUnloadAddr(unloadAddr);
			item.setStatus(status);
			item.setDriverId(driverId);
			item.setDriverName(driverName);
			item.setStart(start);
			itemList.add(item);
		}
		c.close();
		dbHelper.closeDatabase();
		return itemList;
	}

	//清空Trajectory表
	@Override
	public void deleteTrajectory() {
		SQLiteDatabase db = dbHelper.openDatabase();
		String sql = "delete from t_trajectory";
		db.execSQL(sql, new Object[0]);
		dbHelper.closeDatabase();
	}

	//根据orderId删除Trajectory数据
	@Override
	public void deleteTrajectory(String orderId) {
		SQLiteDatabase db = dbHelper.openDatabase();
		// With '=', a null orderId matches no rows, so nothing is deleted.
		String sql = "delete from t_trajectory where orderId=?";
		Object[] bindArgs = {
				orderId
		};
		db.execSQL(sql, bindArgs);
		dbHelper.closeDatabase();
	}

	@Override
	public void insertAD(ADEntity ad) {
		if (null == ad) {
			return;
		}
		// Only one ad is kept, because the table is cleared before each insert; a null ad returns
		// above and leaves the current ad in place.
		this.deleteAD();
		SQLiteDatabase db = dbHelper.openDatabase();
		// The 21 column names, 21 placeholders and 21 bindArgs entries are matched by position;
		// the entity's id goes into column ad_id.
		String sql = "insert into t_ad(" +
				"ad_id, code, createTime, doc, docSub, " +
				"enabled, expiryDate, jumpLinkAndroid, jumpLinkH5," +
				"jumpType, jumpInType, name, shareContent, " +
				"shareTitle, sort, supportShare, type, " +
				"updateTime, updateUid, updateUname, userRole" +
				")" +
				"values" +
				"(?,?,?,?,?" +
				",?,?,?,?" +
				",?,?,?,?" +
				",?,?,?,?" +
				",?,?,?,?" +
				")";
		Object[] bindArgs = {
				ad.getId(),
				ad.getCode(),
				ad.getCreateTime(),
				ad.getDoc(),
				ad.getDocSub(),
				ad.getEnabled(),
				ad.getExpiryDate(),
				ad.getJumpLinkAndroid(),
				ad.getJumpLinkH5(),
				ad.getJumpType(),
				ad.getJumpInType(),
				ad.getName(),
				ad.getShareContent(),
				ad.getShareTitle(),
				ad.getSort(),
				ad.getSupportShare(),
				ad.getType(),
				ad.getUpdateTime(),
				ad.getUpdateUid(),
				ad.getUpdateUname(),
				ad.getUserRole(),
		};
		db.execSQL(sql, bindArgs);
		dbHelper.closeDatabase();
	}

	@Override
	public ADEntity selectAD() {
		SQLiteDatabase db = dbHelper.openDatabase();
		// With no stored ad the caller gets this ADEntity with default field values rather than
		// null.
		ADEntity adEntity = new ADEntity();
		Cursor cursor = db.rawQuery("select * from t_ad", new String[]{});
		// Only the first row is read; insertAD keeps the table to one row.
		if (null != cursor && cursor.moveToFirst()) {
			// Column ad_id maps back to the entity id, mirroring insertAD.
			adEntity.setId(cursor.getLong(cursor.getColumnIndex("ad_id")));
			adEntity.setCode(cursor.getString(cursor.getColumnIndex("code")));
			adEntity.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
			adEntity.setDoc(cursor.getString(cursor.getColumnIndex("doc")));
			adEntity.setDocSub(cursor.getString(cursor.getColumnIndex("docSub")));
			adEntity.setEnabled(cursor.getInt(cursor.getColumnIndex("enabled")));
			adEntity.setExpiryDate(cursor.getLong(cursor.getColumnIndex("expiryDate")));
			adEntity.setJumpLinkAndroid(cursor.getString(cursor.getColumnIndex("jumpLinkAndroid")));
			adEntity.setJumpLinkH5(cursor.getString(cursor.getColumnIndex("jumpLinkH5")));
			adEntity.setJumpType(cursor.getInt(cursor.getColumnIndex("jumpType")));
			adEntity.setJumpInType(cursor.getInt(cursor.getColumnIndex("jumpInType")));
			adEntity.setName(cursor.getString(cursor.getColumnIndex("name")));
			adEntity.setShareContent(cursor.getString(cursor.getColumnIndex("shareContent")));
			adEntity.setShareTitle(cursor.getString(cursor.getColumnIndex("shareTitle")));
			adEntity.setSort(cursor.getInt(cursor.getColumnIndex("sort")));
			adEntity.setSupportShare(cursor.getInt(cursor.getColumnIndex("supportShare")));
			adEntity.setType(cursor.getInt(cursor.getColumnIndex("type")));
			adEntity.setUpdateTime(cursor.getLong(cursor.getColumnIndex("updateTime")));
			adEntity.setUpdateUid(cursor.getLong(cursor.getColumnIndex("updateUid")));
			adEntity.setUserRole(cursor.getInt(cursor.getColumnIndex("userRole")));
			adEntity.setUpdateUname(cursor.getString(cursor.getColumnIndex("updateUname")));
		}
		cursor.close();
		dbHelper.closeDatabase();
		return adEntity;
	}

	@Override
	public void deleteAD() {
		SQLiteDatabase db = dbHelper.openDatabase();
		String sql = "delete from t_ad";
		db.execSQL(sql, new Object[0]);
		dbHelper.closeDatabase();
	}

	@Override
	public void deleteDbTables() {
		// IF EXISTS lets each drop succeed when its table is already gone; afterwards, queries on
		// these tables fail until the tables exist again.
		SQLiteDatabase db = dbHelper.openDatabase();
		String dropTable1 = "DROP TABLE IF EXISTS t_driver_info";
		String dropTable2 = "DROP TABLE IF EXISTS t_dictype";
		String dropTable3 = "DROP TABLE IF EXISTS t_dic";
		String dropTable4 = "DROP TABLE IF EXISTS t_diclevel";
		String dropTable5 = "DROP TABLE IF EXISTS t_track";
		String dropTable6 = "DROP TABLE IF EXISTS t_transit";
		String dropTable7 = "DROP TABLE IF EXISTS t_ad";
		String dropTable8 = "DROP TABLE IF EXISTS t_trajectory";
		String dropTable9 = "DROP TABLE IF EXISTS t_trajectory";
		db.execSQL(dropTable1);
		db.execSQL(dropTable2);
		db.execSQL(dropTable3);
		db.execSQL(dropTable4);
		db.execSQL(dropTable5);
		db.execSQL(dropTable6);
		db.execSQL(dropTable7);
		db.execSQL(dropTable8);
		db.execSQL(dropTable9);
		dbHelper.closeDatabase();
	}


}
