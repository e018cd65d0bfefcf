// 替身: 友盟推送 SDK 的 NotificationProxyBroadcastReceiver, 收通知栏推送的点击。应用没有设置自己的点击处理,
// 照 SDK 默认的处理按消息的 after_open 打开: go_app 打开应用 (启动页), go_activity 打开消息指定的页面
// (extra 的键值作为字符串 extra 带上), go_url 用浏览器打开网址。
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class NotificationProxyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String body = intent.getStringExtra("body");
        if (body == null) {
            return;
        }
        try {
            JSONObject message = new JSONObject(body);
            JSONObject content = message.getJSONObject("body");
            Intent open;
            switch (content.optString("after_open")) {
                case "go_activity":
                    open = new Intent().setClassName(context, content.getString("activity"));
                    break;
                case "go_url":
                    open = new Intent(Intent.ACTION_VIEW, Uri.parse(content.getString("url")));
                    break;
                default:
                    open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    break;
            }
            JSONObject extra = message.optJSONObject("extra");
            if (extra != null) {
                for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    open.putExtra(key, extra.getString(key));
                }
            }
            context.startActivity(open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (JSONException e) {
            // 消息不全, 不打开
        }
    }
}
