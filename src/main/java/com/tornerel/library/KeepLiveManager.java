package com.tornerel.library;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

//SCREEN_ON 出现了finishActivity  SCREEN_OFF 出现了startActivity  USER_PRESENT 出现了finishActivity

/**
 * 当检测到了屏幕解锁时，关闭PixelActivity，当屏幕关闭时，再去把PixelActivity拉起。
 */
 public class KeepLiveManager {

     private final static KeepLiveManager instance = new KeepLiveManager();

     private ScreenStateReceiver screenReceiver;

     private PixelActivity activity;

     public static KeepLiveManager getInstance() {
          return instance;
     }

     public void registerScreenReceiver(Context context) {
          screenReceiver = new ScreenStateReceiver();
          IntentFilter filter = new IntentFilter();
          filter.addAction(Intent.ACTION_SCREEN_OFF);
          filter.addAction(Intent.ACTION_USER_PRESENT);
          filter.addAction(Intent.ACTION_SCREEN_ON);
          context.registerReceiver(screenReceiver, filter);
     }

     public void setActivity(PixelActivity activity) {
          this.activity = activity;

     }

     public void promoteToForeground(Service service) {
          if (Build.VERSION.SDK_INT < 25) {
               service.startService(new Intent(service, GrayInnerService.class));
               service.startForeground(1001, new Notification());
          } else {
               service.startForeground(1001, new Notification());
          }
     }

     public void unregisterScreenReceiver(Context context) {
          finishActivity();
          if (this.screenReceiver != null) {
               context.unregisterReceiver(screenReceiver);
          }
     }

     private void finishActivity() {
          Activity current = activity;
          if (current != null) {
               current.finish();
          }
     }

     private void startPixelActivity(Context context) {
          Intent intent = new Intent(context, PixelActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
     }

     // 广播监听是否屏幕开启
     class ScreenStateReceiver extends BroadcastReceiver {

          @Override
          public void onReceive(Context context, Intent intent) {
               String action = intent.getAction();
               switch (action) {
                    case Intent.ACTION_SCREEN_OFF:
                         System.out.print("off");
                         startPixelActivity(context);
                         break;
                    case Intent.ACTION_SCREEN_ON:
                         System.out.print("on");
                         finishActivity();
                         break;
                    case Intent.ACTION_USER_PRESENT:
                         System.out.print("present");
                         finishActivity();
                         break;
                    default:
                         break;
               }

          }
     }

     // api 25以下用这个
     public static class GrayInnerService extends Service {

          @Override
          public IBinder onBind(Intent intent) {
               return null;
          }

          @Override
          public int onStartCommand(Intent intent, int flags, int startId) {
               startForeground(1001, new Notification());
               stopForeground(true);
               stopSelf();
               return super.onStartCommand(intent, flags, startId);
          }
     }
}
