/*
 * Wraps one AMap location client in a lazily created shared instance and runs all client work on
 * the main thread. The caller sets a listener and calls startLocation, which sets the SDK privacy
 * flags, creates the client, applies the option and registers a callback. That callback forwards
 * each non-null result to onNext or onFail on the main thread. stopLocation pauses the client, and
 * onDestroy destroys it and clears the option and the shared instance, so the next getInstance
 * starts fresh. The chaining methods return the shared instance field.
 */
package cn.privabex.trwuliu.driver.amaplib2;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class AmapLocationUtil {

    private AMapLocationClient aMapLocationClient;
    private AMapLocationClientOption aMapLocationClientOption;
    /**
     * Shared instance; onDestroy sets it back to null.
     */
    private static AmapLocationUtil amapLocationUtil;

    /**
     * Read whenever a location result arrives, so replacing it after start redirects later
     * results.
     */
    private ZLocationListener zLocationListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Creates the object on the first call and returns that same object until onDestroy clears the
     * field.
     */
    public static AmapLocationUtil getInstance() {
        if (null == amapLocationUtil) {
            synchronized (AmapLocationUtil.class) {
                amapLocationUtil = new AmapLocationUtil();
            }
        }
        return amapLocationUtil;
    }

    /**
     * Runs at once on the main thread, otherwise posts to the main looper; posted work runs later,
     * after the caller has already returned.
     */
    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void startLocationOnMain(Context context) {
        if (aMapLocationClient == null) {
            try {
                //高德地图隐私合规相关
                AMapLocationClient.updatePrivacyAgree(context, true);
                // The privacy flags are set before the client is constructed. If construction
                // throws, the client stays null and the start ends without calling onStart.
                AMapLocationClient.updatePrivacyShow(context, true, true);
                aMapLocationClient = new AMapLocationClient(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (aMapLocationClient == null) {
            return;
        }
        if (aMapLocationClientOption == null) {
            getAMapLocationClientOption(); //初始化定位参数
        }
        if (null != zLocationListener) {
            // onStart fires on every start, before startLocation is called on the client.
            zLocationListener.onStart();
        }
        aMapLocationClient.setLocationOption(aMapLocationClientOption); //设置定位参数
        // A new listener replaces the old one on each start.
        aMapLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(final AMapLocation location) {
                if (null == location) {
                    return;
                }
                // Takes a snapshot so the posted runnable uses the listener present when the
                // result arrived, even if the field changes before it runs.
                final ZLocationListener callbackListener = zLocationListener;
                if (callbackListener == null) {
                    return;
                }
                // A result whose error code equals LOCATION_SUCCESS goes to onNext; any other code
                // goes to onFail with the same location object.
                final boolean success = location.getErrorCode() == AMapLocation.LOCATION_SUCCESS;
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callbackListener.onNext(location);
                        } else {
                            callbackListener.onFail(location);
                        }
                    }
                });
            }
        }); //设置定位回调监听
        aMapLocationClient.startLocation();
    }

    /**
     * 打开设置
     */
    public AmapLocationUtil openGPSSetting(Context context) {
        // Opens the system location settings only when the GPS provider is off; either way the
        // shared instance is returned.
        if (!checkGpsIsOpen(context)) {
            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
        return amapLocationUtil;
    }

    /**
     * 查询 Gps is open
     *
     * @param context 上下文
     * @return boolean gps状态，true打开，false关闭
     */
    public boolean checkGpsIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-based location alone counts as off.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 获取默认定位参数
     */
    public AMapLocationClientOption getAMapLocationClientOption() {
        // Reuses any existing option. setOnceLocationLatest is applied on each call, and the
        // option is pushed to an existing client on the main thread.
        if (aMapLocationClientOption == null) {
            aMapLocationClientOption = new AMapLocationClientOption();
        }
        //获取最近一次精度最高的定位结果
        aMapLocationClientOption.setOnceLocationLatest(true);
        final AMapLocationClientOption option = aMapLocationClientOption;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (null != aMapLocationClient) {
                    aMapLocationClient.setLocationOption(option);
                }
            }
        });
        return aMapLocationClientOption;
    }

    /**
     * 设置回调监听
     */
    public AmapLocationUtil setzLocationListener(ZLocationListener zLocationListener) {
        this.zLocationListener = zLocationListener;
        return amapLocationUtil;
    }

    /**
     * 开始定位
     *
     * @param context 上下文
     */
    public AmapLocationUtil startLocation(final Context context) {
        // Client creation and start are deferred to the main thread, so a call from another thread
        // returns before location has started.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                startLocationOnMain(context);
            }
        });
        return amapLocationUtil;
    }

    /**
     * 停止定位
     */
    public AmapLocationUtil stopLocation() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (aMapLocationClient != null) {
                    aMapLocationClient.stopLocation();
                }
            }
        });
        return amapLocationUtil;
    }

    /**
     * 销毁定位
     */
    public void onDestroy() {
        // Clears the shared instance even when no client exists, so a later getInstance builds a
        // new object that has no listener.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (aMapLocationClient != null) {
                    aMapLocationClient.stopLocation();
                    aMapLocationClient.onDestroy();
                    aMapLocationClient = null;
                    aMapLocationClientOption = null;
                }
                amapLocationUtil = null;
            }
        });
    }

    public interface ZLocationListener {
        void onNext(AMapLocation location);

        void onFail(AMapLocation aMapLocation);

        void onStart();
    }
}
