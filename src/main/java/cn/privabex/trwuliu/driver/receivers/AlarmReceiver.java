/*
 * Receives the alarm broadcast armed by AlarmService and PushIntentService and starts
 * PushIntentService for one shipping-note send.
 */
package cn.privabex.trwuliu.driver.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.privabex.trwuliu.driver.service.PushIntentService;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intent1 = new Intent(context, PushIntentService.class);
        context.startService(intent1);
    }
}
