/*
 * Base for activities that need a location fix from the AMap SDK. startLocation stores the
 * caller's flags and shows an explanatory dialog when fine or coarse location permission is
 * missing. Otherwise it checks GPS and calls onLocationChecked, then initLocation if asked.
 * initLocation runs a continuous high-accuracy client, and the first fix that has both an address
 * and an adCode stops the client and goes to onLocationSuccess. A 5000 ms timeout message, handled
 * by LocationTimeoutHandler, can report the last stored fix instead, and permission results arrive
 * under request code 1002.
 */
package cn.privabex.trwuliu.driver.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mvp.base.BasePresenter;
import mvp.base.BaseView;

public abstract class DriverLocationActivity<V extends BaseView,T extends BasePresenter<V>> extends DriverBasePActivity<V,T> {

    /**
     * Fields of the most recent fix; onNext writes them and the timeout handler reads them.
     */
    private String address;
    private double latitude;
    private double longitude;
    private String adCode;
    private AMapLocation lastLocation;
    /**
     * Whether a denied permission may lead to the settings dialog; set on each startLocation call
     * and read in onRequestPermissionsResult.
     */
    private boolean jumpSettingOnDenied;

    /**
     * Holds the activity only weakly, so a queued timeout message does not keep a destroyed
     * activity alive.
     */
    private LocationTimeoutHandler locationHandler = new LocationTimeoutHandler(this);
    public static final int MSG_LOCATION_TIME_OUT = 1;

    /**
     * Kept from the latest startLocation call, so the asynchronous callbacks report the request
     * type the caller asked for.
     */
    private boolean initAfterGranted;
    private int locationRequestType;

    /**
     * Checks the GPS provider only; having network location turned on does not count.
     */
    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void showGpsSettingDialog() {
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("GPS未开启，是否前往设置")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ToastUtil.showMessage("GPS未开启!", DriverLocationActivity.this);
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opens the system location settings; the result comes back under request
                        // code 1111.
                        startActivityForResult(intent, 1111);
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void showLocationPermissionDialog(List<String> permissions) {
        if (permissions == null) return;
        final ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.setTitle(getResources().getString(R.string.permission_location_title))
                .setDesc(getResources().getString(R.string.permission_location_des))
                .setListener(new ConfirmDialog3.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        String[] permissionArray = permissions.toArray(new String[permissions.size()]);
                        // Code 1002 is the only request code that onRequestPermissionsResult in
                        // this class acts on.
                        ActivityCompat.requestPermissions(DriverLocationActivity.this, permissionArray, 1002);
                    }
                });
        dialog.show();
    }

    /**
     * Same as startLocation with a request type of -1.
     */
    protected void startLocation5(boolean jumpSettingOnDenied, boolean initFinished) {
        startLocation(jumpSettingOnDenied, initFinished, -1);
    }

    /**
     * Example: both permissions held, GPS on and initAfterGranted true run onLocationChecked(type)
     * and then initLocation(). If fine location is missing, only the dialog appears and the rest
     * waits for onRequestPermissionsResult.
     */
    protected void startLocation(boolean jumpSettingOnDenied, boolean initAfterGranted, int locationRequestType) {
        this.initAfterGranted = initAfterGranted;
        this.locationRequestType = locationRequestType;
        this.jumpSettingOnDenied = jumpSettingOnDenied;
        List<String> mPermissionlist = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mPermissionlist.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mPermissionlist.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (!mPermissionlist.isEmpty()) {
            showLocationPermissionDialog(mPermissionlist);
        } else {
            //说明权限都哦已经获取到了
            if (isGpsEnabled()) {
                onLocationChecked(this.locationRequestType);
                if (initAfterGranted) {
                    initLocation();
                }
            } else {
                showGpsSettingDialog();
                ToastUtil.showMessage("GPS未开启!", this);
            }
        }
    }

    public void initLocation() {
        AmapLocationUtil.getInstance().onDestroy();     //切换定位前先移除老的定位器
        // Continuous updates every 5000 ms with address lookup, so onNext keeps firing until a fix
        // with both an address and an adCode stops the client.
        AmapLocationUtil.getInstance().getAMapLocationClientOption()
                .setNeedAddress(true)
                .setWifiScan(true)
                .setOnceLocation(false)
                .setInterval(5000)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        AmapLocationUtil.getInstance()
                .setzLocationListener(new AmapLocationUtil.ZLocationListener() {
                    @Override
                    public void onFail(AMapLocation aMapLocation) {
                        // Cancels the pending timeout so it cannot report success after a failure.
                        locationHandler.removeMessages(MSG_LOCATION_TIME_OUT);
                        onLocationFailed(locationRequestType);
                    }

                    @Override
                    public void onNext(AMapLocation aMapLocation) {
                        lastLocation = aMapLocation;
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        address = aMapLocation.getAddress();
                        adCode = aMapLocation.getAdCode();
                        // Fixes without an address or adCode are stored but not reported, and
                        // updates continue until one has both.
                        if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(adCode)) {

                            locationHandler.removeMessages(MSG_LOCATION_TIME_OUT);
                            AmapLocationUtil.getInstance().onDestroy();
                            onLocationSuccess(aMapLocation, locationRequestType);
                        }
                    }

                    @Override
                    public void onStart() {
                        // Arms the 5000 ms timeout; every onStart queues one more message.
                        locationHandler.sendEmptyMessageDelayed(MSG_LOCATION_TIME_OUT, 5000);
                    }
                })
                .startLocation(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location request is handled here; other codes are left to the parent's handler.
        if (requestCode == 1002) {
            if (grantResults.length > 0) {
                for (int result : grantResults
                        ) {
                    // A single denial ends handling. The settings dialog appears only if the
                    // rationale check on ConstantsUtil.locationPers passes and the caller allowed
                    // it.
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        if (Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.locationPers) && jumpSettingOnDenied) {
                            showJumpPermissionSettingDialog();
                        }
                        return;
                    }
                }
                // Unlike startLocation, this path calls hasPermission() rather than
                // onLocationChecked.
                if (isGpsEnabled()) {
                    hasPermission();

                    if (initAfterGranted) {
                        initLocation();
                    }
                } else {
                    showGpsSettingDialog();
                    ToastUtil.showMessage("GPS未开启!", this);
                }

            }
        }
    }

    /**
     * Stops the client and drops every queued message on this handler, including pending timeouts.
     */
    public void stopLocation() {
        AmapLocationUtil.getInstance().onDestroy();

        locationHandler.removeCallbacksAndMessages(null);
    }

    private static class LocationTimeoutHandler extends Handler {
        WeakReference<Activity> activityRef;

        LocationTimeoutHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The weak reference may already be cleared, so activity is checked for null before it
            // is used.
            DriverLocationActivity activity = (DriverLocationActivity) activityRef.get();
            if (MSG_LOCATION_TIME_OUT == msg.what) {
                if (activity != null && !TextUtils.isEmpty(activity.address)
                        && !TextUtils.isEmpty(activity.adCode)) {

                    // Reports the stored last fix only when its address and adCode are both
                    // non-empty, then stops the client; otherwise the timeout does nothing.
                    activity.onLocationSuccess(activity.lastLocation, activity.locationRequestType);
                    AmapLocationUtil.getInstance().onDestroy();
                }
            }
        }
    }

    /**
     * Called when both permissions and GPS were already in place at startLocation, before any fix
     * is requested.
     */
    protected abstract void onLocationChecked(int locationRequestType);

    protected abstract void onLocationSuccess(AMapLocation aMapLocation, int locationRequestType);

    protected abstract void onLocationFailed(int locationRequestType);

}
