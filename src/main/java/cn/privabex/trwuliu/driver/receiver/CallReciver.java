package cn.privabex.trwuliu.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import cn.privabex.trwuliu.driver.service.UpLocService;
import cn.privabex.trwuliu.driver.utils.MyLog;

public class CallReciver extends BroadcastReceiver {
    private String TAG = "CALL";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        MyLog.e(TAG, "[Broadcast]" + action);
        // 去电
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            MyLog.e(TAG, "拨打电话");
            doReceivePhone(context, intent);
        } else {
            MyLog.e(TAG, "接电话");
            doReceivePhone(context, intent);
        }
    }

    public void doReceivePhone(Context context, Intent intent) {
        String phoneNumber = intent
                .getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        // Reads the current call state rather than the state extra, so the branch reflects the
        // phone at delivery time.
        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int state = telephony.getCallState();
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                // 输出来电号码
                MyLog.e(TAG, "[Broadcast]等待接电话=" + phoneNumber);
                break;
            // Only a return to idle starts the upload service, so the location is sent each time a
            // call ends.
            case TelephonyManager.CALL_STATE_IDLE:
                MyLog.e(TAG, "[Broadcast]电话挂断=" + phoneNumber);
                getLocation(context);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                MyLog.e(TAG, "[Broadcast]通话中=" + phoneNumber);
                break;
        }
    }

    //启动service--在线程发送位置信息
    private void getLocation(Context context) {
        Intent intent = new Intent(context, UpLocService.class);
        context.startService(intent);
    }
}
