package cn.privabex.trwuliu.driver.utils;

import android.app.Notification;

import cn.privabex.trwuliu.driver.activity.DriverApplication;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 省平台(SPT)轨迹上报用的定位，独立于AmapLocationUtils的定位客户端
 */
public class SPTLocationUtils {
    private static volatile SPTLocationUtils mLocationUtils = null;

    private AMapLocationClient mLocationClient = null;
    private LocationListener mLocationListener;
    private Notification mNotification = null;
    // 默认定位间隔3分钟
    private long locationTime = 180000L;

    /**
     * 定位监听
     */
    private final AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location == null || mLocationListener == null) {
                return;
            }
            if (location.getErrorCode() == 0) {
                mLocationListener.onSuccess(location);
            } else {
                mLocationListener.onError(location);
            }
        }
    };

    private SPTLocationUtils() {
    }

    /**
     * 单例模式
     */
    public static SPTLocationUtils getInstance() {
        if (mLocationUtils == null) {
            synchronized (SPTLocationUtils.class) {
                if (mLocationUtils == null) {
                    mLocationUtils = new SPTLocationUtils();
                }
            }
        }
        return mLocationUtils;
    }

    /**
     * 初始化定位客户端
     */
    private synchronized void init() {
        if (mLocationClient != null) {
            return;
        }
        try {
            AMapLocationClient.updatePrivacyAgree(DriverApplication.getInstance(), true);
            AMapLocationClient.updatePrivacyShow(DriverApplication.getInstance(), true, true);
            mLocationClient = new AMapLocationClient(DriverApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度模式
        option.setInterval(locationTime);//定位间隔
        option.setNeedAddress(true);//返回逆地理地址信息
        option.setOnceLocation(false);//连续定位
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(locationListener);
        // 绑定通知
        mLocationClient.enableBackgroundLocation(2001, mNotification);
    }

    /**
     * 设置后台定位通知
     */
    public SPTLocationUtils setBackgroundLocation(Notification mNotification) {
        this.mNotification = mNotification;
        return this;
    }

    /**
     * 设置定位间隔（ms）
     */
    public SPTLocationUtils setLocationTime(long locationTime) {
        this.locationTime = locationTime;
        return this;
    }

    /**
     * 设置定位监听回调
     */
    public SPTLocationUtils setLocationListener(LocationListener mLocationListener) {
        this.mLocationListener = mLocationListener;
        return this;
    }

    /**
     * 开始定位
     */
    public void start() {
        init();
        if (mLocationClient != null && !mLocationClient.isStarted()) {
            // stop()会解绑后台定位通知，重新开始时需再次绑定
            mLocationClient.enableBackgroundLocation(2001, mNotification);
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.disableBackgroundLocation(true);
        }
    }

    /**
     * 销毁定位客户端，释放资源
     */
    public synchronized void onDestory() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * 定位监听
     */
    public interface LocationListener {
        void onSuccess(AMapLocation location);

        void onError(AMapLocation location);
    }
}
