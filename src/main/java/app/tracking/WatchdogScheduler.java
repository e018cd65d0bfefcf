/*
 * Sets and cancels a single one-shot wake-up alarm that fires WatchdogAlarmReceiver 15 minutes
 * later. Both methods build the PendingIntent with the same request code, receiver intent and
 * flags, so cancelWatchdog matches what scheduleWatchdog set. A new schedule replaces the pending
 * alarm instead of adding another.
 */
package app.tracking;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.privabex.trwuliu.driver.service.WatchdogAlarmReceiver;

public final class WatchdogScheduler {
    public static void scheduleWatchdog(Context context) {
        if (context == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        // On API 31 and later, without the exact-alarm grant, the method returns without
        // scheduling anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            return;
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists from API 23; the broadcast needs no extras filled in later.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 3001, new Intent(context, WatchdogAlarmReceiver.class), flags);
        // 900,000 ms is 15 minutes, counted in wall-clock time to match RTC_WAKEUP.
        long triggerAt = System.currentTimeMillis() + 900_000;
        try {
            // Fires once, even while the device is idle; keeping a watchdog running requires
            // calling scheduleWatchdog again.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        } catch (SecurityException error) {
            new StringBuilder().append("Watchdog schedule failed (security): ").append(error.getMessage());
        }
    }

    public static void cancelWatchdog(Context context) {
        if (context == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 3001, new Intent(context, WatchdogAlarmReceiver.class), flags);
        // Cancels only if this PendingIntent matches the scheduled one, which is why the request
        // code, intent and flags mirror scheduleWatchdog.
        alarmManager.cancel(pendingIntent);
    }
}
