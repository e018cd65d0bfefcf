/*
 * Wraps one AMap location client behind a lazily created singleton and offers one-shot and
 * interval-based positioning. Every fix goes to mInternalListener, which posts it to a dedicated
 * HandlerThread and passes it to the registered ZLocationListener as success or failure. The
 * AtomicBoolean locating and the continuousMode flag decide which start calls are ignored and when
 * the lock is released. In one-shot mode the lock is released after each callback, and in
 * continuous mode only by an explicit stop. onDestroy tears down the client, the worker thread and
 * the instance.
 */
package cn.privabex.trwuliu.driver.amaplib2;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 高德定位工具类
 */
public class AmapLocationUtilNew {

    /**
     * volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private volatile static AmapLocationUtilNew amapLocationUtil;
    private AMapLocationClient aMapLocationClient;
    private AMapLocationClientOption aMapLocationClientOption;
    private ZLocationListener zLocationListener;
    /**
     * Created on first use by getWorkHandler and cleared by onDestroy, which also quits its
     * looper.
     */
    private Handler mWorkHandler;

    // 防止重复启动定位
    private final AtomicBoolean locating = new AtomicBoolean(false);
    // 是否处于连续定位模式
    private volatile boolean continuousMode = false;

    // 复用回调
    private final AMapLocationListener mInternalListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(final AMapLocation aMapLocation) {
            // A null fix releases the lock at once, in either mode, without calling the listener.
            if (aMapLocation == null) {
                locating.set(false);
                return;
            }

            // Callbacks run on the worker thread rather than the SDK callback thread, so listeners
            // that touch views must switch to the main thread themselves.
            getWorkHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any code other than LOCATION_SUCCESS goes to onFail with the same
                        // object, so the caller can read the error code there.
                        if (aMapLocation.getErrorCode() == com.amap.api.location.AMapLocation.LOCATION_SUCCESS) {
                            // The listener field is read when the task runs, so a listener
                            // replaced after the fix arrived still receives it.
                            if (zLocationListener != null) {
                                zLocationListener.onNext(aMapLocation);
                            }
                        } else {
                            if (zLocationListener != null) {
                                zLocationListener.onFail(aMapLocation);
                            }
                        }
                    } finally {
                        // 单次定位模式下自动解锁；连续定位模式由外部显式 stopContinuousLocation() 解锁
                        if (!continuousMode) {
                            locating.set(false);
                        }
                    }
                }
            });
        }
    };

    /**
     * onStart is called synchronously on the caller's thread before the client starts; onNext and
     * onFail are called on the worker thread.
     */
    public interface ZLocationListener {
        void onNext(AMapLocation location);

        void onFail(AMapLocation location);

        void onStart();
    }

    /**
     * 构建单次定位配置
     */
    private AMapLocationClientOption buildOption() {
        // The shared option object is reused, so this overwrites the interval and once flags left
        // by a continuous session.
        if (aMapLocationClientOption == null) {
            aMapLocationClientOption = new AMapLocationClientOption();
        }
        aMapLocationClientOption.setOnceLocation(true);
        aMapLocationClientOption.setOnceLocationLatest(true);
        aMapLocationClientOption.setNeedAddress(false);
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        aMapLocationClientOption.setHttpTimeOut(15000);
        aMapLocationClientOption.setInterval(2000);
        // The option is applied immediately whenever a client exists, which gives
        // getAMapLocationClientOption a side effect.
        if (aMapLocationClient != null) {
            aMapLocationClient.setLocationOption(aMapLocationClientOption);
        }
        return aMapLocationClientOption;
    }

    public static AmapLocationUtilNew getInstance() {
        if (amapLocationUtil == null) {
            synchronized (AmapLocationUtilNew.class) {
                if (amapLocationUtil == null) {
                    amapLocationUtil = new AmapLocationUtilNew();
                }
            }
        }
        return amapLocationUtil;
    }

    private Handler getWorkHandler() {
        if (mWorkHandler == null) {
            // The thread is started once and reused for every callback until onDestroy.
            HandlerThread handlerThread = new HandlerThread("AmapLocationWorker");
            handlerThread.start();
            mWorkHandler = new Handler(handlerThread.getLooper());
        }
        return mWorkHandler;
    }

    /**
     * 判断GPS是否开启
     */
    public boolean checkGpsIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so the result is false even when network location is
        // enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Unless continuous location is running, this getter also rewrites the option to single-shot
     * and applies it to any existing client.
     */
    public AMapLocationClientOption getAMapLocationClientOption() {
        // The option is returned untouched only while continuous mode holds the lock. After
        // stopLocation, continuousMode can still be true while locating is false, so the option is
        // rebuilt as single-shot.
        if (continuousMode && locating.get()) {
            return aMapLocationClientOption;
        }
        return buildOption();
    }

    /**
     * 是否处于连续定位模式
     */
    public boolean isContinuousMode() {
        return continuousMode;
    }

    public void onDestroy() {
        if (aMapLocationClient != null) {
            // The client is stopped before it is destroyed. Nulling the option makes the next
            // start build a fresh one.
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
            aMapLocationClientOption = null;
        }
        locating.set(false);
        if (mWorkHandler != null) {
            // quitSafely lets callbacks that are already queued finish before the thread exits.
            mWorkHandler.getLooper().quitSafely();
            mWorkHandler = null;
        }
        // The next getInstance call creates a new object with no listener.
        amapLocationUtil = null;
    }

    public AmapLocationUtilNew openGPSSetting(Context context) {
        if (!checkGpsIsOpen(context)) {
            // The system location settings screen opens only when GPS is off.
            context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        }
        return amapLocationUtil;
    }

    public AmapLocationUtilNew setzLocationListener(ZLocationListener listener) {
        this.zLocationListener = listener;
        return amapLocationUtil;
    }

    /**
     * 单次定位 - 快速获取一次位置
     */
    public AmapLocationUtilNew startLocation(Context context) {
        // A null context is accepted only once a client already exists, because the client is
        // built from the context.
        if (context == null && aMapLocationClient == null) {
            return amapLocationUtil;
        }
        // Any running session, whether single or continuous, makes a new one-shot request a no-op.
        if (locating.get()) {
            return amapLocationUtil;
        }

        // onStart fires before client creation, so it is still called if creation then throws and
        // the method returns early.
        if (zLocationListener != null) {
            zLocationListener.onStart();
        }

        if (aMapLocationClient == null) {
            try {
                // 隐私合规：必须在创建定位客户端前声明
                AMapLocationClient.updatePrivacyAgree(context, true);
                AMapLocationClient.updatePrivacyShow(context, true, true);
                aMapLocationClient = new AMapLocationClient(context);
            } catch (Exception e) {
                e.printStackTrace();
                return amapLocationUtil;
            }
        }

        aMapLocationClient.setLocationOption(buildOption());
        aMapLocationClient.setLocationListener(mInternalListener);
        // The mode is cleared before the lock is taken, so the callback's finally block releases
        // the lock after the first fix.
        continuousMode = false;
        locating.set(true);
        aMapLocationClient.startLocation();
        return amapLocationUtil;
    }

    /**
     * 连续定位 - 按指定时间间隔持续上报
     *
     * @param intervalMs 定位间隔，单位毫秒
     */
    public AmapLocationUtilNew startContinuousLocation(Context context, long intervalMs) {
        if (context == null && aMapLocationClient == null) {
            return amapLocationUtil;
        }
        // 已在连续模式运行时忽略
        if (continuousMode && locating.get()) {
            // A one-shot request in progress does not block this call: continuous mode takes over
            // the client and reconfigures it.
            return amapLocationUtil;
        }

        if (zLocationListener != null) {
            zLocationListener.onStart();
        }

        if (aMapLocationClient == null) {
            try {
                // 隐私合规：必须在创建定位客户端前声明
                AMapLocationClient.updatePrivacyAgree(context, true);
                AMapLocationClient.updatePrivacyShow(context, true, true);
                aMapLocationClient = new AMapLocationClient(context);
            } catch (Exception e) {
                e.printStackTrace();
                return amapLocationUtil;
            }
        }

        // The option is built inline instead of through buildOption because the once flags and
        // interval differ. For example, intervalMs 5000 asks the SDK for a fix every 5 seconds.
        if (aMapLocationClientOption == null) {
            aMapLocationClientOption = new AMapLocationClientOption();
        }
        aMapLocationClientOption.setOnceLocation(false);
        aMapLocationClientOption.setOnceLocationLatest(false);
        aMapLocationClientOption.setNeedAddress(false);
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        aMapLocationClientOption.setHttpTimeOut(15000);
        aMapLocationClientOption.setInterval(intervalMs);
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
        aMapLocationClient.setLocationListener(mInternalListener);

        // Setting the mode before the lock keeps every callback from releasing locating.
        continuousMode = true;
        locating.set(true);
        aMapLocationClient.startLocation();
        return amapLocationUtil;
    }

    /**
     * Releases the lock but leaves continuousMode as it is; stopContinuousLocation clears both.
     */
    public AmapLocationUtilNew stopLocation() {
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
        }
        locating.set(false);
        return amapLocationUtil;
    }

    /**
     * 停止连续定位，释放锁
     */
    public AmapLocationUtilNew stopContinuousLocation() {
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
        }
        continuousMode = false;
        locating.set(false);
        return amapLocationUtil;
    }
}
