package cn.privabex.trwuliu.driver.receiver;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;

import cn.privabex.trwuliu.driver.service.UpLocService;
import cn.privabex.trwuliu.driver.utils.MyLog;

/**
 * 网络变化监听
 */
public class NetWorkListener extends BroadcastReceiver {
    private PowerManager.WakeLock wakeLock;//锁屏唤醒

    @Override
    @TargetApi(21)
    public void onReceive(Context context, Intent intent) {
        System.out.println("网络状态发生变化");
        // Before API 21 the state is read per network type. Any connected type starts the upload
        // service.
        if (Build.VERSION.SDK_INT < 21) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            android.net.NetworkInfo mobNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean mobConnected = mobNetworkInfo != null && mobNetworkInfo.isConnected();
            if (wifiNetworkInfo.isConnected() && mobConnected) {
                MyLog.e("network", "WIFI已连接,移动数据已连接");
                getLocation(context);//发送上传位置信息service
            } else if (wifiNetworkInfo.isConnected() && !mobConnected) {
                MyLog.e("network", "WIFI已连接,移动数据已断开");
                getLocation(context);//发送上传位置信息service
            } else if (!wifiNetworkInfo.isConnected() && mobConnected) {
                MyLog.e("network", "WIFI已断开,移动数据已连接");
                getLocation(context);//再次启动service
            } else {
                MyLog.e("network", "WIFI已断开,移动数据已断开");
            }

        } else {
            // From API 21 on, every network is only logged and the upload service is never started
            // from here.
            System.out.println("API level 大于23");
            /**
             * 获取ConnectivityManager
             */
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            /**
             * 获取所有网络连接的信息
             */
            Network[] networks = connMgr.getAllNetworks();

            /**
             * 用于存放网络连接信息
             */
            StringBuilder sb = new StringBuilder();

            /**
             * 通过循环将网络信息逐个取出来
             */
            for (int i = 0; i < networks.length; i++) {
                //获取ConnectivityManager对象对应的NetworkInfo对象
                NetworkInfo networkInfo = connMgr.getNetworkInfo(networks[i]);

                // Entries are appended with no separator, so the log line runs them together.
                sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
            }

            MyLog.e("network", sb.toString());
        }
    }

    //启动service--在线程发送位置信息
    private void getLocation(Context context) {
        Intent intent = new Intent(context, UpLocService.class);
        context.startService(intent);
    }


}
