/*
 * Runs on each watchdog alarm while location reporting is on. It checks whether track points are
 * still being collected and makes sure an upload is attempted; it always schedules the next alarm
 * and holds a partial wake lock of at most 30 seconds. When the last collect time is missing or
 * older than 20 minutes, it restarts the report service if that service is flagged as running. It
 * then either writes a heartbeat copy of the last cached point, or, with nothing cached, requests
 * one location fix (GPS first, Amap otherwise) whose completion triggers the upload. Both writing
 * paths refresh the last collect time, and all uploads go through TrackUploader's single-request
 * guard.
 */
package cn.privabex.trwuliu.driver.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import app.tracking.LocationReportManager;
import app.tracking.TrackStateStore;
import app.tracking.WatchdogScheduler;

import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtilNew;
import cn.privabex.trwuliu.driver.body.OrderTrackRequestList;
import cn.privabex.trwuliu.driver.utils.cache.TrackUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 看门狗定时闹钟接收器
 *
 * 负责：
 * 1. 检查数据采集链路是否通畅（基于 lastCollectTime）
 *    - 采集超时且服务存活 → 重新向 LocationReportService 发送闹钟上报指令
 *    - 采集超时且有缓存轨迹 → 补写心跳锚点后上传
 *    - 采集超时且无缓存轨迹 → 主动发起一次定位请求，直接写入 orderTracks 表后上传
 * 2. 采集正常时执行一次批量上传
 * 3. 无论成功失败都重新调度下一个闹钟
 */
public class WatchdogAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The lock covers only the synchronous part of onReceive. The single-fix request and the
        // HTTP upload finish through callbacks after this method has returned and the lock has
        // been released in finally.
        PowerManager.WakeLock wl = null;
        // 申请短暂的 WakeLock，确保整个 onReceive 执行期间 CPU 不休眠
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WatchdogAlarmReceiver:WakeLock");
            if (wl != null) {
                wl.acquire(30 * 1000L); // 30 秒
            }
        }
        try {
            // 先判断上报功能是否已开启，未开启直接退出，避免不必要的资源消耗
            if (!LocationReportManager.getInstance().isReporting(context)) {
                // Returning here still runs finally, so the next alarm is scheduled and the lock
                // is released even while reporting is off.
                return;
            }

            boolean serviceAlive = LocationReportService.running;

            // ── 核心：数据采集链路自检 ─────────────────────────────────────
            long lastCollect = TrackStateStore.getLastCollectTime(context);
            // With no recorded collect time, the gap becomes Long.MAX_VALUE so collection counts
            // as stalled. For a point collected 25 minutes ago, the gap is 1,500,000 ms, which is
            // greater than 1,200,000 ms, so collection is stalled.
            long collectGap  = lastCollect > 0 ? System.currentTimeMillis() - lastCollect : Long.MAX_VALUE;
            long COLLECT_TIMEOUT = 20 * 60 * 1000L; // 20分钟

            // A collect time in the future gives a negative gap, which is not above the timeout,
            // so that case counts as current.
            boolean collectStalled = lastCollect == 0 || collectGap > COLLECT_TIMEOUT;

            if (collectStalled) {
                // 服务仍存活但采集停滞时，重新向服务发送闹钟上报指令
                if (serviceAlive) {
                    // The service is only re-sent the alarm action when its static running flag is
                    // set; if the flag is false, nothing here starts it.
                    ensureServiceAlive(context);
                }
                // With cached points, a heartbeat is appended to them before uploading. With none,
                // the upload waits until the one-shot fix attempt finishes, whatever its result.
                if (TrackUtil.hasCachedTracks()) {
                    // 先落一条心跳锚点，再上传
                    writeHeartbeatAnchor(context);
                    uploadTracks(context);
                } else {
                    // 没有缓存轨迹：直接在 Watchdog 里发起一次定位请求，写入 orderTracks 后再上传
                    requestOneFix(context, () ->
                            retryUpload(context));
                }
            } else {
                // 采集链路正常，只做上传
                uploadTracks(context);
            }

        } catch (Exception e) {
            // 忽略异常，下一轮 Watchdog 继续检查
        } finally {
            // 无论如何都重新调度下一轮
            WatchdogScheduler.scheduleWatchdog(context);
            if (wl != null) {
                try { wl.release(); } catch (Exception ignored) {}
            }
        }
    }

    /**
     * 以闹钟上报动作启动 LocationReportService
     */
    private void ensureServiceAlive(Context context) {
        Intent serviceIntent = new Intent(context, LocationReportService.class);
        // The action tells LocationReportService that an alarm started it. On Android O and later,
        // startForegroundService requires that service to enter the foreground shortly after
        // starting.
        serviceIntent.setAction("cn.privabex.trwuliu.action.ALARM_REPORT");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        } catch (Exception e) {
            // 启动失败时忽略，下一轮 Watchdog 会再次尝试
        }
    }

    /**
     * 采集超时时主动发起一次定位，获取真实 GPS 坐标后立即写入 orderTracks 数据库并上传。
     * 与普通上传的区别：普通上传直接读库；这里保证在上传前把最新的真实 GPS 数据写入库。
     */
    private void requestOneFix(Context context, Runnable fallback) {
        // A GPS single update, delivered on the main looper, races a 30-second timeout. The
        // AtomicBoolean lets only the first of the two proceed, so the fallback runs once. If the
        // timeout wins, the upload runs without a new point. A missing manager, disabled GPS, a
        // SecurityException or any other exception switches to the Amap request instead.
        try {
            android.location.LocationManager lm = (android.location.LocationManager)
                    context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null || !lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                requestAmapFix(context, fallback); // fallback to Amap if GPS is disabled or missing
                return;
            }

            android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
            // 定位结果与超时只处理先到的一个
            final AtomicBoolean finished = new AtomicBoolean(false);

            android.location.LocationListener listener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(android.location.Location location) {
                    lm.removeUpdates(this);
                    // Updates are removed before the check, so the listener is unregistered even
                    // if the timeout has already won the race.
                    if (!finished.compareAndSet(false, true)) return;
                    if (location != null) {
                        storeFix(context, location.getLatitude(), location.getLongitude(),
                                location.getSpeed(), location.getBearing(), location.getAccuracy(), location.getProvider(), fallback);
                    } else {
                        if (fallback != null) fallback.run();
                    }
                }
                @Override public void onStatusChanged(String provider, int status, android.os.Bundle extras) {}
                @Override public void onProviderEnabled(String provider) {}
                @Override public void onProviderDisabled(String provider) {}
            };

            lm.requestSingleUpdate(android.location.LocationManager.GPS_PROVIDER, listener, mainHandler.getLooper());

            // 30 秒超时保护
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Removing the listener stops a late fix from arriving after the timeout has
                    // already run the fallback.
                    try { lm.removeUpdates(listener); } catch (Exception ignored) {}
                    if (!finished.compareAndSet(false, true)) return;
                    if (fallback != null) fallback.run();
                }
            }, 30 * 1000L);
        } catch (SecurityException e) {
            requestAmapFix(context, fallback);
        } catch (Exception e) {
            requestAmapFix(context, fallback);
        }
    }
    
    private void requestAmapFix(Context context, Runnable fallback) {
        try {
            // onDestroy is called on the shared singleton before reconfiguring it, and again in
            // onNext and onFail, so each one-shot request ends by tearing the client down.
            AmapLocationUtilNew.getInstance().onDestroy();
            AmapLocationUtilNew.getInstance().getAMapLocationClientOption()
                    .setNeedAddress(false)
                    .setWifiScan(true)
                    .setOnceLocationLatest(true)
                    .setHttpTimeOut(30000)
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            AmapLocationUtilNew.getInstance().setzLocationListener(new AmapLocationUtilNew.ZLocationListener() {
                @Override
                public void onStart() {}

                @Override
                public void onNext(AMapLocation location) {
                    AmapLocationUtilNew.getInstance().onDestroy();
                    // An error code of 0 means Amap returned a valid fix. A null location or a
                    // non-zero code runs the fallback without storing anything.
                    if (location != null && location.getErrorCode() == 0) {
                        storeFix(context, location.getLatitude(), location.getLongitude(),
                                location.getSpeed(), location.getBearing(), location.getAccuracy(), location.getProvider(), fallback);
                    } else {
                        if (fallback != null) fallback.run();
                    }
                }

                @Override
                public void onFail(AMapLocation location) {
                    AmapLocationUtilNew.getInstance().onDestroy();
                    if (fallback != null) fallback.run();
                }
            }).startLocation(context);
        } catch (Exception e) {
            if (fallback != null) fallback.run();
        }
    }

    /**
     * Only the order id, order number, latitude, longitude and the current wall-clock time are
     * written, not the fix's own timestamp. Without an order id, nothing is stored, but the
     * fallback still runs, so the upload is attempted anyway.
     */
    private void storeFix(Context context, double lat, double lon, float speed, float bearing, float accuracy, String provider, Runnable fallback) {
        String orderId = LocationReportManager.getInstance().getOrderId(context);
        String orderNo = LocationReportManager.getInstance().getOrderNo(context);
        if (android.text.TextUtils.isEmpty(orderId)) {
            if (fallback != null) fallback.run();
            return;
        }

        OrderTrackRequestList track = new OrderTrackRequestList();
        track.setOrderId(orderId);
        track.setOrderNo(orderNo);
        track.setLat(lat);
        track.setLon(lon);
        track.setTrackTime(System.currentTimeMillis());
        TrackUtil.insertTrack(track);
        // Refreshing the collect time means the next alarms within 20 minutes treat collection as
        // current and skip another forced fix.
        TrackStateStore.saveLastCollectTime(context);

        if (fallback != null) fallback.run();
    }

    /**
     * 补写一条心跳锚点：
     * 复制上一次已采集的订单和位置，时间戳取当前时间，用于在轨迹数据中留下采集间隔证据。
     */
    private void writeHeartbeatAnchor(Context context) {
        OrderTrackRequestList last = TrackUtil.getLastTrack();
        // With no earlier point, nothing is written and the collect time is left unchanged, so the
        // next alarm still sees collection as stalled.
        if (last == null) return;

        OrderTrackRequestList heartbeat = new OrderTrackRequestList();
        heartbeat.setOrderId(last.getOrderId());
        heartbeat.setOrderNo(last.getOrderNo());
        heartbeat.setLat(last.getLat());        // 复用上次坐标
        heartbeat.setLon(last.getLon());
        heartbeat.setCounty(last.getCounty());
        // Coordinates and county stay those of the last point and only the time moves to now, so
        // the server receives a point at the old position with a current timestamp.
        heartbeat.setTrackTime(System.currentTimeMillis()); // 当前时间戳锚点
        TrackUtil.insertTrack(heartbeat);

        // 补写采集时间，防止下次 watchdog 再次触发
        TrackStateStore.saveLastCollectTime(context);
    }

    /**
     * Preferences are rebuilt from the application context on each call. Only success is acted on,
     * by saving the upload time; TrackUploader also saves it after a "200" reply. Errors and skips
     * are dropped, and the next alarm tries again.
     */
    private void uploadTracks(Context context) {
        TrackUploader.uploadTracks(
                new net.grandcentrix.tray.AppPreferences(context.getApplicationContext()),
                new TrackUploader.UploadCallback() {
                    @Override
                    public void onSuccess(int count) {
                        TrackStateStore.saveLastUploadTime(context);
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }

                    @Override
                    public void onSkipped(String reason) {
                    }
                }
        );
    }

    /**
     * 主动定位结束后发起一次上传
     */
    private void retryUpload(Context context) {
        // Runs as the fallback after every outcome of the single-fix attempt: a stored point, no
        // order, a failed fix or a timeout.
        uploadTracks(context);
    }
}
