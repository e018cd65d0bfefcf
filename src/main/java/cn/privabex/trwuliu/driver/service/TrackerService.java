/*
 * Runs GPS track collection for the current order as a foreground service and writes each valid
 * fix to the local track cache. There are two modes. In alarm mode, each AlarmManager wake-up runs
 * one location session: a high-accuracy attempt, then up to two network-only retries, guarded by
 * Handler timeouts and a wake lock. In continuous mode, the AMap client reports fixes at
 * intervalMs until it is stopped. A 120-second Handler heartbeat repairs a lost alarm or a stopped
 * continuous client. Every field is touched from the main-looper Handler, from service callbacks
 * and from location listeners.
 */
package cn.privabex.trwuliu.driver.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.tracking.LocationReportManager;
import app.tracking.TrackStateStore;

import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtilNew;
import cn.privabex.trwuliu.driver.body.OrderTrackRequestList;
import cn.privabex.trwuliu.driver.utils.cache.TrackUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.umeng.umzid.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 运输过程中采集进程。
 *
 * 两种采集方案：
 * - 定时模式：Android AlarmManager（精确闹钟 + AlarmReceiver）按间隔采集 + 120s 超时
 * - 持续模式：高德持续定位（内部自动管理间隔和超时）
 */
public class TrackerService extends Service {

    /**
     * Actions dispatched in onStartCommand; AlarmReceiver converts any alarm broadcast into
     * ACTION_ALARM, so this value is never the alarm broadcast's own action.
     */
    public static final String ACTION_START = "cn.privabex.trwuliu.action.TRACKER_START";
    public static final String ACTION_STOP = "cn.privabex.trwuliu.action.TRACKER_STOP";
    public static final String ACTION_ALARM = "cn.privabex.trwuliu.action.TRACKER_ALARM_INTERNAL";

    /**
     * Static flag other code in the same process can read; it is true from onCreate until
     * onDestroy.
     */
    public static volatile boolean running = false;

    /**
     * True while one location session (alarm mode) or the continuous client is active;
     * compareAndSet on it stops a second session from starting over a live one.
     */
    private final AtomicBoolean locating = new AtomicBoolean(false);
    /**
     * 0 means the high-accuracy attempt; each failure before the limit of 2 moves to a
     * network-only attempt, so a session makes at most three attempts.
     */
    private int retryCount = 0;
    /**
     * Wall-clock start of the current session; used only for elapsed-time logging.
     */
    private long locationStartTime = 0;
    // 防止单次定位结果被重复处理
    private volatile boolean handlingLocation = false;
    /**
     * Partial wake lock created in onCreate; it stays null if PowerManager is unavailable, and
     * every use checks for that.
     */
    private PowerManager.WakeLock wakeLock;
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;

    /**
     * Collection interval in milliseconds; the default 180000 is 3 minutes. It can be replaced by
     * ACTION_START extras or recomputed from mileage after a sticky restart.
     */
    private long intervalMs = 180000L;
    private boolean continuousMode = false;
    /**
     * Time of the last alarm or start; the heartbeat compares it against intervalMs to detect a
     * lost alarm.
     */
    private long lastActiveTime = 0;

    private Handler handler;
    /**
     * Lets handleStart run only once until handleStop clears it; a repeated ACTION_START still
     * updates the fields but does not restart the pipeline.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    private ProcessGuard processGuard;
    /**
     * Held as final instances so removeCallbacks can match exactly the Runnable that was posted.
     */
    private final Runnable gpsTimeoutRunnable = this::onGpsTimeout;
    private final Runnable locationTimeoutRunnable = this::onLocationTimeout;

    private void initialize() {
    }

    // ==================== Handle Alarm（定时触发） ====================

    /**
     * 定时触发采集入口（AlarmManager 送达 Intent）。
     * 1. 更新心跳时间戳
     * 2. 启动异步定位（GPS / 基站自适应）
     * 3. 重新调度下一次闹钟
     */
    private void handleAlarm() {
        // Refreshing this first keeps the heartbeat from treating this alarm as lost.
        lastActiveTime = System.currentTimeMillis();
        if (processGuard != null) processGuard.recordHeartbeat();
        beginLocating();
        // Each alarm is one-shot, so the chain only continues because every alarm schedules the
        // next one.
        scheduleNextAlarm();
    }

    // ==================== Save Continuous Location（持续定位保存） ====================

    /**
     * 持续定位结果保存：过滤无效坐标后写入本地缓存。
     */
    private void saveContinuousLocation(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        // A coordinate of exactly 0 is treated as no fix and dropped; the continuous client keeps
        // running and the next fix is tried instead.
        if (lat == 0 || lon == 0) return;

        String orderId = LocationReportManager.getInstance().getOrderId(TrackerService.this);
        // With no current order there is nothing to attach the point to, so the fix is discarded.
        if (TextUtils.isEmpty(orderId)) return;

        OrderTrackRequestList t = new OrderTrackRequestList();
        t.setOrderId(orderId);
        t.setOrderNo(LocationReportManager.getInstance().getOrderNo(TrackerService.this));
        t.setLat(lat);
        t.setLon(lon);
        t.setCounty(location.getAdCode());
        t.setTrackTime(System.currentTimeMillis());
        TrackUtil.insertTrack(t);
        TrackStateStore.saveLastCollectTime(this);
        ProcessGuard.sendReviveBroadcasts(this);
        Log.i("TrackerService", "Continuous location collected: lat=" + lat
                + ", lon=" + lon + ", adcode=" + location.getAdCode());
    }

    // ==================== Handle Single Location（定时定位结果处理） ====================

    /**
     * 定时模式的单次定位结果处理。
     *
     * 定位参数（降级策略）：
     *   第0次（正常定位）: GPS+网络（非省电模式），超时 120s
     *   第1次（降级重试）: 省电模式（仅网络），超时 30s
     *   第2次（最终重试）: 省电模式（仅网络），超时 30s
     */
    private void handleSingleLocation(AMapLocation loc) {
        // Both this method and onNext check the flag, so at most one fix per session is stored;
        // beginLocating resets it.
        if (handlingLocation) return;
        handlingLocation = true;

        if (loc != null && loc.getErrorCode() == 0) {
            double lat = loc.getLatitude();
            double lon = loc.getLongitude();
            if (lat != 0 && lon != 0) {
                String orderId = LocationReportManager.getInstance().getOrderId(TrackerService.this);
                String orderNo = LocationReportManager.getInstance().getOrderNo(TrackerService.this);

                // With no order, the session ends without storing anything.
                if (TextUtils.isEmpty(orderId)) {
                    stopLocating();
                    return;
                }

                // Stopping the client before the insert keeps further onNext callbacks from
                // arriving while the point is written.
                AmapLocationUtilNew.getInstance().stopLocation();

                OrderTrackRequestList t = new OrderTrackRequestList();
                t.setOrderId(orderId);
                t.setOrderNo(orderNo);
                t.setLat(lat);
                t.setLon(lon);
                t.setCounty(loc.getAdCode());
                t.setTrackTime(System.currentTimeMillis());
                TrackUtil.insertTrack(t);
                TrackStateStore.saveLastCollectTime(this);
                ProcessGuard.sendReviveBroadcasts(this);
                Log.i("TrackerService", "Location collected: lat=" + lat + ", lon=" + lon
                        + ", adcode=" + loc.getAdCode());
                stopLocating();
                return;
            }
            // A zero coordinate, a non-zero error code or a null result ends the session here
            // without a retry; only onFail and onGpsTimeout retry.
            stopLocating();
        } else {
            stopLocating();
        }
    }

    // ==================== Start / Stop ====================

    private void handleStart() {
        if (!started.compareAndSet(false, true)) return;
        // The log converts to seconds, so the default interval prints as 180s.
        Log.i("TrackerService", "handleStart: 启动 :tracker 采集管线, interval=" + (intervalMs / 1000) + "s, continuousMode=" + continuousMode);
        lastActiveTime = System.currentTimeMillis();
        // startHeartbeat clears every pending Handler message, so it must run before
        // beginLocating; in the reverse order it would remove the GPS timeout that was just
        // posted.
        startHeartbeat();
        if (continuousMode) {
            startContinuousCollect();
        } else {
            // The next alarm is scheduled before the first fix is taken, so the interval counts
            // from start and not from when the fix finishes.
            scheduleNextAlarm();
            beginLocating();
        }
    }

    private void handleStop() {
        Log.i("TrackerService", "handleStop: 停止 :tracker 采集管线, continuousMode=" + continuousMode);
        started.set(false);
        // The guard is stopped first, and then each resource is released in mode order: the
        // continuous client or the alarm, then the wake lock, then pending Handler work.
        processGuard.stopGuard();
        if (continuousMode) {
            AmapLocationUtilNew.getInstance().stopContinuousLocation();
            locating.set(false);
        } else {
            cancelAlarm();
        }
        releaseWakeLock();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        // stopSelf leads to onDestroy, which repeats the same cleanup; each step there tolerates
        // the already-released state.
        stopForeground(true);
        stopSelf();
    }

    // ==================== GPS Timeout ====================

    /**
     * GPS 超时（120s）：停止 GPS 后降级到省电模式重试
     * 最多 2 次重试机会
     */
    private void onGpsTimeout() {
        // A late timeout after the session already ended finds locating false and does nothing.
        if (locating.get()) {
            long elapsed = System.currentTimeMillis() - locationStartTime;
            Log.w("TrackerService", "GPS timeout after " + elapsed + "ms");
            AmapLocationUtilNew.getInstance().stopLocation();
            // Only the high-accuracy attempt posts this timeout, so timing out here moves to
            // network-only mode. Example: retryCount 0 becomes 1, and a 30-second battery attempt
            // starts.
            if (retryCount < 2) {
                retryCount++;
                startBatteryLocation();
            } else {
                stopLocating();
            }
        }
    }

    /**
     * Timeout for the network-only attempts: unlike onGpsTimeout it never retries and always ends
     * the session.
     */
    private void onLocationTimeout() {
        if (locating.get()) {
            AmapLocationUtilNew.getInstance().stopLocation();
            stopLocating();
        }
    }

    // ==================== WakeLock ====================

    private void acquireWakeLock() {
        if (wakeLock != null && !wakeLock.isHeld()) {
            // The 30-second timeout makes the lock release itself even if stopLocating is never
            // reached.
            wakeLock.acquire(30 * 1000L);
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            // release() on a lock that has already timed out can throw, so the exception is logged
            // and swallowed.
            try {
                wakeLock.release();
            } catch (Exception e) {
                Log.w("TrackerService", "WakeLock release error: " + e.getMessage());
            }
        }
    }

    // ==================== AlarmManager ====================

    private void scheduleNextAlarm() {
        if (alarmManager == null) alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager == null) return;

        // Uses elapsedRealtime to match ELAPSED_REALTIME_WAKEUP, so changes to the wall clock do
        // not shift the alarm. Example: with a 180000 ms interval, the alarm fires 3 minutes from
        // now, counting deep sleep.
        long triggerAt = SystemClock.elapsedRealtime() + intervalMs;
        Log.i("TrackerService", "scheduleNextAlarm: in " + (intervalMs / 1000) + "s");

        // Setting the package restricts the broadcast to this app's own receivers.
        Intent alarmIntent = new Intent("cn.privabex.trwuliu.action.TRACKER_ALARM");
        alarmIntent.setPackage(getPackageName());

        // The fixed request code 9501 with FLAG_UPDATE_CURRENT yields the same PendingIntent every
        // time, so a new schedule replaces the pending alarm instead of adding one.
        this.alarmIntent = PendingIntent.getBroadcast(this, 9501,
                alarmIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT);

        setAlarm(triggerAt, this.alarmIntent);
    }

    private void setAlarm(long triggerAt, PendingIntent pi) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Without exact-alarm permission on Android 12+, a 120-second window is used: the
                // alarm may fire anywhere from triggerAt to triggerAt + 120 s.
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pi);
                } else {
                    alarmManager.setWindow(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, 120 * 1000L, pi);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // setExactAndAllowWhileIdle lets the alarm fire during Doze; before Android 6
                // plain setExact is enough.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pi);
            } else {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pi);
            }
        } catch (SecurityException e) {
            Log.w("TrackerService", "Exact alarm denied: " + e.getMessage());
            // If exact scheduling is refused, an inexact alarm keeps the chain alive; the system
            // may delay its delivery.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pi);
        }
    }

    private void cancelAlarm() {
        // Only the PendingIntent created by this instance is cancelled; the field is cleared so a
        // second call does nothing.
        if (alarmManager != null && alarmIntent != null) {
            alarmManager.cancel(alarmIntent);
            alarmIntent = null;
        }
    }

    // ==================== 公共函数：创建定位监听器 ====================

    private AmapLocationUtilNew.ZLocationListener createContinuousListener() {
        return new AmapLocationUtilNew.ZLocationListener() {
            @Override public void onStart() { }
            // Only logs; the continuous client is left running to produce the next fix.
            @Override public void onFail(AMapLocation loc) {
                int code = (loc != null) ? loc.getErrorCode() : -1;
                Log.w("TrackerService", "Continuous location fail, error=" + code + ", SDK will retry");
            }

            @Override public void onNext(AMapLocation loc) {
                saveContinuousLocation(loc);
            }
        };
    }

    private AmapLocationUtilNew.ZLocationListener createLocationListener() {
        return new AmapLocationUtilNew.ZLocationListener() {
            @Override public void onStart() {
                // retryCount is read when the callback runs, so the label matches the attempt that
                // started.
                Log.d("TrackerService", "Location started, mode=" + (retryCount == 0 ? "GPS+Network" : "Network-only"));
            }

            @Override public void onFail(AMapLocation loc) {
                long elapsed = System.currentTimeMillis() - locationStartTime;
                int code = (loc != null) ? loc.getErrorCode() : -1;
                Log.w("TrackerService", "Location failed after " + elapsed + "ms, error=" + code);
                // Failure retries take the same path as onGpsTimeout but can also happen in
                // battery mode. Example: retryCount 1 fails, becomes 2 and tries again; a failure
                // at 2 ends the session.
                AmapLocationUtilNew.getInstance().stopLocation();
                if (retryCount < 2) {
                    retryCount++;
                    startBatteryLocation();
                } else {
                    stopLocating();
                }
            }

            @Override public void onNext(AMapLocation loc) {
                // Checked before logging so fixes that arrive after the stored one are ignored
                // quietly.
                if (handlingLocation) return;
                long elapsed = System.currentTimeMillis() - locationStartTime;
                Log.i("TrackerService", "Location fixed in " + elapsed + "ms, provider="
                        + loc.getProvider() + ", accuracy=" + loc.getAccuracy() + "m");
                handleSingleLocation(loc);
            }
        };
    }

    // ==================== Location ====================

    private void beginLocating() {
        // An alarm that arrives while the previous session is still running is skipped rather than
        // starting an overlapping request.
        if (!locating.compareAndSet(false, true)) return;
        retryCount = 0;
        handlingLocation = false;
        locationStartTime = System.currentTimeMillis();
        acquireWakeLock();
        startGpsLocation();
    }

    private void startGpsLocation() {
        Log.d("TrackerService", "startGpsLocation: retry=" + retryCount + "/" + 2);
        // Stopping first releases any earlier request before its options and listener are
        // replaced.
        AmapLocationUtilNew.getInstance().stopLocation();
        AmapLocationUtilNew.getInstance()
                .getAMapLocationClientOption()
                .setNeedAddress(false)
                .setWifiScan(true)
                .setOnceLocationLatest(true)
                .setHttpTimeOut(120 * 1000L)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        AmapLocationUtilNew.getInstance()
                .setzLocationListener(createLocationListener())
                .startLocation(this);
        // Clearing both timeouts before posting keeps exactly one timeout pending per attempt.
        removeLocateTimeouts();
        handler.postDelayed(gpsTimeoutRunnable, 120 * 1000L);
    }

    private void startBatteryLocation() {
        // Same sequence as startGpsLocation, but with network-only Battery_Saving mode and a
        // 30-second limit ending in onLocationTimeout.
        AmapLocationUtilNew.getInstance().stopLocation();
        AmapLocationUtilNew.getInstance()
                .getAMapLocationClientOption()
                .setNeedAddress(false)
                .setWifiScan(true)
                .setOnceLocationLatest(true)
                .setHttpTimeOut(30 * 1000L)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        AmapLocationUtilNew.getInstance()
                .setzLocationListener(createLocationListener())
                .startLocation(this);
        removeLocateTimeouts();
        handler.postDelayed(locationTimeoutRunnable, 30 * 1000L);
    }

    private void removeLocateTimeouts() {
        if (handler == null) return;
        handler.removeCallbacks(gpsTimeoutRunnable);
        handler.removeCallbacks(locationTimeoutRunnable);
    }

    /**
     * Shared exit for every session outcome; it only cleans up after the session, because stopping
     * the client is done by the callers that need it.
     */
    private void stopLocating() {
        removeLocateTimeouts();
        releaseWakeLock();
        locating.set(false);
    }

    // ==================== Continuous Collect（持续定位） ====================

    /**
     * 持续定位
     *
     * 使用高德 startContinuousLocation 按 intervalMs 间隔定位。
     * 每次定位结果在 ZLocationListener.onNext 中写入本地轨迹缓存。
     */
    private void startContinuousCollect() {
        // Shares the locating flag with alarm mode; the heartbeat clears it before calling here so
        // the restart is not rejected.
        if (!locating.compareAndSet(false, true)) return;
        Log.i("TrackerService", "startContinuousCollect: interval=" + (intervalMs / 1000) + "s");

        AmapLocationUtilNew amap = AmapLocationUtilNew.getInstance();
        // The SDK handles the interval and retries itself, so no Handler timeouts or wake lock are
        // used in this mode.
        amap.setzLocationListener(createContinuousListener())
                .startContinuousLocation(this, intervalMs);
    }

    // ==================== Heartbeat / Watchdog ====================

    // 每 120s 检查采集是否仍在进行，必要时恢复持续定位或重新调度闹钟
    private void startHeartbeat() {
        if (handler == null) return;
        // Removing all messages keeps a repeated call from leaving two heartbeat loops running.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                // Once reporting stops, the Runnable returns without reposting itself, which ends
                // the loop.
                if (!LocationReportManager.getInstance().isReporting(TrackerService.this)) return;

                if (continuousMode) {
                    if (!AmapLocationUtilNew.getInstance().isContinuousMode()) {
                        locating.set(false);
                        startContinuousCollect();
                    }
                } else {
                    long elapsed = System.currentTimeMillis() - lastActiveTime;
                    // An alarm counts as lost after one interval plus 120 s of slack, which covers
                    // the setWindow delay. Example: with 180000 ms, re-scheduling happens only
                    // after more than 300 s without an alarm.
                    if (elapsed > intervalMs + 120 * 1000L) {
                        Log.w("TrackerService", "Heartbeat: alarm may be lost! elapsed=" + (elapsed / 1000) + "s, re-scheduling");
                        lastActiveTime = System.currentTimeMillis();
                        scheduleNextAlarm();
                    }
                }

                processGuard.recordHeartbeat();
                if (handler != null) handler.postDelayed(this, 120 * 1000L);
            }
        }, 120 * 1000L);
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }

    @Override
    public void onCreate() {
        super.onCreate();
        // running is set before anything else so other code sees the service as alive during
        // setup.
        running = true;
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TrackerService:WakeLock");
        }

        // The Handler runs on the main looper, so timeouts, the heartbeat and service callbacks
        // all run on the same thread.
        handler = new Handler(getMainLooper());
        processGuard = ProcessGuard.getTrackerInstance(this);
        initialize();
    }

    @Override
    public void onDestroy() {
        running = false;
        try { stopForeground(true); } catch (Throwable ignored) {}
        processGuard.stopGuard();
        cancelAlarm();
        releaseWakeLock();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        // The continuous client is stopped only in continuous mode; onDestroy on the utility is
        // then called in both modes.
        if (continuousMode) {
            AmapLocationUtilNew.getInstance().stopContinuousLocation();
        }
        AmapLocationUtilNew.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is what START_STICKY delivers after the process is killed and recreated;
        // an empty action is handled the same way.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            // 进程被系统杀死后重启（START_STICKY），恢复采集：
            try { startForeground(4001, buildNotification()); } catch (Throwable t) { Log.w("TrackerService", "startForeground(startup) failed: " + t.getMessage()); }

            if (LocationReportManager.getInstance().isReporting(TrackerService.this)) {
                double mileage = LocationReportManager.getInstance().getMileage(TrackerService.this);
                // The saved extras are gone after a restart, so the interval and mode are
                // recomputed from the stored mileage.
                intervalMs = LocationReportManager.getReportInterval(mileage);
                continuousMode = LocationReportManager.isContinuousSpeed(mileage);
                lastActiveTime = System.currentTimeMillis();
                startHeartbeat();
                if (continuousMode) {
                    startContinuousCollect();
                } else {
                    // No immediate fix is taken on this path; the first new point waits for the
                    // next alarm. started is also left unset here.
                    scheduleNextAlarm();
                }
            } else {
                stopSelf();
            }
            return START_STICKY;
        }

        String action = intent.getAction();
        Log.i("TrackerService", "onStartCommand action=" + action);

        try {
            startForeground(4001, buildNotification());
        } catch (Throwable t) {
            Log.w("TrackerService", "startForeground failed: " + t.getMessage());
        }

        switch (action) {
            case ACTION_START:
                // 从 extras 中读取计算好的参数
                if (intent.hasExtra("collectIntervalMs")) {
                    long newInterval = intent.getLongExtra("collectIntervalMs", 180000L);
                    // A missing, zero or negative extra keeps the current interval; in alarm mode
                    // a new value takes effect at the next scheduleNextAlarm.
                    if (newInterval > 0 && newInterval != intervalMs) {
                        intervalMs = newInterval;
                        Log.i("TrackerService", "onStartCommand: interval synced to " + (intervalMs / 1000) + "s");
                    }
                }
                if (intent.hasExtra("continuousMode")) {
                    continuousMode = intent.getBooleanExtra("continuousMode", false);
                    Log.i("TrackerService", "onStartCommand: continuousMode synced to " + continuousMode);
                }
                handleStart();
                break;
            case ACTION_ALARM:
                handleAlarm();
                break;
            case ACTION_STOP:
                handleStop();
                break;
            default:
                Log.w("TrackerService", "Unknown action: " + action);
                break;
        }
        return START_STICKY;
    }

    // ==================== Inner: AlarmReceiver ====================

    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            Intent i = new Intent(context, TrackerService.class);
            i.setAction(ACTION_ALARM);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android 8+, a background app has to use startForegroundService, which
                // onStartCommand satisfies by calling startForeground before it dispatches.
                context.startForegroundService(i);
            } else {
                context.startService(i);
            }
        }
    }

    // ==================== 通知栏（前台服务用） ====================

    private Notification buildNotification() {
        String channelId = "tracker_service_channel_v2";
        // The channel id here must match the one in createNotificationChannel; registering an
        // existing id does not create a duplicate.
        createNotificationChannel();
        return new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在采集轨迹")
                .setPriority(0)
                .setOngoing(true)
                .setCategory("service")
                .build();
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "tracker_service_channel_v2";
            NotificationChannel channel = new NotificationChannel(channelId,
                    "轨迹采集服务", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("运输过程中持续采集位置信息");
            // A null sound and a null vibration pattern keep the ongoing notification silent.
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            NotificationManager nm = getSystemService(NotificationManager.class);
            if (nm != null) nm.createNotificationChannel(channel);
        }
    }
}
