package com.beltara.mdp;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import androidx.annotation.Nullable;
import android.util.Log;

import com.beltara.mdp.listener.LocationChangeListener;
import com.beltara.mdp.scheduler.LocationScheduler;
import com.beltara.mdp.util.MDPLog;

import java.util.Timer;
import java.util.TimerTask;

import permissions.dispatcher.PermissionUtils;

public class MDPLocationService extends Service {
    private LocationManager locationManager;
    private static Timer timer;
    private static TimerTask timerTask;
    private LocationScheduler scheduler;
    private boolean stoppedManually = false;
    private long lastInterval;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Without both permissions the service stops itself at once, and stoppedManually keeps
        // onDestroy from starting it again.
        if (PermissionUtils.hasSelfPermissions(this, android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (Build.VERSION.SDK_INT >= 11) {
                // StrictMode penalties apply only while both permissions are granted; the VM
                // policy kills the process on a leaked SQLite or closable object.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                        .detectDiskReads()
                        .detectDiskWrites()
                        .detectNetwork()
                        .penaltyLog()
                        .build());
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                        .detectLeakedSqlLiteObjects()
                        .detectLeakedClosableObjects()
                        .penaltyLog().penaltyDeath().build());
            }
            scheduler = new LocationScheduler(this);
            scheduler.setListener(new LocationUpdateListener());
            // The scheduler must exist before the timer and location updates, since both read
            // their intervals from it.
            scheduleTimer();
            startLocationUpdates();
            registerStopReceiver();
            super.onCreate();
        } else {
            stoppedManually = true;
            stopService(new Intent(this, MDPLocationService.class));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MDPLog.info("execute onStartCommand");
        Intent nfIntent = new Intent();
        // The intent is empty, so tapping the notification opens nothing in particular.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 123456, nfIntent, PendingIntent.FLAG_ONE_SHOT);
        startForeground(123456, new Notification.Builder(this)
                .setContentTitle("双定位") // 设置下拉列表里的标题
                .setContentText("双定位系统正在收集您的位置信息") // 设置上下文内容
                .setContentIntent(pendingIntent)
                .build()); // 获取构建好的Notification
        // START_STICKY asks the system to recreate the service after it kills the process.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d("MDPService", "onDestroy: ");
        cancelTimer();
        stopLocationUpdates();
        // scheduler and receiver only exist when onCreate had the permissions
        if (scheduler != null) {
            scheduler.release();
            unregisterReceiver(stopReceiver);
        }
        stopForeground(true);
        super.onDestroy();
        // Unless a stop was flagged as manual, destruction starts the service again, so only the
        // stop broadcast or missing permissions end it for good.
        if (!stoppedManually) {
            MDPLog.info("restart MDPLocationService killed by system");
            startService(new Intent(this, MDPLocationService.class));
        }
    }

    private class LocationUpdateListener implements LocationChangeListener {
        @Override
        public void onIntervalChanged() {
            // Location updates are re-registered only when the interval really differs from the
            // one last requested.
            if (lastInterval != scheduler.getLocationInterval()) {
                Message message = handler.obtainMessage(1);
                handler.sendMessage(message);
            }
        }
    }

    /**
     * define the listener
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            LocationReporter.handleLocation(MDPLocationService.this, location);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    /**
     * Bound to the main looper so that re-registration happens on the main thread, whatever thread
     * reports an interval change.
     */
    LocationHandler handler = new LocationHandler(Looper.getMainLooper());

    private class LocationHandler extends Handler {
        public LocationHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Removing before requesting keeps a single registration of the listener, now
                    // carrying the new interval.
                    stopLocationUpdates();
                    startLocationUpdates();
                    break;
            }
        }
    }

    /**
     * start GPS listener
     */
    private void startLocationUpdates() {
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        }
        try {
            // Stored so onIntervalChanged can tell whether a re-registration is needed.
            lastInterval = scheduler.getLocationInterval();
            // Minimum distance 0 means updates are driven only by the time interval.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, lastInterval, 0, locationListener);
        } catch (SecurityException e) {
            MDPLog.error(e.getMessage());
        }
    }

    /**
     * stop GPS listener
     */
    private void stopLocationUpdates() {
        try {
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
        } catch (SecurityException e) {
            MDPLog.error(e.getMessage());
        }
    }

    /**
     * send the location
     */
    private void scheduleTimer() {
        // The timer fields are static, so any timer still left from an earlier instance is
        // cancelled before a new one starts.
        cancelTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                new LocationReporter(MDPLocationService.this).sendLocations();
            }
        };
        //设置开始时间=定时发送间隔时间,并且每隔发送间隔时间循环一次
        int sendInterval = scheduler.getSendInterval();
        // The first send waits one full interval; after that it repeats every interval, e.g. 60000
        // ms gives sends at 60 s, 120 s and so on.
        timer.schedule(timerTask, sendInterval, sendInterval);
    }

    /**
     * stop timer task
     */
    private void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private void registerStopReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.beltara.mdp.stopLocationService");
        registerReceiver(stopReceiver, filter);
    }

    /**
     * stop service receiver
     */
    private BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra counts as not manual, so the service restarts after
            // stopping.
            stoppedManually = intent.getBooleanExtra("is_manual_stop_service", false);
            stopService(new Intent(MDPLocationService.this, MDPLocationService.class));
        }
    };
}
