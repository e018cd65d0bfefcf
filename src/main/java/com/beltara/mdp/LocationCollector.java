package com.beltara.mdp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.beltara.mdp.demo.DemoActionConstant;
import com.beltara.mdp.util.MDPLog;

/**
 * 登记采集 (用户、OBD 设备、车辆是否行驶) 并启动定位服务, 停止采集, 广播采集状态。
 * 登记信息存在 SharedPreferences。
 */
public class LocationCollector {
    public static final String KEY_USER_ID = "userID";
    public static final String KEY_OBD_ID = "obdID";
    public static final String KEY_CAR_MOVING = "carIsMoving";
    private static final String PREFS_NAME = "mdp_config";
    private final Context context;

    public LocationCollector(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void register(String userID, String obdID, boolean carIsMoving) {
        prefs(context).edit()
                .putString(KEY_USER_ID, userID)
                .putString(KEY_OBD_ID, obdID)
                .putBoolean(KEY_CAR_MOVING, carIsMoving)
                .apply();
        MDPLog.info("register " + userID + " " + obdID + " moving:" + carIsMoving);
        context.startService(new Intent(context, MDPLocationService.class));
    }

    /**
     * 手动停止, 服务不再自动重启
     */
    public void stopCollectLocation(String userID) {
        MDPLog.info("stop " + userID);
        Intent intent = new Intent("com.beltara.mdp.stopLocationService");
        intent.putExtra("is_manual_stop_service", true);
        context.sendBroadcast(intent);
    }

    /**
     * 广播该用户是否在采集 (已登记的是同一用户即为在采集)
     */
    public void getStatus(String userID) {
        boolean collecting = userID != null && userID.equals(prefs(context).getString(KEY_USER_ID, null));
        Intent intent = new Intent(DemoActionConstant.COLLECTING_LOCATION_ACTION);
        intent.putExtra(KEY_USER_ID, userID);
        intent.putExtra("isCollecting", collecting);
        context.sendBroadcast(intent);
    }
}
