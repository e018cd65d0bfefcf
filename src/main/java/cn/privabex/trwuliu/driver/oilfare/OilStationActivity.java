/*
 * Finds oil stations near the driver: it checks permissions, checks GPS, takes one location fix,
 * then shows a station list fragment for that position. setContrl binds the views and then calls
 * checkPermission. Missing permissions go through a confirm dialog and a request with code 1001.
 * GPS being off leads to a dialog that can open system settings with code 1111. Both answers come
 * back to onRequestPermissionsResult, which ends in startLocation9. The coordinates written by the
 * location callback are shared with the radio buttons, which pass them to the fragment; before the
 * first fix they hold 0.0.
 */
package cn.privabex.trwuliu.driver.oilfare;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.privabex.trwuliu.driver.activity.BaseActivity;
import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.amap.api.location.AMapLocation;
import com.umeng.union.R;

import java.util.ArrayList;
import java.util.List;

import oil.station.OilStationFragment;

/**
 * Listens to its own radio group to switch the fragment mode between 1 and 2.
 */
public class OilStationActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RelativeLayout backLayout, closeLayout;
    private FrameLayout fragmentLayout;
    private RadioGroup radio_group;
    private RadioButton rb_one, rb_two;
    private String adCode, address, district, fullAddress;
    private double longitude, latitude;
    private TextView txt_header, tv_title, txt_right;

    /**
     * Puts the given fragment into the fly_content container, replacing whatever is shown there.
     */
    private void switchFragmentHP(Fragment f) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        if (f == null) {
            beginTransaction.add(R.id.fly_content, f);
        } else {
            beginTransaction.replace(R.id.fly_content, f);
        }
        // Uses commitAllowingStateLoss so a switch from a late callback does not throw after the
        // activity state has been saved.
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Reports only whether the GPS provider is on; network location is not considered.
     */
    private boolean isGpsEnable() {
        // 从系统服务中获取定位管理器
        LocationManager locationManager =
                (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps;
    }

    /**
     * Collects every permission not yet granted. If any are missing it asks for them; otherwise it
     * goes straight to the GPS check.
     */
    private void checkPermission() {
        List<String> list = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(OilStationActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(OilStationActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(OilStationActivity.this,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!list.isEmpty()) {
            showPermissionDialog(list);
        } else {
            if (isGpsEnable()) {
                startLocation9();
            } else {
                // Both a dialog and a toast are shown here.
                showGpsDialog();
                ToastUtil.showMessage("GPS未开启!", mContext);
            }
        }
    }

    /**
     * Registers a listener and starts locating. On a fix it stores the address fields and
     * coordinates, stops locating and shows the fragment. On failure it only shows a toast and
     * keeps the earlier coordinates.
     */
    private void startLocation9() {
        AmapLocationUtil.getInstance().openGPSSetting(this).setzLocationListener
                (new AmapLocationUtil.ZLocationListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onNext(AMapLocation aMapLocation) {
                        adCode = aMapLocation.getAdCode();
                        address = aMapLocation.getAddress();
                        district = aMapLocation.getDistrict();
                        longitude = aMapLocation.getLongitude();
                        latitude = aMapLocation.getLatitude();
                        // Keeps the text from district onward. For example, district "A区" and
                        // address "X省A区B路" give fullAddress "A区B路". split treats district as a
                        // regular expression. fullAddress stays unchanged when district is empty or
                        // not in the address.
                        if (!district.isEmpty() && address.contains(district)) {
                            fullAddress = district + address.split(district, -1)[1];
                        }
                        // Locating stops after the first fix is stored.
                        AmapLocationUtil.getInstance().stopLocation();
                        // Always shows mode 1, even if the second radio button is checked at that
                        // moment.
                        switchFragmentHP(OilStationFragment.newInstance(1, longitude, latitude));
                    }

                    @Override
                    public void onFail(AMapLocation aMapLocation) {
                        ToastUtil.showShortToast("定位失败！");
                    }
                }).startLocation(this);
    }

    /**
     * The dialog cannot be dismissed without choosing. "取消" still starts locating without GPS.
     * "设置" opens the location settings with request code 1111, and onActivityResult handles the
     * return.
     */
    private void showGpsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("GPS未开启，是否前往设置")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        ToastUtil.showMessage("GPS未开启!", mContext);
                        startLocation9();
                    }
                });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1111);
            }
        });
        builder.setCancelable(false).show();
    }

    private void setRadioListener() {
        radio_group.setOnCheckedChangeListener(this);
    }

    /**
     * 顶部显示
     */
    private void updateHeader(String title, String head_title, String right_text, boolean visibility) {
        // When visibility is false only the close area is hidden; txt_right keeps whatever
        // visibility it had.
        if (visibility) {
            closeLayout.setVisibility(View.VISIBLE);
            txt_right.setVisibility(View.VISIBLE);
        } else {
            closeLayout.setVisibility(View.GONE);
        }

        tv_title.setText(title);
        txt_header.setText(head_title);
        txt_right.setText(right_text);
    }

    /**
     * On confirm it requests the listed permissions with code 1001. On cancel it only closes the
     * dialog, so no location request is made.
     */
    private void showPermissionDialog(final List<String> permissions) {
        if (permissions == null) {
            return;
        }
        ConfirmDialog3 dialog = new ConfirmDialog3(OilStationActivity.this);
        dialog.setTitle(getResources().getString(R.string.permission_location_title))
                .setContent(getResources().getString(R.string.permission_track_location_desc))
                .setListener(new ConfirmDialog3.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        // requestPermissions needs an array, so the list is copied into one of the
                        // same size.
                        String[] permissionS = permissions.toArray(new String[permissions.size()]);
                        ActivityCompat.requestPermissions(OilStationActivity.this, permissionS, 1001);
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Binds the header views before updateHeader uses them, then binds the radio buttons and hooks
     * up their listener.
     */
    private void initView() {
        txt_header = (TextView) findViewById(R.id.txt_header);
        tv_title = (TextView) findViewById(R.id.tv_title);
        closeLayout = (RelativeLayout) findViewById(R.id.rl_close);
        txt_right = (TextView) findViewById(R.id.txt_right);
        txt_right.setOnClickListener(this);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        backLayout.setOnClickListener(this);
        // The right text is empty and the close area is hidden, so the header shows only the back
        // area and the title.
        updateHeader(getResources().getString(R.string.oil_station_title) + "(0#柴油)", getResources().getString(R.string.oil_station_nearby), "", false);
        fragmentLayout = (FrameLayout) findViewById(R.id.fly_content);
        radio_group = findViewById(R.id.radio_group);
        rb_one = findViewById(R.id.radio_one);
        rb_two = findViewById(R.id.radio_two);
        setRadioListener();
    }

    @Override
    public void init() {
        // Only the layout is set here; the views are bound later in setContrl.
        setContentLayout(R.layout.activity_oil_station);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setContrl() {
        // The views are bound before the permission check so that the radio buttons and header
        // exist before any fragment is shown.
        initView();
        checkPermission();
    }

    @Override
    public void onClick(View v) {
        // txt_right also routes clicks here, but only the back area has a case, so its clicks are
        // ignored.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.radio_two:
                rb_two.setChecked(true);
                rb_one.setChecked(false);
                rb_two.setTextColor(getResources().getColor(R.color.white));
                rb_one.setTextColor(getResources().getColor(R.color.driver_color_333333));
                rb_two.setBackground(getResources().getDrawable(R.drawable.shape_station_change_black_right));
                rb_one.setBackground(null);
                switchFragmentHP(OilStationFragment.newInstance(2, longitude, latitude));
                break;
            case R.id.radio_one:
                rb_one.setChecked(true);
                rb_two.setChecked(false);
                rb_one.setTextColor(getResources().getColor(R.color.white));
                rb_two.setTextColor(getResources().getColor(R.color.driver_color_333333));
                rb_one.setBackground(getResources().getDrawable(R.drawable.shape_station_change_black_left));
                rb_two.setBackground(null);
                switchFragmentHP(OilStationFragment.newInstance(1, longitude, latitude));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the location settings is routed into the permission handler with empty
        // arrays; the 1111 case there does not read them.
        if (requestCode == 1111) {
            onRequestPermissionsResult(requestCode, new String[0], new int[0]);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1001:
                // Android passes an empty result array when the request was interrupted, so that
                // case is treated as an unknown error and closes the screen.
                if (grantResults.length > 0) {
                    for (int result : grantResults) {
                        // A single denied permission ends the screen. The dialog pointing to
                        // settings appears only when the rationale check passes.
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            if (Utils.shouldShowRequestPermissionRationale(OilStationActivity.this,
                                    ConstantsUtil.locationPers)) {
                                showJumpPermissionSettingDialog();
                            }
                            finish();
                            return;
                        }
                    }
                    //判断GPS是否打开
                    if (!isGpsEnable()) {
                        showGpsDialog();
                    } else {
                        startLocation9();
                    }
                } else {
                    ToastUtil.showMessage("发生未知错误", mContext);
                    finish();
                }
                break;
            // Locating starts whether or not GPS was switched on in settings; the toast only tells
            // the user that GPS is still off.
            case 1111:
                //判断GPS是否打开
                if (isGpsEnable()) {
                    startLocation9();
                } else {
                    startLocation9();
                    ToastUtil.showMessage("GPS未开启!", mContext);
                }
                break;
        }
    }
}
