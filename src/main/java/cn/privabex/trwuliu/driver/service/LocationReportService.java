/*
 * Drives location reporting for an active order from a foreground service in the main process,
 * alongside a collector run by TrackerService in a separate :tracker process. Commands arrive as
 * intent actions in onStartCommand. Starting uploads leftover tracks, schedules a collection alarm
 * and a 180-second upload alarm, starts a 120-second heartbeat, schedules the watchdog and starts
 * TrackerService; stopping undoes these, uploads once and stops the service. Alarm broadcasts come
 * back through AlarmReceiver as service commands, and each collection alarm locates in this
 * process only when the tracker is not started or not alive, writing a valid fix to the local
 * track table. The heartbeat reschedules alarms that stopped firing and restarts the tracker when
 * its process is gone or no data has been uploaded for too long.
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
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtilNew;
import cn.privabex.trwuliu.driver.body.OrderTrackRequestList;
import cn.privabex.trwuliu.driver.utils.cache.TrackUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.umeng.umzid.R;

import net.grandcentrix.tray.AppPreferences;

import app.tracking.LocationReportManager;
import app.tracking.TrackStateStore;
import app.tracking.WatchdogScheduler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 运单上报服务（双管线采集版）
 *
 * 双管线并行采集：
 *   管线A（主进程）：采集闹钟触发且 :tracker 未启动或已死时定位 → 写库，上传由上传闹钟定时完成
 *   管线B（:tracker 独立进程）：TrackerService 前台服务定时采集
 *
 * :tracker 采集落库后发送数据就绪广播，主进程收到后立即上传；
 * 停止运单时向存活的 :tracker 发送停止指令并停止 TrackerService。
 */
public class LocationReportService extends Service {

    /**
     * Static, so it is shared by every instance in this process; it makes handleStart run only
     * once per order, is set again on a system restart that restores an order, and is cleared by
     * handleStop.
     */
    private static final AtomicBoolean started = new AtomicBoolean(false);

    /** 服务运行中（onCreate → onDestroy） */
    public static volatile boolean running = false;

    /**
     * Guards a single main-process location attempt: startLocating sets it with compareAndSet and
     * releaseLocating clears it, so alarms that fire during an attempt start no second one.
     */
    private final AtomicBoolean locating = new AtomicBoolean(false);
    /**
     * Fetched in onCreate and fetched again lazily by the schedule methods if it is still null.
     */
    private AlarmManager alarmManager;
    /**
     * Kept so that cancelLocationAlarm can cancel the same PendingIntent that was scheduled.
     */
    private PendingIntent locationAlarmIntent;
    private PendingIntent uploadAlarmIntent;
    /**
     * Partial wake lock created in onCreate; it stays null when no PowerManager is available, and
     * every use checks for that.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Passed to TrackUploader on every upload call.
     */
    private AppPreferences uploader;
    /**
     * Main-looper handler that runs the heartbeat and the GPS timeout task; handleStop, onDestroy
     * and startHeartbeat clear every callback on it.
     */
    private Handler mainHandler;

    // 定位重试相关字段
    private Runnable gpsTimeoutTask;

    /**
     * Reset to 0 by startLocating; both the GPS timeout and onFail retry only while it is below 2,
     * so one attempt makes at most three location requests.
     */
    private int retryCount = 0;              // 当前重试次数
    private long locationStartTime = 0;      // 定位开始时间

    // 哨兵检测：记录上次闹钟触发时间
    private long lastAlarmTime = 0;
    /**
     * Set when the upload alarm fires and at start; the heartbeat reschedules the upload alarm
     * once this is more than 300 seconds old.
     */
    private long lastUploadTime = 0;          // 哨兵检测：上次上传定时事件时间

    // 双管线采集相关
    private long locationInterval = 180000L;
    /**
     * Forwarded to TrackerService as the continuousMode extra.
     */
    private boolean continuousMode = false;

    // :tracker 进程守护
    private ProcessGuard processGuard;
    /**
     * Non-null exactly while the receiver is registered, so startTrackerProcess registers it once
     * and stopTrackerProcess unregisters it once.
     */
    private TrackerDataReceiver trackerReceiver;

    // 僵尸进程探测：:tracker 存活但长时间无新数据时重启采集管线
    private volatile long lastDataTime = 0;       // 上传闹钟上次成功上传数据的时间
    /**
     * Debounces zombie recovery: the heartbeat restarts the tracker again only after more than 180
     * seconds have passed since the last restart.
     */
    private volatile long lastHeartbeatTime = 0;   // 上次心跳触发僵尸恢复的时间（用于去抖）

    // 上次定位成功的时间
    private long lastFixTime = 0;

    // 本次定位结果是否已处理，防止重复写库
    private volatile boolean locationHandled = false;

    /**
     * 通知渠道ID
     */
    private static final String NOTIFICATION_CHANNEL_ID = "location_report_channel_v2";

    // :tracker 进程数据就绪广播接收器：tracker 采集落库后立即上传
    private class TrackerDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent carries no action, so nothing is done.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // A keep-alive request only makes sure the tracker is started and does not upload.
            if ("cn.privabex.trwuliu.action.ENSURE_HEARTBEAT".equals(action)) {
                // 保活请求：确保 :tracker 已启动
                ProcessGuard.ensureStarted(LocationReportService.this);
                return;
            }
            if (!"cn.privabex.trwuliu.action.TRACKER_DATA_READY".equals(action)) {
                return;
            }
            // Uploads right after the tracker reports new data; all three callbacks are empty, so
            // the result does not change any state here.
            TrackUploader.uploadTracks(uploader, new TrackUploader.UploadCallback() {
                @Override
                public void onSuccess(int count) {
                }

                @Override
                public void onError(String error) {
                }

                @Override
                public void onSkipped(String reason) {
                }
            });
        }
    }

    /**
     * Static entry point that routes through onStartCommand with START_TRACKER; a null context is
     * ignored and any launch failure is swallowed.
     */
    public static void startTrackerOnly(Context context) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, LocationReportService.class);
            intent.setAction("cn.privabex.trwuliu.action.START_TRACKER");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // From Android 8.0 a foreground-service start requires startForeground soon after,
                // which onStartCommand does before it dispatches the action.
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Throwable t) {
            // 启动失败时忽略
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stays true until onDestroy; it is public and volatile, so other threads can read the
        // running state.
        running = true;
        uploader = new AppPreferences(getApplicationContext());
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // Created once here and acquired only while a main-process location attempt runs.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LocationReportService:WakeLock");
        }
        mainHandler = new Handler(getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On a sticky restart the system passes a null intent; an empty action is handled the same
        // way, by rebuilding state from the stored order.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            // 系统重启服务时 intent 为 null，根据当前运单状态恢复
            // 必须先 startForeground，避免前台服务启动超时
            try {
                // startForeground must come before any early stopSelf, because this path may have
                // been launched with startForegroundService.
                startForeground(3001, buildForegroundNotification());
            } catch (Throwable t) {
                // 忽略 startForeground 失败
            }
            if (LocationReportManager.getInstance().isReporting(this)) {
                double mileage = LocationReportManager.getInstance().getMileage(this);
                // Interval and continuous mode are both derived from the stored mileage here,
                // whereas handleStart takes continuousMode from the intent extra.
                locationInterval = LocationReportManager.getReportInterval(mileage);
                continuousMode = LocationReportManager.isContinuousSpeed(mileage);
                scheduleLocationAlarm();
                scheduleUploadAlarm();
                startHeartbeat();
                // 恢复时同样启动 Watchdog 与 :tracker 守护
                WatchdogScheduler.scheduleWatchdog(this);
                startTrackerProcess();  // 启动 :tracker 独立进程双管线采集
                // Marks the order as started so that a START_REPORT arriving later is ignored by
                // handleStart.
                started.set(true);
            } else {
                // No order is being reported, so the restarted service ends itself.
                stopSelf();
            }
            // START_STICKY asks the system to recreate the service after it is killed, which leads
            // back into the null-intent branch above.
            return START_STICKY;
        }

        String action = intent.getAction();

        // 收到 intent 时先 startForeground
        try {
            // Every command, alarms included, enters the foreground first, because AlarmReceiver
            // and startTrackerOnly start the service with startForegroundService on Android 8.0
            // and later.
            startForeground(3001, buildForegroundNotification());
        } catch (Throwable t) {
            // 忽略 startForeground 失败
        }

        switch (action) {
            case "cn.privabex.trwuliu.action.START_REPORT":
                handleStart(intent);
                break;
            case "cn.privabex.trwuliu.action.STOP_REPORT":
                handleStop();
                break;
            case "cn.privabex.trwuliu.action.ALARM_REPORT":
                handleLocationAlarm();
                break;
            case "cn.privabex.trwuliu.action.UPLOAD_ALARM":
                handleUploadAlarm();
                break;
            case "cn.privabex.trwuliu.action.START_TRACKER":
                // 确保 :tracker 进程采集管线已启动
                startTrackerProcess();
                break;
            // An unknown action only keeps the service in the foreground.
            default:
                break;
        }

        return START_STICKY;
    }

    /**
     * 构建前台服务通知（轻量，不展示任何运单内容）
     */
    private android.app.Notification buildForegroundNotification() {
        // The channel is created before each build; creating a channel whose id already exists
        // does not add a second one.
        createNotificationChannel();
        return new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.dc_transparent)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("运单位置上报中")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setCategory("service")
                .build();
    }

    /**
     * 创建通知渠道（Android 8.0+ 必须）
     */
    private void createNotificationChannel() {
        // Channels exist only from Android 8.0; on older versions the builder ignores the channel
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    "位置上报服务",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.setDescription("运输过程中持续上报位置信息");
            // Sound and vibration are cleared so the ongoing notification stays silent.
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            NotificationManager nm = getSystemService(NotificationManager.class);
            if (nm != null) {
                nm.createNotificationChannel(channel);
            }
        }
    }

    /**
     * 处理开始上报（双管线采集模式）
     */
    private void handleStart(Intent intent) {
        // Only the first start after a stop goes on; any START_REPORT that repeats while running
        // returns here.
        if (!started.compareAndSet(false, true)) {
            return;
        }

        String orderId = intent.getStringExtra("orderId");
        // A missing mileage extra counts as 0.0 when the collection interval is worked out.
        double mileage = intent.getDoubleExtra("mileage", 0.0);

        // 双管线采集参数
        locationInterval = LocationReportManager.getReportInterval(mileage);
        continuousMode = intent.getBooleanExtra("continuousMode", false);

        // 初始化哨兵检测时间戳
        lastUploadTime = lastAlarmTime = System.currentTimeMillis();

        // Clears older tracks for this order before any upload, so only the newer data is sent.
        TrackUtil.deleteStaleTracks(orderId);

        // 启动时立即上传一次（处理残留数据）
        TrackUploader.uploadTracks(uploader, new TrackUploader.UploadCallback() {
            @Override
            public void onSuccess(int count) {
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onSkipped(String reason) {
            }
        });

        // 调度主进程采集闹钟
        scheduleLocationAlarm();

        // 调度主进程上传闹钟（定时上传本地轨迹）
        scheduleUploadAlarm();

        // 启动心跳（每120秒检查闹钟、tracker 进程存活与数据上传情况）
        startHeartbeat();

        // Watchdog 兜底保活
        WatchdogScheduler.scheduleWatchdog(this);

        // 启动独立 :tracker 进程采集管线
        startTrackerProcess();
    }

    /**
     * 处理结束上报
     */
    private void handleStop() {
        // Cleared first, so that a START_REPORT arriving during teardown can start a new order.
        started.set(false);

        // 取消 Watchdog
        WatchdogScheduler.cancelWatchdog(this);

        // 停止 :tracker 采集管线（含 ProcessGuard 与广播接收器）
        stopTrackerProcess();

        // 停止后立即上传一次
        TrackUploader.uploadTracks(uploader, new TrackUploader.UploadCallback() {
            @Override
            public void onSuccess(int count) {
                TrackStateStore.saveLastUploadTime(LocationReportService.this);
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onSkipped(String reason) {
            }
        });

        // 只有在没有其他运单时才删除所有轨迹
        if (!LocationReportManager.getInstance().isReporting(this)) {
            TrackUtil.deleteTrack();
        }

        // 取消两个闹钟
        cancelAlarms();

        // 清除 Handler 回调
        if (mainHandler != null) {
            // Removes the heartbeat and any pending GPS timeout, so neither runs after stopping.
            mainHandler.removeCallbacksAndMessages(null);
        }
        releaseWakeLock();
        // Passing true also removes the ongoing notification.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Cleared at the start of teardown, before any cleanup runs.
        running = false;
        cancelAlarms();
        releaseWakeLock();

        // 清除 Handler 回调
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        // 清理重试任务
        if (gpsTimeoutTask != null) {
            mainHandler.removeCallbacks(gpsTimeoutTask);
            gpsTimeoutTask = null;
        }

        // 停止 :tracker 独立进程采集管线（含 ProcessGuard.stopGuard + unregisterReceiver）
        stopTrackerProcess();

        // 释放定位客户端
        AmapLocationUtilNew.getInstance().onDestroy();

        super.onDestroy();
    }

    /**
     * 调度下一次采集闹钟
     */
    private void scheduleLocationAlarm() {
        // The field may still be null if onCreate could not get the service, so it is fetched
        // again.
        if (alarmManager == null) {
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        }

        if (alarmManager == null) {
            return;
        }

        // Uses the elapsed-realtime clock, which counts deep sleep; with the default 180000 ms
        // interval the alarm fires 3 minutes from now.
        long triggerAt = SystemClock.elapsedRealtime() + locationInterval;

        Intent intent = new Intent("cn.privabex.trwuliu.action.ALARM_BROADCAST");
        // Restricting the broadcast to this package means only this app's receivers get it.
        intent.setPackage(getPackageName());

        // With the fixed request code 9001 the same PendingIntent is reused, so each reschedule
        // replaces the pending alarm instead of adding a second one.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        locationAlarmIntent = PendingIntent.getBroadcast(this, 9001, intent, flags);
        scheduleAlarm(triggerAt, locationAlarmIntent);
    }

    /**
     * 调度上传闹钟（独立于采集闹钟，间隔 180 秒）
     */
    private void scheduleUploadAlarm() {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        }
        if (alarmManager == null) {
            return;
        }

        // The upload period is fixed at 180 seconds, independent of the collection interval.
        long triggerAt = SystemClock.elapsedRealtime() + 180000L;
        Intent intent = new Intent("cn.privabex.trwuliu.action.UPLOAD_BROADCAST");
        intent.setPackage(getPackageName());

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // A different action and request code keep this alarm apart from the collection alarm, so
        // neither replaces the other.
        uploadAlarmIntent = PendingIntent.getBroadcast(this, 9002, intent, flags);
        scheduleAlarm(triggerAt, uploadAlarmIntent);
    }

    /**
     * 获取 WakeLock
     */
    private void acquireWakeLock() {
        // The isHeld check keeps repeated starts from stacking acquisitions.
        if (wakeLock != null && !wakeLock.isHeld()) {
            // WakeLock 有超时保护，3 分钟后自动释放
            wakeLock.acquire(180000L);
        }
    }

    /**
     * 释放 WakeLock
     */
    private void releaseWakeLock() {
        // Releasing only a held lock avoids the exception that releasing an unheld lock throws;
        // the try also covers the timed lock expiring first.
        if (wakeLock != null && wakeLock.isHeld()) {
            try {
                wakeLock.release();
            } catch (Exception e) {
                // 忽略释放异常
            }
        }
    }

    /**
     * 调度精确闹钟（兼容 Android 12+）
     *
     * Android 12+（API 31）需要 SCHEDULE_EXACT_ALARM 权限
     * 才能使用 setExactAndAllowWhileIdle
     * 如果未获得权限，降级为 setWindow（2 分钟窗口）
     */
    private void scheduleAlarm(long triggerAt, PendingIntent pendingIntent) {
        // All branches use ELAPSED_REALTIME_WAKEUP, so the alarm wakes the device and triggerAt
        // must come from SystemClock.elapsedRealtime.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12+：检查是否可以精确闹钟
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(
                            AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pendingIntent);
                } else {
                    // 降级：允许 2 分钟窗口
                    alarmManager.setWindow(
                            AlarmManager.ELAPSED_REALTIME_WAKEUP,
                            triggerAt,
                            120000L,
                            pendingIntent);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Android 6.0~11：使用 setExactAndAllowWhileIdle
                alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pendingIntent);
            } else {
                // Android 5.x 及以下：使用 setExact
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pendingIntent);
            }
        } catch (SecurityException e) {
            // 兜底：使用 set（不精确，系统自动调整）
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pendingIntent);
        }
    }

    /**
     * 启动高精度定位（GPS+Network）
     *
     * setHttpTimeOut() 只控制网络超时，不控制 GPS 超时，
     * 因此由应用层 postDelayed 实现超时：120 秒后仍在定位 → stopLocation → 降级重试
     */
    private void startGpsLocation() {
        // 先停止当前定位
        AmapLocationUtilNew.getInstance().stopLocation();

        // The options object belongs to the shared location client, so these settings stay in
        // place until retryLocation changes them.
        AmapLocationUtilNew.getInstance().getAMapLocationClientOption()
                .setNeedAddress(false)
                .setWifiScan(true)
                .setOnceLocationLatest(true)
                .setHttpTimeOut(120000L)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 设置定位回调
        AmapLocationUtilNew.getInstance()
                .setzLocationListener(createLocationListener())
                .startLocation(this);

        // 取消上一个超时任务
        if (gpsTimeoutTask != null) {
            // Replacing the previous timeout keeps only one GPS timeout pending at a time.
            mainHandler.removeCallbacks(gpsTimeoutTask);
        }

        // GPS 超时：仍在定位则停止，未超过重试次数时降级为网络定位重试，否则结束本次定位
        gpsTimeoutTask = new Runnable() {
            @Override
            public void run() {
                // locating still being true after 120 seconds means no fix, failure or give-up
                // released the attempt.
                if (locating.get()) {
                    AmapLocationUtilNew.getInstance().stopLocation();

                    // Example: the first timeout raises retryCount from 0 to 1 and retries; once
                    // it reaches 2, the attempt ends.
                    if (retryCount < 2) {
                        retryCount++;
                        retryLocation();
                    } else {
                        releaseLocating();
                    }
                }
            }
        };

        mainHandler.postDelayed(gpsTimeoutTask, 120000L);
    }

    /**
     * 重试定位：停止之前的定位后改用省电模式（网络定位），30 秒后仍在定位则结束
     */
    private void retryLocation() {
        // Stops the current request before switching the shared client to Battery_Saving mode with
        // a 30-second network timeout.
        AmapLocationUtilNew.getInstance().stopLocation();

        AmapLocationUtilNew.getInstance().getAMapLocationClientOption()
                .setNeedAddress(false)
                .setWifiScan(true)
                .setOnceLocationLatest(true)
                .setHttpTimeOut(30000L)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

        AmapLocationUtilNew.getInstance()
                .setzLocationListener(createLocationListener())
                .startLocation(this);

        // Posted on a new handler and not stored, so handleStop and onDestroy do not remove it;
        // onLocationTimeout checks locating, so it acts only if an attempt is still open.
        new Handler(getMainLooper()).postDelayed(() -> onLocationTimeout(), 30000L);
    }

    /**
     * 位置回调监听器
     *
     * onFail: 未超过重试次数时降级重试，否则结束本次定位
     * onNext: 交由 handleLocationResult 写库
     */
    private AmapLocationUtilNew.ZLocationListener createLocationListener() {
        return new AmapLocationUtilNew.ZLocationListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFail(AMapLocation aMapLocation) {
                // The client is released before retrying; retryLocation then starts a new request
                // through the same getInstance call.
                AmapLocationUtilNew.getInstance().onDestroy();
                if (retryCount < 2) {
                    retryCount++;
                    retryLocation();
                } else {
                    releaseLocating();
                }
            }

            @Override
            public void onNext(AMapLocation aMapLocation) {
                // A result that arrives after this attempt was already handled is dropped.
                if (locationHandled) {
                    return;
                }
                handleLocationResult(aMapLocation);
            }
        };
    }

    /**
     * 处理定位结果
     *
     * 有效坐标写入本地轨迹表；上传由上传闹钟与 :tracker 数据就绪广播完成。
     */
    private void handleLocationResult(AMapLocation location) {
        // 每次定位只处理一次结果
        if (locationHandled) {
            return;
        }
        locationHandled = true;
        // An error code of 0 means success; anything else ends the attempt without writing.
        if (location == null || location.getErrorCode() != 0) {
            releaseLocating();
            return;
        }

        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        // 校验经纬度有效
        if (latitude == 0 || longitude == 0) {
            releaseLocating();
            return;
        }

        String orderId = LocationReportManager.getInstance().getOrderId(this);
        String orderNo = LocationReportManager.getInstance().getOrderNo(this);

        // With no current order id there is nothing to attach the point to, so it is dropped.
        if (TextUtils.isEmpty(orderId)) {
            releaseLocating();
            return;
        }

        // 停止定位
        AmapLocationUtilNew.getInstance().stopLocation();

        // 定位成功时更新时间戳
        lastFixTime = System.currentTimeMillis();

        // 单点入库
        OrderTrackRequestList orderParam = new OrderTrackRequestList();
        orderParam.setOrderId(orderId);
        orderParam.setOrderNo(orderNo);
        orderParam.setLat(latitude);
        orderParam.setLon(longitude);
        orderParam.setCounty(location.getAdCode());
        // The track time is the time of writing, not the fix time reported by the location.
        orderParam.setTrackTime(System.currentTimeMillis());
        TrackUtil.insertTrack(orderParam);

        // 记录最近采集时间
        TrackStateStore.saveLastCollectTime(this);

        // 释放 WakeLock
        releaseLocating();
    }

    /**
     * 处理采集闹钟触发
     *
     * 更新 lastAlarmTime；:tracker 未启动或已死时由主进程定位，并调度下一次闹钟
     */
    private void handleLocationAlarm() {
        // 闹钟触发哨兵检测时间戳
        lastAlarmTime = System.currentTimeMillis();
        // ProcessGuard 心跳
        if (processGuard != null) {
            processGuard.recordHeartbeat();
        }

        // :tracker 存活时主进程不定位
        boolean trackerDead = !trackerStarted || !ProcessGuard.isTrackerProcessAlive(this);
        if (trackerDead) {
            startLocating();
        }

        // 重新调度下次闹钟
        scheduleLocationAlarm();
    }

    /**
     * 处理上传闹钟触发：上传本地轨迹并调度下一次上传闹钟
     */
    private void handleUploadAlarm() {
        lastUploadTime = System.currentTimeMillis();
        if (processGuard != null) {
            processGuard.recordHeartbeat();
        }
        // Only a non-empty upload advances lastDataTime, so the heartbeat's zombie check measures
        // time since data last went out.
        TrackUploader.uploadTracks(uploader, new TrackUploader.UploadCallback() {
            @Override
            public void onSuccess(int count) {
                if (count > 0) {
                    lastDataTime = System.currentTimeMillis();
                }
            }
            @Override
            public void onError(String error) {
            }
            @Override
            public void onSkipped(String reason) {
            }
        });
        // Rescheduled after the upload is requested, because each upload alarm is one-shot.
        scheduleUploadAlarm();
    }

    /**
     * 网络定位重试超时：仍在定位则停止并结束本次定位
     */
    private void onLocationTimeout() {
        // Stops the request only if the attempt is still open, then releases the wake lock and the
        // flag.
        if (locating.get()) {
            AmapLocationUtilNew.getInstance().stopLocation();
            releaseLocating();
        }
    }

    /**
     * 心跳检测
     *
     * 每 120 秒检查：
     *   1. 采集闹钟超过 locationInterval + 120s 未触发 → 重新调度采集闹钟
     *   2. 上传闹钟超过 300s 未触发 → 重新调度上传闹钟
     *   3. :tracker 进程已死 → 重启采集管线
     *   4. :tracker 存活但长时间无新数据 → 重启采集管线并启动主进程采集
     * 运单已结束时心跳停止。
     */
    private void startHeartbeat() {
        // Without the handler the heartbeat cannot be posted.
        if (mainHandler == null) return;

        // 清除之前的心跳
        mainHandler.removeCallbacksAndMessages(null);

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 运单已结束，不再继续心跳
                if (!LocationReportManager.getInstance().isReporting(LocationReportService.this)) {
                    return;
                }

                // 宽限期 = 两次定时采集的间隔 + 120s 缓冲
                long alarmTimeout = locationInterval + 120_000;
                long elapsed = System.currentTimeMillis() - lastAlarmTime;

                // ① 定时采集闹钟哨兵检测
                if (elapsed > alarmTimeout) {
                    scheduleLocationAlarm();
                }

                // ① 补充：定时上传闹钟哨兵检测（阈值 300s）
                long uploadElapsed = System.currentTimeMillis() - lastUploadTime;
                if (uploadElapsed > 300_000L) {
                    scheduleUploadAlarm();
                }

                // ② :tracker 进程已死 → 重启采集管线
                if (trackerStarted && !ProcessGuard.isTrackerProcessAlive(LocationReportService.this)) {
                    stopTrackerProcess();
                    startTrackerProcess();
                }

                // ③ :tracker 僵尸检测（进程存活但无新数据）：
                // 超过 max(6 分钟, 3×间隔) 无新数据，且距上次恢复超过 180 秒时，
                // 重启采集管线并启动主进程采集
                if (trackerStarted && ProcessGuard.isTrackerProcessAlive(LocationReportService.this)
                        && lastDataTime > 0
                        && System.currentTimeMillis() - lastDataTime
                               > Math.max(360_000L, 3 * locationInterval)
                        && System.currentTimeMillis() - lastHeartbeatTime > 180_000L) {
                    lastHeartbeatTime = System.currentTimeMillis();
                    stopTrackerProcess();
                    startTrackerProcess();
                    // Besides restarting the tracker, one location attempt runs in this process to
                    // cover the gap.
                    startLocating();
                }

                // ④ ProcessGuard 心跳
                if (processGuard != null) {
                    processGuard.recordHeartbeat();
                }

                if (mainHandler != null) {
                    // Reposts itself, so the check repeats every 120 seconds until the order ends
                    // or the callbacks are cleared.
                    mainHandler.postDelayed(this, 120000L);
                }
            }
        }, 120000L);
    }

    /**
     * 取消采集闹钟与上传闹钟
     */
    private void cancelAlarms() {
        cancelLocationAlarm();
        cancelUploadAlarm();
    }

    /**
     * 取消采集闹钟
     */
    private void cancelLocationAlarm() {
        // Nulling the reference makes a repeated cancel a no-op.
        if (alarmManager != null && locationAlarmIntent != null) {
            alarmManager.cancel(locationAlarmIntent);
            locationAlarmIntent = null;
        }
    }

    /**
     * 取消上传闹钟
     */
    private void cancelUploadAlarm() {
        if (alarmManager != null && uploadAlarmIntent != null) {
            alarmManager.cancel(uploadAlarmIntent);
            uploadAlarmIntent = null;
        }
    }

    /**
     * 启动 :tracker 进程独立采集管线
     *
     * 获取 ProcessGuard，注册数据就绪广播接收器，并以前台服务方式启动 TrackerService。
     * 启动失败时由主进程采集管线兜底。
     */
    private void startTrackerProcess() {
        // Refreshed on every start, so a restart after stopTrackerProcess has a guard again.
        processGuard = ProcessGuard.getMainInstance(this);

        // Registered only once; stopTrackerProcess unregisters it and sets the field back to null.
        if (trackerReceiver == null) {
            trackerReceiver = new TrackerDataReceiver();
            IntentFilter filter = new IntentFilter("cn.privabex.trwuliu.action.TRACKER_DATA_READY");
            filter.addAction("cn.privabex.trwuliu.action.ENSURE_HEARTBEAT");
            registerReceiver(trackerReceiver, filter);
        }

        try {
            Intent intent = new Intent(this, TrackerService.class);
            intent.setAction("cn.privabex.trwuliu.action.TRACKER_START");
            // The tracker is given the same interval and mode as the main-process pipeline.
            intent.putExtra("collectIntervalMs", locationInterval);
            intent.putExtra("continuousMode", continuousMode);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
            // Set when the start call returns without throwing; handleLocationAlarm and the
            // heartbeat use it to decide who collects.
            trackerStarted = true;
        } catch (Exception e) {
            // 启动失败：由主进程采集管线兜底
            trackerStarted = false;
        }
    }

    /**
     * 停止 :tracker 进程独立采集管线
     *
     * 停止 ProcessGuard 并注销广播接收器；:tracker 存活时先发送停止指令，再 stopService。
     */
    private void stopTrackerProcess() {
        // The guard is stopped and dropped first, so this process stops recording heartbeats
        // during teardown.
        if (processGuard != null) {
            processGuard.stopGuard();
            processGuard = null;
        }
        if (trackerReceiver != null) {
            try {
                unregisterReceiver(trackerReceiver);
            } catch (Exception e) {
                // ignore
            }
            trackerReceiver = null;
        }
        // The stop command is sent only to a live tracker process; stopService then runs either
        // way.
        boolean trackerAlive = ProcessGuard.isTrackerProcessAlive(this);
        if (trackerAlive) {
            try {
                Intent intent = new Intent(this, TrackerService.class);
                intent.setAction("cn.privabex.trwuliu.action.TRACKER_STOP");
                startService(intent);
            } catch (Exception e) {
                // ignore
            }
        }
        try {
            stopService(new Intent(this, TrackerService.class));
        } catch (Exception e) {
            // ignore
        }
        // Cleared, so the next collection alarm locates in this process until the tracker is
        // started again.
        trackerStarted = false;
    }

    // 主进程是否已启动 :tracker 采集管线
    private boolean trackerStarted = false;

    /**
     * 开始主进程采集：置 locating 标志，获取 WakeLock 并启动 GPS 定位。
     */
    private void startLocating() {
        // Only one attempt at a time; a call made while locating has no effect.
        if (!locating.compareAndSet(false, true)) {
            // 正在定位中，忽略
            return;
        }

        // Retry count and handled flag are reset together, so each attempt gets its full retries
        // and accepts one result.
        retryCount = 0;
        locationHandled = false;
        locationStartTime = System.currentTimeMillis();

        // The wake lock is taken before GPS starts, so the device stays awake for the request and
        // its timeout.
        acquireWakeLock();
        startGpsLocation();
    }

    /**
     * 定位结束：释放 WakeLock 与 locating 标志。
     */
    private void releaseLocating() {
        releaseWakeLock();
        // compareAndSet from true makes a second release of the same attempt harmless.
        locating.compareAndSet(true, false);
    }

    // 闹钟广播接收器：将上传/采集闹钟转为服务指令
    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            Intent serviceIntent = new Intent(context, LocationReportService.class);
            if ("cn.privabex.trwuliu.action.UPLOAD_BROADCAST".equals(intent.getAction())) {
                serviceIntent.setAction("cn.privabex.trwuliu.action.UPLOAD_ALARM");
            } else {
                serviceIntent.setAction("cn.privabex.trwuliu.action.ALARM_REPORT");
            }
            // From Android 8.0 the service must be started as a foreground service; onStartCommand
            // then calls startForeground before handling the action.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        }
    }
}
