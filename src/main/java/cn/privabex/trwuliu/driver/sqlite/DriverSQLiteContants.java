/*
 * Collects the SQL for the driver-side SQLite tables: nine CREATE TABLE statements and nine
 * matching DROP TABLE statements, all held as package-private string constants. addSQL passes each
 * create statement to SqlTableRegistry.addSqlCreateTableList and each drop statement to
 * addSqlDropTableList. The create statements use IF NOT EXISTS and the drops use IF EXISTS, so
 * running either set more than once does not fail on tables that are already present or already
 * gone. Adding a table needs three edits: a create constant, a drop constant, and a line in each
 * list inside addSQL.
 */
package cn.privabex.trwuliu.driver.sqlite;

import com.zendara.android.localdatalib.sqlite.SqlTableRegistry;

/**
 * Holds the SQL for every driver-side table; the statements only take effect once addSQL() hands
 * them to the shared lists in SqlTableRegistry.
 */
public class DriverSQLiteContants extends SqlTableRegistry {
    /**
     * Driver profile table; the server-side id column is kept apart from the local autoincrement
     * _id key. SQLite does not enforce VARCHAR lengths, so VARCHAR(50) and VARCHAR(11) only set
     * text affinity and do not truncate longer values.
     */
    static final String SQL_CREATE_DRIVER_INFO_TABLE = "CREATE TABLE IF NOT EXISTS t_driver_info("
            + "_id INTEGER PRIMARY KEY autoincrement,"
            + "id INTEGER,"
            + "driverNo VARCHAR(50),"
            + "driverTel VARCHAR(50),"
            + "driverName VARCHAR(50),"
            + "contactsTel VARCHAR(11),"
            + "idcard VARCHAR(50),"
            + "startTime VARCHAR(50),"
            + "endTime VARCHAR(50),"
            + "licenceStartTime VARCHAR(50),"
            + "licenceEndTime VARCHAR(50),"
            + "vehicleClass VARCHAR(50),"
            + "issuingOrg VARCHAR(50),"
            + "certificate VARCHAR(50),"
            + "sex INTEGER,"
            + "nation INTEGER,"
            + "addr VARCHAR(50),"
            + "regTime INTEGER,"
            + "realTime INTEGER,"
            + "realVerifyTime INTEGER,"
            + "realStatus INTEGER,"
            + "realReason VARCHAR(50),"
            + "applyVerifyTime INTEGER,"
            + "verifyTime INTEGER,"
            + "verifyUid INTEGER,"
            + "verifyUname VARCHAR(50),"
            + "verifyStatus INTEGER,"
            + "enabled INTEGER,"
            + "black INTEGER,"
            + "blackTime INTEGER,"
            + "blackUid INTEGER,"
            + "blackUname VARCHAR(50),"
            + "blackRemark VARCHAR(50),"
            + "remark VARCHAR(50),"
            + "isUpload INTEGER,"
            + "createUid INTEGER,"
            + "createTime INTEGER,"
            + "updateUid INTEGER,"
            + "updateTime INTEGER,"
            + "del INTEGER"
            + ")";

    /**
     * One row per dictionary type with its version string; nothing in the schema ties these rows
     * to the t_dic entries of the same type.
     */
    static final String SQL_CREATE_DICTYPE_TABLE = "CREATE TABLE IF NOT EXISTS t_dictype("
            + "_id INTEGER PRIMARY KEY autoincrement,"
            + "type VARCHAR(50),"
            + "version VARCHAR(50)"
            + ")";

    /**
     * Dictionary entries grouped by type. The table has no UNIQUE constraint, so inserting the
     * same type and code twice stores two rows unless the old rows are deleted first.
     */
    static final String SQL_CREATE_DIC_TABLE = "CREATE TABLE IF NOT EXISTS t_dic("
            + "_id INTEGER PRIMARY KEY autoincrement,"
            + "type VARCHAR(50),"
            + "code VARCHAR(50),"
            + "name VARCHAR(50)"
            + ")";

    /**
     * IF EXISTS lets these drops run against a database where a table was never created, such as a
     * first install, without raising an error.
     */
    static final String SQL_DROP_DRIVER_INFO_TABLE = "DROP TABLE IF EXISTS t_driver_info";
    static final String SQL_DROP_DICTYPE_TABLE = "DROP TABLE IF EXISTS t_dictype";
    static final String SQL_DROP_DIC_TABLE = "DROP TABLE IF EXISTS t_dic";


    /**
     * Same columns as t_dic but stored in its own table, so the two sets of entries are written,
     * read and dropped separately.
     */
    static final String SQL_CREATE_DICLEVEL_TABLE = "CREATE TABLE IF NOT EXISTS t_diclevel("
            + "_id INTEGER PRIMARY KEY autoincrement,"
            + "type VARCHAR(50),"
            + "code VARCHAR(50),"
            + "name VARCHAR(50)"
            + ")";

    /**
     * Track points tied to an order by orderId and orderNo, each with coordinates and a trackTime.
     */
    static final String SQL_CREATE_TRACK_TABLE = "CREATE TABLE IF NOT EXISTS t_track("
            + "_id INTEGER PRIMARY KEY autoincrement,"
            + "orderId VARCHAR(50),"
            + "orderNo VARCHAR(50),"
            + "county VARCHAR(50),"
            + "detail VARCHAR(50),"
            + "addr VARCHAR(50),"
            + "lat INTEGER,"
            + "lon INTEGER,"
            + "trackTime INTEGER"
            + ")";

    /**
     * Transit records per order, each holding a second count and a meter count beside the server
     * id.
     */
    static final String SQL_CREATE_TRANSIT_TABLE = "CREATE TABLE IF NOT EXISTS t_transit("
            + "_id INTEGER PRIMARY KEY autoincrement,"
            + "id INTEGER,"
            + "orderNo VARCHAR(50),"
            + "second INTEGER,"
            + "meter INTEGER"
            + ")";

    /**
     * The key here is named ad_id rather than _id, so any query or cursor code that expects an _id
     * column will not find one in this table.
     */
    static final String SQL_CREATE_AD_TABLE = "CREATE TABLE IF NOT EXISTS t_ad("
            + "ad_id INTEGER PRIMARY KEY autoincrement,"
            + "code VARCHAR(50),"
            + "createTime INTEGER,"
            + "doc TEXT,"
            + "docSub TEXT,"
            + "enabled INTEGER,"
            + "expiryDate INTEGER,"
            + "jumpLinkAndroid TEXT,"
            + "jumpLinkH5 TEXT,"
            + "jumpType INTEGER,"
            + "jumpInType INTEGER,"
            + "name VARCHAR(50),"
            + "shareContent TEXT,"
            + "shareTitle VARCHAR(50),"
            + "sort INTEGER,"
            + "supportShare INTEGER,"
            + "type INTEGER,"
            + "updateTime INTEGER,"
            + "updateUid INTEGER,"
            + "updateUname VARCHAR(50),"
            + "userRole INTEGER"
            + ")";

    static final String SQL_DROP_DICLEVEL_TABLE = "DROP TABLE IF EXISTS t_diclevel";

    /**
     * The create statement for t_location is declared further down, after the trajectory table.
     */
    static final String SQL_DROP_LOCATION_TABLE = "DROP TABLE IF EXISTS t_location";

    static final String SQL_DROP_TRACK_TABLE = "DROP TABLE IF EXISTS t_track";
    static final String SQL_DROP_TRANSIT_TABLE = "DROP TABLE IF EXISTS t_transit";
    static final String SQL_DROP_AD_TABLE = "DROP TABLE IF EXISTS t_ad";

    /**
     * Trajectory rows per order, holding vehicle, driver, load and unload coordinates and
     * addresses, an interval, a status and a start value.
     */
    static final String SQL_CREATE_TRAJECTORY_TABLE = "CREATE TABLE IF NOT EXISTS t_trajectory("
            + "_id INTEGER PRIMARY KEY autoincrement,"
            + "orderId VARCHAR(50),"
            + "orderNo VARCHAR(50),"
            + "vehicleId VARCHAR(50),"
            + "vehicleNo VARCHAR(50),"
            + "loadCounty VARCHAR(50),"
            + "unloadCounty VARCHAR(50),"
            + "secret VARCHAR(100),"
            + "env VARCHAR(50),"
            + "account VARCHAR(50),"
            + "name VARCHAR(50),"
            + "billingCid INTEGER,"
            + "status INTEGER,"
            + "lon INTEGER,"
            + "lat INTEGER,"
            + "loadLon INTEGER,"
            + "loadLat INTEGER,"
            + "unloadLon INTEGER,"
            + "unloadLat INTEGER,"
            + "loadAddr TEXT,"
            + "unloadAddr TEXT,"
            + "interval INTEGER,"
            + "updateTime INTEGER,"
            + "driverId VARCHAR(50),"
            + "driverName VARCHAR(50),"
            + "start INTEGER"
            + ")";

    // 定位存储
    static final String SQL_CREATE_LOCATION_TABLE = "CREATE TABLE IF NOT EXISTS t_location("
            + "_id INTEGER PRIMARY KEY autoincrement,"
            + "lon INTEGER,"
            + "lat INTEGER,"
            + "detail TEXT,"
            + "addr TEXT,"
            + "county VARCHAR(50),"
            + "timestamp INTEGER"
            + ")";


    /**
     * Completes the drop set; every CREATE constant above now has a DROP counterpart.
     */
    static final String SQL_DROP_TRAJECTORY_TABLE = "DROP TABLE IF EXISTS t_trajectory";


    /**
     * Registers the create and drop statements of all driver tables.
     */
    static void addSQL() {
        // None of the create statements contains a REFERENCES clause, so the order of registration
        // creates no dependency between tables. t_trajectory is registered before t_location even
        // though its constant is declared after the location drop.
        SqlTableRegistry.addSqlCreateTableList(SQL_CREATE_DRIVER_INFO_TABLE);
        SqlTableRegistry.addSqlCreateTableList(SQL_CREATE_DICTYPE_TABLE);
        SqlTableRegistry.addSqlCreateTableList(SQL_CREATE_DIC_TABLE);
        SqlTableRegistry.addSqlCreateTableList(SQL_CREATE_DICLEVEL_TABLE);
        SqlTableRegistry.addSqlCreateTableList(SQL_CREATE_TRACK_TABLE);
        SqlTableRegistry.addSqlCreateTableList(SQL_CREATE_TRANSIT_TABLE);
        SqlTableRegistry.addSqlCreateTableList(SQL_CREATE_AD_TABLE);
        SqlTableRegistry.addSqlCreateTableList(SQL_CREATE_TRAJECTORY_TABLE);
        SqlTableRegistry.addSqlCreateTableList(SQL_CREATE_LOCATION_TABLE);

        // The drop list follows the same order as the create list, one drop for each table, so the
        // two lists stay the same length.
        SqlTableRegistry.addSqlDropTableList(SQL_DROP_DRIVER_INFO_TABLE);
        SqlTableRegistry.addSqlDropTableList(SQL_DROP_DICTYPE_TABLE);
        SqlTableRegistry.addSqlDropTableList(SQL_DROP_DIC_TABLE);
        SqlTableRegistry.addSqlDropTableList(SQL_DROP_DICLEVEL_TABLE);
        SqlTableRegistry.addSqlDropTableList(SQL_DROP_TRACK_TABLE);
        SqlTableRegistry.addSqlDropTableList(SQL_DROP_TRANSIT_TABLE);
        SqlTableRegistry.addSqlDropTableList(SQL_DROP_AD_TABLE);
        SqlTableRegistry.addSqlDropTableList(SQL_DROP_TRAJECTORY_TABLE);
        SqlTableRegistry.addSqlDropTableList(SQL_DROP_LOCATION_TABLE);

    }


}
