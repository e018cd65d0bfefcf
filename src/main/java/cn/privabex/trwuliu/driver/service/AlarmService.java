/*
 * Runs a foreground service that starts the periodic tracking loop. Each start command posts an
 * ongoing notification and arms an alarm that broadcasts to AlarmReceiver, which starts
 * PushIntentService. scheduleAlarm, onDestroy and PushIntentService.scheduleNextAlarm all build
 * the same PendingIntent, so later alarms replace this one and onDestroy cancels whichever one is
 * pending.
 */
package cn.privabex.trwuliu.driver.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.SystemClock;

import cn.privabex.trwuliu.driver.receivers.AlarmReceiver;

import com.tornerel.library.KeepLiveService;
import com.umeng.umzid.R;

import net.grandcentrix.tray.AppPreferences;

public class AlarmService extends KeepLiveService {
    private AppPreferences preferences;

    /**
     * Arms the alarm at the current elapsed time, so it fires at once and starts the first
     * PushIntentService run. Later runs are armed by PushIntentService through the same
     * PendingIntent.
     */
    private void scheduleAlarm() {
        AlarmManager mManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // 通过AlarmReceiver启动PushIntentService
        Intent intent2Receive = new Intent(this, AlarmReceiver.class);
        // The action and request code 0 must match onDestroy and
        // PushIntentService.scheduleNextAlarm so that all three build an equal PendingIntent. With
        // FLAG_UPDATE_CURRENT that intent is reused, so a new alarm replaces the old one and
        // cancel removes it.
        intent2Receive.setAction("cn.privabex.trwuliu.driver.action.AlarmReceiver");
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent2Receive, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,SystemClock.elapsedRealtime(),pi);
        }else{
            if (Build.VERSION.SDK_INT >= 19) {
                mManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), pi);
            } else {
                // Below API 19 a repeating alarm every 3 * 60 * 1000 = 180000 ms (3 minutes) is
                // set, because PushIntentService.scheduleNextAlarm arms nothing on those versions.
                mManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime(), 3 * 60 * 1000, pi);
            }
        }
    }

    /**
     * Promotes the service to foreground with notification id 1. Android 8.0 and later need a
     * channel, so one keyed by the package name is created before the builder refers to it.
     */
    private void startForegroundNotification(){
        Context context = this;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //发布渠道
            String CHANNEL_ID = context.getPackageName();
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,  "DRIVER", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true); //闪光
            channel.setLightColor(Color.BLUE); //指定闪光是呈现的颜色
            channel.setShowBadge(true); //桌面launcher消息角标
            mNotificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(context.getApplicationContext(),CHANNEL_ID);
        }else{
            builder = new Notification.Builder(context.getApplicationContext());
        }
        builder.setSmallIcon(R.mipmap.ic_notify_logo)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("轨迹服务正在运行")
                .setWhen(System.currentTimeMillis());
        int id = 1;
        // Notification.Builder.build only exists from API 16, so startForeground is called only on
        // those versions.
        if(Build.VERSION.SDK_INT>=16) {
            startForeground(id,builder.build());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AlarmManager mManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // 取消已设置的Alarm
        Intent intent2Receive = new Intent(this, AlarmReceiver.class);
        // Rebuilt with the same action and request code so that cancel matches the PendingIntent
        // armed by scheduleAlarm or scheduleNextAlarm.
        intent2Receive.setAction("cn.privabex.trwuliu.driver.action.AlarmReceiver");
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent2Receive, PendingIntent.FLAG_UPDATE_CURRENT);
        mManager.cancel(pi);
    }

    /**
     * Runs on every start, so the notification and an immediate alarm are set again each time.
     * START_REDELIVER_INTENT asks the system to restart the service with the last intent if the
     * process is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int i, int j) {
        this.preferences = new AppPreferences(this);
        startForegroundNotification();
        scheduleAlarm();
        return START_REDELIVER_INTENT;
    }
}
