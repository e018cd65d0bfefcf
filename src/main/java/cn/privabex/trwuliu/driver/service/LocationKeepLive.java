package cn.privabex.trwuliu.driver.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.body.OrderTrackRequestList;
import cn.privabex.trwuliu.driver.htpp.EmptyResponseHandler;
import cn.privabex.trwuliu.driver.http.HttpClient;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.cache.TrackUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;

import net.grandcentrix.tray.AppPreferences;

/**
 * 运输中后台定位保活服务：前台通知常驻，按服务端给的间隔（LOCSECOND 秒）定位并上传运单轨迹。
 * 没有运输中的运单（WAYBILLID 为空）时自行停止。
 */
public class LocationKeepLive extends Service {
    private static final String CHANNEL_ID = "location_keep_live";
    private static final int NOTIFICATION_ID = 3002;
    // 服务端没给间隔时默认60秒
    private static final long DEFAULT_INTERVAL = 60 * 1000L;
    private AppPreferences appPreferences;
    private AMapLocationClient locationClient;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appPreferences = new AppPreferences(this);
        startForeground(NOTIFICATION_ID, buildNotification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (TextUtils.isEmpty(appPreferences.getString(MyContents.WAYBILLID, ""))) {
            stopSelf();
            return START_NOT_STICKY;
        }
        startLocation();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        stopForeground(true);
    }

    private void startLocation() {
        if (locationClient == null) {
            try {
                //高德地图隐私合规相关
                AMapLocationClient.updatePrivacyShow(this, true, true);
                AMapLocationClient.updatePrivacyAgree(this, true);
                locationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        uploadTrack(location);
                    }
                }
            });
        }
        long interval = DEFAULT_INTERVAL;
        try {
            interval = Long.parseLong(appPreferences.getString(MyContents.LOCSECOND, "")) * 1000L;
        } catch (NumberFormatException e) {
        }
        if (interval <= 0) {
            interval = DEFAULT_INTERVAL;
        }
        locationClient.setLocationOption(new AMapLocationClientOption()
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                .setNeedAddress(true)
                .setOnceLocation(false)
                .setInterval(interval));
        locationClient.startLocation();
    }

    /**
     * 上传一个轨迹点，失败时缓存，下次批量上传
     */
    private void uploadTrack(AMapLocation location) {
        String waybillId = appPreferences.getString(MyContents.WAYBILLID, "");
        // 运单已结束，停止上报
        if (TextUtils.isEmpty(waybillId)) {
            stopSelf();
            return;
        }
        final OrderTrackRequestList track = new OrderTrackRequestList();
        track.setOrderId(waybillId);
        track.setOrderNo(appPreferences.getString(MyContents.ORDERNO, ""));
        track.setCounty(location.getAdCode());
        track.setAddr(location.getAddress());
        track.setLat(location.getLatitude());
        track.setLon(location.getLongitude());
        track.setTrackTime(System.currentTimeMillis());
        HttpClient.postJson("driver/order/v1.0/upload_track",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(track), new EmptyResponseHandler() {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        TrackUtil.insertTrack(track);
                    }
                });
    }

    private Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "运输定位",
                    NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.dc_transparent)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("运输中，正在记录行驶轨迹")
                .setOngoing(true)
                .build();
    }
}
