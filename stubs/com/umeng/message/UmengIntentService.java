// 替身: 友盟推送 SDK 收消息的入口 UmengIntentService (真的由友盟的长连接通道把推送交给它, 清单由 SDK 合并进来)。
// 这里由宿主或测试把推送交给它: extra "alias" 与 "alias_type" 是推送的目标别名, "body" 是友盟的消息 JSON
// ({"msg_id", "display_type": "notification", "body": {"title", "text", "after_open", "activity", "url"}, "extra": {...}})。
// 目标别名不是应用用 PushAgent 设的别名时不收 (推送发给了别的设备); 通知消息照 SDK 默认的处理显示为通知栏通知,
// 点通知时交给 NotificationProxyBroadcastReceiver。
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengIntentService extends Service {
    private static final String CHANNEL_ID = "umeng_push";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String body = intent == null ? null : intent.getStringExtra("body");
        if (body != null && PushAgent.getInstance(this).hasAlias(intent.getStringExtra("alias"), intent.getStringExtra("alias_type"))) {
            try {
                notify(new JSONObject(body), body);
            } catch (JSONException e) {
                // 不是友盟的消息格式, 丢掉
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void notify(JSONObject message, String body) throws JSONException {
        if (!"notification".equals(message.optString("display_type"))) {
            return;
        }
        JSONObject content = message.getJSONObject("body");
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = message.optString("msg_id").hashCode();
        Intent click = new Intent(this, NotificationProxyBroadcastReceiver.class).putExtra("body", body);
        PendingIntent pending = PendingIntent.getBroadcast(this, id, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        int icon = getApplicationInfo().icon;
        manager.notify(id, builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(content.optString("title"))
                .setContentText(content.optString("text"))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
    }
}
