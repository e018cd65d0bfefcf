package cn.privabex.trwuliu.driver.utils;

import android.content.Context;
import android.text.TextUtils;

import app.tracking.LocationReportManager;
import app.tracking.WatchdogScheduler;

import cn.privabex.trwuliu.driver.service.LocationReportService;

/**
 * 权限开启后重新拉起轨迹上报：有运输中的订单而上报服务已停止时恢复上报
 */
public class TrackServiceRestarter {

    public static void rearmIfNeeded(Context context) {
        // 没有定位权限时拉起也采集不到
        if (context == null || !PermissionChecker.hasCoreLocation(context)) {
            return;
        }
        String orderId = LocationReportManager.getInstance().getOrderId(context);
        if (TextUtils.isEmpty(orderId) || LocationReportService.running) {
            return;
        }
        LocationReportManager.getInstance().restoreReporting(context);
        WatchdogScheduler.scheduleWatchdog(context);
    }
}
