// 替身: 高德定位 SDK (com.amap.api:location) 的 AMapLocationClient。真的 SDK 要 Android 原生库和高德服务器。
// 位置取自 Android 的 LocationManager (先给最近一次已知位置, 再监听更新), 所以运行和测试用
// Robolectric 的 ShadowLocationManager 设定位置 (宿主的 gps 命令)。要地址时地址取自替身的地名表 (Places)。
// 结果在主线程回调。
package com.amap.api.location;

import android.Manifest;
import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    // 缺少定位权限
    private static final int ERROR_NO_PERMISSION = 12;
    // 没有可用的定位来源, 也没有已知位置
    private static final int ERROR_NO_LOCATION = 13;
    // 单次定位 (最近 3 秒里精度最高的一次) 等位置的时长: 真的 SDK 单次定位总回调一次, 没有位置时报定位失败
    private static final long ONCE_WAIT = 3000L;

    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    // 每次开始或停止加一: 停止后已排队的结果不再回调
    private int session;
    // 这次定位里最近回调的位置: GPS 和网络定位报告的同一次定位 (同一位置、同一时刻) 只回调一次
    private Location lastDelivered;
    private Notification backgroundNotification;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * 和真的 SDK 一样: 未调用 updatePrivacyShow/updatePrivacyAgree 同意隐私政策时不能创建
     */
    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("隐私合规校验未通过: 请先调用 updatePrivacyShow 和 updatePrivacyAgree");
        }
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        locationManager.removeUpdates(systemListener);
        session++;
        started = true;
        lastDelivered = null;
        if (!hasPermission()) {
            deliverError(ERROR_NO_PERMISSION, "缺少定位权限");
            return;
        }
        // 先给最近一次已知位置
        Location last = null;
        for (String provider : providers()) {
            Location known = locationManager.getLastKnownLocation(provider);
            if (known != null && (last == null || known.getTime() > last.getTime())) {
                last = known;
            }
        }
        if (last != null) {
            deliver(last);
            if (option.isOnce()) {
                return;
            }
        }
        // 再监听系统定位更新
        boolean anyEnabled = false;
        for (String provider : providers()) {
            if (locationManager.isProviderEnabled(provider)) {
                anyEnabled = true;
            }
            locationManager.requestLocationUpdates(provider, option.interval, 0f, systemListener, Looper.getMainLooper());
        }
        if (!anyEnabled && last == null) {
            deliverError(ERROR_NO_LOCATION, "定位失败: 定位服务未开启");
        } else if (option.isOnce()) {
            final int current = session;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (current == session && lastDelivered == null) {
                        locationManager.removeUpdates(systemListener);
                        deliverError(ERROR_NO_LOCATION, "定位失败: 没有定位结果");
                    }
                }
            }, ONCE_WAIT);
        }
    }

    public void stopLocation() {
        started = false;
        session++;
        locationManager.removeUpdates(systemListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
        backgroundNotification = null;
    }

    /**
     * 后台定位: 真的 SDK 会挂一个前台通知; 这里只记下通知
     */
    public void enableBackgroundLocation(int notificationId, Notification notification) {
        backgroundNotification = notification;
    }

    public void disableBackgroundLocation(boolean removeNotification) {
        if (removeNotification) {
            backgroundNotification = null;
        }
    }

    private boolean hasPermission() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // 高精度模式用 GPS 和网络定位, 低功耗模式只用网络定位
    private List<String> providers() {
        List<String> list = new ArrayList<>();
        if (option.locationMode == AMapLocationClientOption.AMapLocationMode.Hight_Accuracy) {
            list.add(LocationManager.GPS_PROVIDER);
        }
        list.add(LocationManager.NETWORK_PROVIDER);
        return list;
    }

    private void deliver(Location location) {
        Location previous = lastDelivered;
        if (previous != null && previous.getLatitude() == location.getLatitude()
                && previous.getLongitude() == location.getLongitude()
                && previous.getElapsedRealtimeNanos() == location.getElapsedRealtimeNanos()) {
            return;
        }
        lastDelivered = location;
        final AMapLocation result = new AMapLocation(location);
        if (option.needAddress) {
            result.fillAddress();
        }
        if (option.isOnce()) {
            locationManager.removeUpdates(systemListener);
        }
        post(result);
    }

    private void deliverError(int code, String info) {
        AMapLocation result = new AMapLocation(LocationManager.NETWORK_PROVIDER);
        result.setError(code, info);
        post(result);
    }

    private void post(final AMapLocation result) {
        final int current = session;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current != session || !started) {
                    return;
                }
                // 单次定位只回调一次
                if (option.isOnce()) {
                    started = false;
                }
                AMapLocationListener l = listener;
                if (l != null) {
                    l.onLocationChanged(result);
                }
            }
        });
    }
}
