/*
 * Shows and requests four permission groups (camera, storage, location and microphone) on a
 * settings screen with one star icon per group. A tap on a row requests the group, or opens the
 * system permission page through JumpPermissionManagementUtils when it is already granted or a
 * rationale should be shown. Every request uses code 1002, so one result handler redraws all four
 * icons. The icons are also redrawn in loadData and on every resume.
 */
package cn.privabex.trwuliu.driver.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.privabex.trwuliu.driver.utils.AppManager;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.JumpPermissionManagementUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.umeng.union.R;

public class PermissionSettingActivity extends BaseActivity {

    //定位权限
    public static String[] threePermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    //录音权限
    public static String[] fourPermissions = {
            Manifest.permission.RECORD_AUDIO,
    };
    private RelativeLayout cameraRow;
    private RelativeLayout storageRow;
    private RelativeLayout locationRow;
    private RelativeLayout microphoneRow;
    private ImageView cameraStatusIcon;
    private ImageView storageStatusIcon;
    private ImageView locationStatusIcon;
    private ImageView microphoneStatusIcon;
    private TextView backText;
    private TextView titleView;
    private RelativeLayout backButton;
    private final String[] cameraPermissions = {Manifest.permission.CAMERA};
    /**
     * Both write and read must be granted for the storage icon to show as on.
     */
    private final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Reads the icon fields set in init, so it must not run before init.
     */
    private void checkPermission() {
        if (!hasPermission(cameraPermissions)) {
            cameraStatusIcon.setImageResource(R.mipmap.ic_per_star_nullness);
        } else {
            cameraStatusIcon.setImageResource(R.mipmap.ic_per_star_full);
        }
        if (!hasPermission(storagePermissions)) {
            storageStatusIcon.setImageResource(R.mipmap.ic_per_star_nullness);
        } else {
            storageStatusIcon.setImageResource(R.mipmap.ic_per_star_full);
        }
        if (!hasPermission(threePermissions)) {
            locationStatusIcon.setImageResource(R.mipmap.ic_per_star_nullness);
        } else {
            locationStatusIcon.setImageResource(R.mipmap.ic_per_star_full);
        }
        if (!hasPermission(fourPermissions)) {
            microphoneStatusIcon.setImageResource(R.mipmap.ic_per_star_nullness);
        } else {
            microphoneStatusIcon.setImageResource(R.mipmap.ic_per_star_full);
        }
    }

    /**
     * Varargs, so arrays or single names both work. An empty call returns true.
     */
    public boolean hasPermission(final String... permissions) {
        for (final String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void init() {
        setContentLayout(R.layout.activity_permission_setting);
        backText = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (RelativeLayout) findViewById(R.id.rl_back);
        cameraRow = (RelativeLayout) findViewById(R.id.rl_camera);
        cameraStatusIcon = (ImageView) findViewById(R.id.iv_camera);
        storageRow = (RelativeLayout) findViewById(R.id.rl_storage);
        storageStatusIcon = (ImageView) findViewById(R.id.iv_storage);
        locationRow = (RelativeLayout) findViewById(R.id.rl_location);
        locationStatusIcon = (ImageView) findViewById(R.id.iv_location);
        microphoneRow = (RelativeLayout) findViewById(R.id.rl_microphone);
        microphoneStatusIcon = (ImageView) findViewById(R.id.iv_microphone);
    }

    @Override
    public void loadData() {
        checkPermission();
    }

    @Override
    public void onClick(View view) {
        // Repeated taps that ClickUtils counts as too fast are dropped, so a double tap cannot
        // open two dialogs or settings pages.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_camera) {
            // When the group is granted, the tap leads to the settings page, where it can be
            // revoked. When a rationale should be shown, the tap goes there as well. Only
            // otherwise is the system dialog shown.
            if (hasPermission(cameraPermissions)) {
                JumpPermissionManagementUtils.toSetting(this);
            } else if (Utils.shouldShowRequestPermissionRationale(this, cameraPermissions)) {
                JumpPermissionManagementUtils.toSetting(this);
            } else {
                ActivityCompat.requestPermissions(this, cameraPermissions, 1002);
            }
        } else if (id == R.id.rl_storage) {
            if (hasPermission(storagePermissions)) {
                JumpPermissionManagementUtils.toSetting(this);
            } else if (Utils.shouldShowRequestPermissionRationale(this, storagePermissions)) {
                JumpPermissionManagementUtils.toSetting(this);
            } else {
                ActivityCompat.requestPermissions(this, storagePermissions, 1002);
            }
        } else if (id == R.id.rl_location) {
            if (hasPermission(threePermissions)) {
                JumpPermissionManagementUtils.toSetting(this);
            } else if (Utils.shouldShowRequestPermissionRationale(this, threePermissions)) {
                JumpPermissionManagementUtils.toSetting(this);
            } else {
                ActivityCompat.requestPermissions(this, threePermissions, 1002);
            }
        } else if (id == R.id.rl_microphone) {
            if (hasPermission(fourPermissions)) {
                JumpPermissionManagementUtils.toSetting(this);
            } else if (Utils.shouldShowRequestPermissionRationale(this, fourPermissions)) {
                JumpPermissionManagementUtils.toSetting(this);
            } else {
                ActivityCompat.requestPermissions(this, fourPermissions, 1002);
            }
        }
    }


    @Override
    public void setContrl() {
        titleView.setText("系统权限设置");
        backText.setText("返回");//返回按钮文字
        backButton.setOnClickListener(this);
        cameraRow.setOnClickListener(this);
        storageRow.setOnClickListener(this);
        locationRow.setOnClickListener(this);
        microphoneRow.setOnClickListener(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also removes this activity from AppManager's tracking after the normal teardown.
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults means the request was interrupted, so the icons are left for
        // onResume to refresh.
        if (requestCode == 1002 && grantResults.length > 0) {
            checkPermission();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        checkPermission();
    }
}
