package com.tornerel.library;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 前台服务：创建时注册屏幕状态广播，销毁时注销。
 */

public class KeepLiveService extends Service {

     @Override
     public void onCreate() {
          super.onCreate();
          KeepLiveManager.getInstance().registerScreenReceiver(this);

     }

     @Override
     public void onDestroy() {
          KeepLiveManager.getInstance().unregisterScreenReceiver(this);
          super.onDestroy();

     }

     @Override
     public int onStartCommand(Intent intent, int flags, int startId) {
          KeepLiveManager.getInstance().promoteToForeground(this);
          return START_STICKY;
     }

     @Override
     public IBinder onBind(Intent intent) {
          return null;
     }
}
