package com.beltara.mdp.scheduler;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltara.mdp.LocationCollector;
import com.beltara.mdp.listener.LocationChangeListener;

/**
 * 定位和上报间隔: 车辆行驶时定位 5 秒一次、上报 1 分钟一次, 停止时定位 1 分钟一次、上报 5 分钟一次。
 * 行驶状态改变时通知监听。
 */
public class LocationScheduler implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final long MOVING_LOCATION_INTERVAL = 5 * 1000, STILL_LOCATION_INTERVAL = 60 * 1000;
    private static final int MOVING_SEND_INTERVAL = 60 * 1000, STILL_SEND_INTERVAL = 5 * 60 * 1000;
    private final SharedPreferences prefs;
    private LocationChangeListener listener;

    public LocationScheduler(Context context) {
        prefs = LocationCollector.prefs(context);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    public void setListener(LocationChangeListener listener) {
        this.listener = listener;
    }

    private boolean isCarMoving() {
        return prefs.getBoolean(LocationCollector.KEY_CAR_MOVING, false);
    }

    public long getLocationInterval() {
        return isCarMoving() ? MOVING_LOCATION_INTERVAL : STILL_LOCATION_INTERVAL;
    }

    public int getSendInterval() {
        return isCarMoving() ? MOVING_SEND_INTERVAL : STILL_SEND_INTERVAL;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (LocationCollector.KEY_CAR_MOVING.equals(key) && listener != null) {
            listener.onIntervalChanged();
        }
    }

    public void release() {
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        listener = null;
    }
}
