/*
 * Process-wide singleton that starts and stops location reporting for one order. It keeps the
 * order id, order number, mileage and a reporting flag in AppPreferences, and sends START_REPORT
 * or STOP_REPORT intents to LocationReportService. startReporting clears leftover state when the
 * flag says reporting but the service's running flag is false. It then skips a repeat start for
 * the same order and blocks restarting an order stopped less than 30 seconds ago; stopReporting
 * records that order and its stop time for this check. restoreReporting replays a persisted order
 * after a process restart, and the remaining methods decide when to send the user to the
 * exact-alarm settings screen.
 */
package app.tracking;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.privabex.trwuliu.driver.service.LocationReportService;

import net.grandcentrix.tray.AppPreferences;

/**
 * 定位上报控制器（单例），统一管理上报生命周期。
 * 使用 AppPreferences 持久化关键状态，进程被杀后仍可恢复。
 *
 * 根据里程（km）动态调整上报频率：
 * - ≤ 0：每 3 分钟上报
 * - 0‑30：每 30 秒上报
 * - 30‑50：每 1 分钟上报
 * - > 50：每 2 分钟上报
 */
public class LocationReportManager {

    /**
     * volatile so that the double-checked getInstance sees a fully constructed instance from any
     * thread.
     */
    private static volatile LocationReportManager instance;

    private LocationReportManager() {
    }

    public static LocationReportManager getInstance() {
        // The unlocked first check avoids synchronizing once the instance exists; the second check
        // inside the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (LocationReportManager.class) {
                if (instance == null) {
                    instance = new LocationReportManager();
                }
            }
        }
        return instance;
    }

    // ──── 持久化 Key（使用 SP 而非内存，防止进程被杀后丢失） ────
    private static final String KEY_IS_REPORTING = "location_report_is_reporting";
    /**
     * Every key is read and written through a fresh AppPreferences built on the application
     * context, so all methods share one persisted state.
     */
    private static final String KEY_ORDER_ID = "location_report_order_id";
    private static final String KEY_ORDER_NO = "location_report_order_no";
    private static final String KEY_MILEAGE = "location_report_mileage";
    private static final String KEY_LAST_EXACT_ALARM_GUIDE_TIME = "last_exact_alarm_guide_time";
    private static final String KEY_LAST_STOP_TIME = "location_report_last_stop_time";
    private static final String KEY_LAST_STOPPED_ORDER_ID = "location_report_last_stopped_order_id";

    // ──── 分级阈值（单位：km） ────
    private static final double SPEED_PARKING = 0.0;
    /**
     * Upper bounds of the mileage bands, compared inclusively in getReportInterval.
     */
    private static final double SPEED_LOW = 30.0;
    private static final double SPEED_MID = 50.0;

    // ──── 分级上报间隔（毫秒） ────
    public static final long INTERVAL_PARKING = 180_000;  // ≤ 0：3 分钟
    public static final long INTERVAL_LOW = 30_000;       // 0‑30：30 秒
    public static final long INTERVAL_MID = 60_000;       // 30‑50：1 分钟
    public static final long INTERVAL_HIGH = 120_000;     // > 50：2 分钟

    /**
     * 根据里程获取对应的上报间隔（毫秒）
     *
     * @param speed 里程（km）
     * @return 上报间隔（毫秒）
     */
    public static long getReportInterval(double speed) {
        // Each band includes its upper bound: 0 or below gives 180 s, 30 gives 30 s, 30.5 and 50
        // give 60 s, and 50.1 gives 120 s.
        if (speed <= SPEED_PARKING) {
            return INTERVAL_PARKING;
        } else if (speed <= SPEED_LOW) {
            return INTERVAL_LOW;
        } else if (speed <= SPEED_MID) {
            return INTERVAL_MID;
        } else {
            return INTERVAL_HIGH;
        }
    }

    /**
     * 判断是否处于持续上报区间（0–30 km）。
     */
    public static boolean isContinuousSpeed(double speed) {
        // True exactly for the band where getReportInterval returns INTERVAL_LOW, so
        // continuousMode and the 30 s interval always agree.
        return speed > SPEED_PARKING && speed <= SPEED_LOW;
    }

    // ──── 公开接口 ────

    /**
     * 开始上报。
     */
    public void startReporting(Context context, String orderId, String orderNo, double mileage) {
        // A null context or an empty order id starts nothing and leaves the persisted state
        // untouched.
        if (context == null || TextUtils.isEmpty(orderId)) {
            return;
        }

        new StringBuilder().append("startReporting called: orderId=").append(orderId).append(", orderNo=").append(orderNo).append(", mileage=").append(mileage);

        AppPreferences preferences = new AppPreferences(context.getApplicationContext());

        // 容错：如果 SP 中标记为"正在上报"但实际 Service 已经不在运行（进程被杀），
        // 说明是进程被终止后遗留的脏状态，应清除后重新启动 Service。
        boolean spIsReporting = isReporting(context);
        boolean serviceAlive = LocationReportService.running;
        // When the preferences say reporting but the service's running flag is false, the
        // persisted order is treated as left over and cleared before anything else is checked.
        if (spIsReporting && !serviceAlive) {
            new StringBuilder().append("startReporting: SP state is stale (isReporting=true but Service not alive). " + "Process was likely killed. Clearing stale state and restarting. orderId=").append(orderId);
            // 清除脏状态
            preferences.put(KEY_IS_REPORTING, false);
            preferences.put(KEY_ORDER_ID, "");
            preferences.put(KEY_ORDER_NO, "");
            preferences.put(KEY_MILEAGE, 0f);
            // Clearing the stop time too means the 30-second cooldown below cannot block this
            // restart.
            preferences.put(KEY_LAST_STOP_TIME, 0L);
        }

        // 如果是同一个订单且已在上报中，跳过（避免重复启动）
        if (isReporting(context) && TextUtils.equals(orderId, preferences.getString(KEY_ORDER_ID, ""))) {
            // Reached only when the flag, re-read after any clearing above, is still true and the
            // persisted order id equals orderId; a different order id falls through and replaces
            // the persisted one.
            new StringBuilder().append("startReporting skipped: already reporting same orderId=").append(orderId);
            return;
        }

        // 冷却保护：防止刚停止后立即重新启动
        // 但允许不同订单立即启动
        long lastStopTime = preferences.getLong(KEY_LAST_STOP_TIME, 0L);
        // Cooldown window of 30,000 ms from the last stopReporting. Example: if order A stopped 12
        // s ago, startReporting(A) returns below, while startReporting(B) goes ahead.
        if (lastStopTime > 0 && (System.currentTimeMillis() - lastStopTime) < 30_000) {
            // 如果是同一个订单（刚停止又重新启动），才拦截
            if (TextUtils.equals(orderId, preferences.getString(KEY_LAST_STOPPED_ORDER_ID, ""))) {
                new StringBuilder().append("startReporting blocked: same order stopped ").append((System.currentTimeMillis() - lastStopTime) / 1000).append("s ago, cooldown active");
                return;
            }
            // 不同订单 → 允许立即启动
            new StringBuilder().append("startReporting: cooldown active but new order, allow. orderId=").append(orderId);
        }

        // 根据里程选择上报间隔
        long intervalMs = getReportInterval(mileage);
        new StringBuilder().append("startReporting: orderId=").append(orderId).append(", orderNo=").append(orderNo).append(", mileage=").append(mileage).append("km, interval=").append(intervalMs / 1000).append("s");

        // 持久化状态到 SP（进程被杀后仍可恢复）
        preferences.put(KEY_IS_REPORTING, true);
        // Persisted before the intent is sent, so the getters and restoreReporting already return
        // this order when the service starts.
        preferences.put(KEY_ORDER_ID, orderId);
        preferences.put(KEY_ORDER_NO, orderNo != null ? orderNo : "");
        // Stored as a float, so getMileage and restoreReporting return the float-rounded value,
        // not the original double.
        preferences.put(KEY_MILEAGE, (float) mileage);

        // 启动前台 Service
        Intent intent = new Intent(context, LocationReportService.class);
        intent.setAction("cn.privabex.trwuliu.action.START_REPORT");
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNo", orderNo != null ? orderNo : "");
        intent.putExtra("mileage", mileage);
        // Derived from the same mileage as the interval band, so the service receives the raw
        // mileage together with the band flag.
        intent.putExtra("continuousMode", isContinuousSpeed(mileage));

        // From API 26 a service started while the app may be in the background needs
        // startForegroundService; earlier versions use plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * 停止上报。
     */
    public void stopReporting(Context context) {
        if (context == null) {
            return;
        }

        AppPreferences preferences = new AppPreferences(context.getApplicationContext());

        // 记住刚停止的订单 ID，用于 startReporting 的冷却保护
        String currentOrderId = preferences.getString(KEY_ORDER_ID, "");
        // Saved before KEY_ORDER_ID is cleared below; in the reverse order an empty id would be
        // stored and the cooldown would never match.
        preferences.put(KEY_LAST_STOPPED_ORDER_ID, currentOrderId);

        // 清除持久化状态
        preferences.put(KEY_IS_REPORTING, false);
        preferences.put(KEY_ORDER_ID, "");
        preferences.put(KEY_ORDER_NO, "");
        preferences.put(KEY_MILEAGE, 0f);

        // 记录停止时间（用于冷却保护）
        preferences.put(KEY_LAST_STOP_TIME, System.currentTimeMillis());

        // 停止前台 Service
        Intent intent = new Intent(context, LocationReportService.class);
        intent.setAction("cn.privabex.trwuliu.action.STOP_REPORT");
        // Stopping is delivered as a STOP_REPORT intent, so the service itself handles shutting
        // down.
        context.startService(intent);
    }

    /**
     * 是否正在上报（从 SP 读取，进程重启后仍可用）
     */
    public boolean isReporting(Context context) {
        if (context == null) {
            return false;
        }
        AppPreferences preferences = new AppPreferences(context.getApplicationContext());
        // A missing key reads as false, so nothing counts as reporting until startReporting has
        // written the flag.
        return preferences.getBoolean(KEY_IS_REPORTING, false);
    }

    /**
     * 获取当前上报的订单ID（从 SP 读取）
     */
    public String getOrderId(Context context) {
        if (context == null) {
            return null;
        }
        AppPreferences preferences = new AppPreferences(context.getApplicationContext());
        // Null when the key was never written; an empty string after stopReporting or after
        // leftover state was cleared.
        return preferences.getString(KEY_ORDER_ID, null);
    }

    /**
     * 获取当前上报的订单号（从 SP 读取）
     */
    public String getOrderNo(Context context) {
        if (context == null) {
            return null;
        }
        AppPreferences preferences = new AppPreferences(context.getApplicationContext());
        return preferences.getString(KEY_ORDER_NO, null);
    }

    /**
     * 获取当前里程（从 SP 读取）
     */
    public double getMileage(Context context) {
        if (context == null) {
            return 0;
        }
        AppPreferences preferences = new AppPreferences(context.getApplicationContext());
        // 0 when nothing is stored or after stopReporting.
        return preferences.getFloat(KEY_MILEAGE, 0f);
    }

    /**
     * 从 SP 恢复上报状态——进程被杀后重新拉起 Service。
     */
    public void restoreReporting(Context context) {
        String orderId = getOrderId(context);
        // A null context also ends here, because getOrderId returns null for it.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        String orderNo = getOrderNo(context);
        double mileage = getMileage(context);
        // 清除冷却期，避免 restore 被自己拦截
        AppPreferences preferences = new AppPreferences(context.getApplicationContext());
        // Forcing the flag to false keeps startReporting out of both the leftover-state branch and
        // the same-order skip, and zeroing the stop time keeps the cooldown from blocking the
        // restore.
        preferences.put(KEY_IS_REPORTING, false);
        preferences.put(KEY_LAST_STOP_TIME, 0L);
        startReporting(context, orderId, orderNo, mileage);
    }

    // ──── 精确闹钟权限相关 ────

    /**
     * 检查是否需要引导用户去开启精确闹钟权限。
     * 条件：Android 12+ 且未获得精确闹钟权限且距离上次引导超过 7 天。
     */
    public boolean needsExactAlarmPermission(Context context) {
        if (context == null) {
            return false;
        }

        // Exact alarms need no user grant before API 31, so there is nothing to guide the user to.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A missing AlarmManager or an already granted permission both mean no prompt.
        if (alarmManager == null || alarmManager.canScheduleExactAlarms()) {
            return false;
        }

        AppPreferences preferences = new AppPreferences(context.getApplicationContext());
        long lastGuideTime = preferences.getLong(KEY_LAST_EXACT_ALARM_GUIDE_TIME, 0L);
        // Seven days is 604,800,000 ms. With no stored guide time the default 0 makes the gap the
        // whole current epoch time, so the first check after the grant is found missing returns
        // true.
        return (System.currentTimeMillis() - lastGuideTime) > 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 标记已引导用户（避免重复弹窗）
     */
    public void markExactAlarmGuideShown(Context context) {
        if (context == null) {
            return;
        }
        AppPreferences preferences = new AppPreferences(context.getApplicationContext());
        // This is the time that needsExactAlarmPermission measures its seven-day gap from.
        preferences.put(KEY_LAST_EXACT_ALARM_GUIDE_TIME, System.currentTimeMillis());
    }

    /**
     * 打开系统精确闹钟设置页，失败时退回应用详情页。
     */
    public boolean openExactAlarmSettings(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
            // The package: URI points the settings screen at this app's own entry.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            // NEW_TASK is required because the context passed in need not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // true means only that startActivity did not throw, not that the user granted
            // anything.
            return true;
        } catch (Exception e) {
            new StringBuilder().append("openExactAlarmSettings failed: ").append(e.getMessage());
            // 兜底：打开应用详情页，让用户手动找到精确闹钟权限
            try {
                // Any exception from the first attempt ends up here, including the screen not
                // being available.
                Intent fallbackIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                fallbackIntent.setData(Uri.parse("package:" + context.getPackageName()));
                fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(fallbackIntent);
                return true;
            } catch (Exception e2) {
                new StringBuilder().append("openExactAlarmSettings fallback also failed: ").append(e2.getMessage());
                // Neither screen could be opened, so the caller gets false.
                return false;
            }
        }
    }
}
