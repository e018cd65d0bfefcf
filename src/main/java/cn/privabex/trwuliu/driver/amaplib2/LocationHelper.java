package cn.privabex.trwuliu.driver.amaplib2;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德连续定位的单例封装：getOption()设置定位参数，setCallback()设置回调后start()开始，stop()停止
 */
public class LocationHelper {
    private static LocationHelper instance;
    private final AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationClient client;
    private LocationCallback callback;

    public interface LocationCallback {
        /**
         * 开始定位
         */
        void onStart();

        /**
         * 每次定位结果（包括定位失败）
         */
        void onUpdate(AMapLocation location);

        /**
         * 定位成功
         */
        void onLocated(AMapLocation location);
    }

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public AMapLocationClientOption getOption() {
        return option;
    }

    public LocationHelper setCallback(LocationCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start(Context context) {
        if (client == null) {
            try {
                //高德地图隐私合规相关
                AMapLocationClient.updatePrivacyShow(context, true, true);
                AMapLocationClient.updatePrivacyAgree(context, true);
                client = new AMapLocationClient(context);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            client.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (callback == null || location == null) {
                        return;
                    }
                    callback.onUpdate(location);
                    if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        callback.onLocated(location);
                    }
                }
            });
        }
        client.setLocationOption(option);
        if (callback != null) {
            callback.onStart();
        }
        client.startLocation();
    }

    public void stop() {
        if (client != null) {
            client.stopLocation();
        }
    }
}
