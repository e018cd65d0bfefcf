/*
 * Wraps one AMap location client behind a lazily created singleton. Callers chain
 * setLocationListener, setLocationTime and setBackgroundLocation, then call start. On first init
 * or start, the client is built from the application instance with continuous high-accuracy
 * options and the background notification, and each non-null location is passed to the registered
 * LocationListener. The interval and notification are read only when the client is built, so
 * changing them affects the next client, not a running one. stop and onDestory destroy the client
 * and clear the field, so a later start builds a fresh client.
 */
package cn.privabex.trwuliu.driver.utils;

import android.app.Notification;
import android.content.Context;

import cn.privabex.trwuliu.driver.activity.DriverApplication;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class AmapLocationUtils {
    private Context mContext;
    private AMapLocationClientOption locationOption = null;
    private LocationListener mLocationListener;
    private Notification mNotification = null;
    // 默认定位间隔2s
    private long locationTime = 2 * 1000L;

    // 高德定位
    private static volatile AmapLocationUtils mLocationUtils = null;

    /**
     * Static, so every caller shares one client; null means not yet built or already destroyed.
     */
    private static volatile AMapLocationClient mLocationClient = null;

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Error code 0 means a valid location; any other code goes to onError with the same
            // location object so the listener can read the error. A listener must be set before
            // locating starts, since it is used without a null check.
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    getLocationListener().onSuccess(location);
                } else {
                    getLocationListener().onError(location);
                }
            }
        }
    };

    private AmapLocationUtils() {
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(locationTime);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // setLocationProtocol is static and sets the protocol for all option objects, not just
        // this one.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描

        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        return mOption;
    }

    /**
     * 单例模式
     */
    public static AmapLocationUtils getInstance() {
        if (mLocationUtils == null) {
            synchronized (AmapLocationUtils.class) {
                if (mLocationUtils == null) {
                    mLocationUtils = new AmapLocationUtils();
                }
            }
        }
        return mLocationUtils;
    }

    /**
     * 初始化定位客户端
     */
    private void initLocation() {
        try {
            // The AMap SDK requires the privacy agreement and privacy display to be declared
            // before a client is constructed.
            AMapLocationClient.updatePrivacyAgree(DriverApplication.getInstance(), true);
            AMapLocationClient.updatePrivacyShow(DriverApplication.getInstance(), true, true);
            mLocationClient = new AMapLocationClient(DriverApplication.getInstance());

        } catch (Exception e) {
            e.printStackTrace();
        }

        locationOption = getDefaultOption();

        // If construction threw, the client stays null and no options, listener or notification
        // are attached.
        if (mLocationClient != null) {
            //设置定位参数
            mLocationClient.setLocationOption(locationOption);
            //设置定位监听
            mLocationClient.setLocationListener(locationListener);

            // 绑定通知
            mLocationClient.enableBackgroundLocation(2000, mNotification);
        }
    }

    public AmapLocationUtils init() {
        if (mLocationClient == null) {
            // Double-checked on the volatile field so concurrent callers build the client only
            // once.
            synchronized (AMapLocationClient.class) {
                if (mLocationClient == null) {
                    initLocation();
                }
            }
        }
        return this;
    }

    private LocationListener getLocationListener() {
        return mLocationListener;
    }

    /**
     * 销毁定位客户端，释放资源
     */
    public void onDestory() {
        mContext = null;
        if (mLocationClient != null) {
            mLocationClient.onDestroy();;
            mLocationClient = null;
            locationOption = null;
        }
    }

    /**
     * 设置后台定位通知
     *
     * @param mNotification 后台的定位通知
     */
    public AmapLocationUtils setBackgroundLocation(Notification mNotification) {
        this.mNotification = mNotification;
        return this;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * 设置定位监听回调
     */
    public AmapLocationUtils setLocationListener(LocationListener mLocationListener) {
        this.mLocationListener = mLocationListener;
        return this;
    }

    /**
     * 设置后台定位更新的时间（ms）
     */
    public AmapLocationUtils setLocationTime(long locationTime) {
        this.locationTime = locationTime;
        return this;
    }

    /**
     * 开始定位
     */
    public void start() {
        init();
        // Skips startLocation when the client is already running, so repeated start calls do not
        // restart it.
        if (!mLocationClient.isStarted()) {
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        // init builds a client if none exists, so calling stop twice creates a fresh client and
        // then destroys it again.
        init();
        mLocationClient.stopLocation();
        if (mLocationClient != null) {
            mLocationClient.disableBackgroundLocation(true);
            mLocationClient.onDestroy();
            // Clearing the field sends the next start through initLocation again, which picks up
            // the current interval and notification.
            mLocationClient = null;
        }
    }

    /**
     * 定位监听
     */
    public interface LocationListener {
        /**
         * @param location 成功返回
         */
        void onSuccess(AMapLocation location);

        /**
         * @param location 失败返回
         */
        void onError(AMapLocation location);
    }
}
