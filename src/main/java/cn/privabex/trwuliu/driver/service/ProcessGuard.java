package cn.privabex.trwuliu.driver.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.List;

/**
 * 进程守护：主进程与 :tracker 采集进程各持一个，记录心跳，查 :tracker 是否存活，
 * :tracker 采集落库后通知主进程上传
 */
final class ProcessGuard {
    private static final String ACTION_DATA_READY = "cn.privabex.trwuliu.action.TRACKER_DATA_READY";
    // 超过该时间无心跳视为 :tracker 已停止（心跳间隔 120s）
    private static final long HEARTBEAT_TIMEOUT = 300 * 1000L;

    private static ProcessGuard mainInstance;
    private static ProcessGuard trackerInstance;

    private volatile long lastHeartbeat;
    private volatile boolean guarding;

    private ProcessGuard() {
    }

    /**
     * 主进程（LocationReportService）的守护
     */
    static synchronized ProcessGuard getMainInstance(Context context) {
        if (mainInstance == null) {
            mainInstance = new ProcessGuard();
        }
        mainInstance.startGuard();
        return mainInstance;
    }

    /**
     * :tracker 进程（TrackerService）的守护
     */
    static synchronized ProcessGuard getTrackerInstance(Context context) {
        if (trackerInstance == null) {
            trackerInstance = new ProcessGuard();
        }
        trackerInstance.startGuard();
        return trackerInstance;
    }

    private void startGuard() {
        guarding = true;
        lastHeartbeat = System.currentTimeMillis();
    }

    void recordHeartbeat() {
        lastHeartbeat = System.currentTimeMillis();
    }

    void stopGuard() {
        guarding = false;
    }

    /**
     * :tracker 是否存活：系统进程列表里有 :tracker 进程，或 TrackerService 跑在本进程且仍有心跳
     */
    static boolean isTrackerProcessAlive(Context context) {
        String trackerProcess = context.getPackageName() + ":tracker";
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (trackerProcess.equals(info.processName)) {
                    return true;
                }
            }
        }
        ProcessGuard guard = trackerInstance;
        return TrackerService.running && guard != null && guard.guarding
                && System.currentTimeMillis() - guard.lastHeartbeat < HEARTBEAT_TIMEOUT;
    }

    /**
     * :tracker 已停止时重新拉起（无 action 启动，TrackerService 按保存的状态恢复采集）
     */
    static void ensureStarted(Context context) {
        if (isTrackerProcessAlive(context)) {
            return;
        }
        Intent intent = new Intent(context, TrackerService.class);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            // 后台限制下启动失败，由主进程采集兜底
        }
    }

    /**
     * :tracker 采集落库后通知主进程立即上传
     */
    static void sendReviveBroadcasts(Context context) {
        Intent intent = new Intent(ACTION_DATA_READY);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
