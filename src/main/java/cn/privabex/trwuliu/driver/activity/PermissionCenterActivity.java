/*
 * Builds a permission centre screen that shows, for six items, whether each is on, and lets the
 * user turn it on. The items are system location, full location, battery optimisation, camera,
 * album and notifications. Row clicks either start a runtime permission request or open a system
 * settings page, and five links open help pages in CommonH5Activity. The asked_* flags in the
 * activity's own preferences record which groups have been requested before. With
 * shouldShowRequestPermissionRationale, they tell a first request apart from a permanent denial.
 * onResume re-reads every status, because the user usually comes back from a settings page.
 */
package cn.privabex.trwuliu.driver.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.tracking.LocationReportManager;
import cn.privabex.trwuliu.driver.service.LocationReportService;
import cn.privabex.trwuliu.driver.utils.JumpBatterySettingUtils;
import cn.privabex.trwuliu.driver.utils.LocationStatusUtil;
import cn.privabex.trwuliu.driver.utils.PermissionChecker;
import cn.privabex.trwuliu.driver.utils.TrackServiceRestarter;

import cn.privabex.trwuliu.driver.R;

/**
 * Acts as its own click listener, so every row and link registered in initView goes through
 * onClick, which dispatches on the view id.
 */
public class PermissionCenterActivity extends cn.privabex.trwuliu.driver.base.BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate, before initView; the battery checks read it.
     */
    private Context context;
    private TextView titleView, labelView;
    private LinearLayout statusContainer;
    private TextView locationStatusText;
    private TextView notificationHint;
    private ImageView systemLocationIcon, fullLocationIcon, batteryIcon,
            cameraIcon, albumIcon, notificationIcon;

    /**
     * Request code 1002 is used for this group.
     */
    private final String[] cameraPermissions = {Manifest.permission.CAMERA};
    /**
     * Chosen once, when the activity is built: API 33 and up reads READ_MEDIA_IMAGES, older
     * versions read READ_EXTERNAL_STORAGE. The same array feeds both the status icon and the
     * request (code 1003).
     */
    private final String[] albumPermissions = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Builds an explicit intent for a settings component and passes the app package both as a
     * package: URI and as an extra. FLAG_ACTIVITY_NEW_TASK lets it start even when the caller's
     * context is not an Activity.
     */
    private static Intent buildSettingsIntent(String pkg, String cls, String appPkg) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, cls));
        intent.setData(Uri.parse("package:" + appPkg));
        intent.putExtra("android.intent.extra.PACKAGE_NAME", appPkg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Reads from the activity's private preferences, so the flags belong to this activity class; a
     * key never written reads as false.
     */
    private boolean isAsked(String key) {
        return getPreferences(Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /** 电池优化是否已忽略。 */
    private boolean isBatteryOptimizationIgnored() {
        // Below API 23 there is no battery optimisation to leave, so the item counts as satisfied.
        if (Build.VERSION.SDK_INT < 23) return true;
        return JumpBatterySettingUtils.isIgnoringBatteryOptimizations(context);
    }

    /** 该组权限是否已被永久拒绝（勾选了“不再询问”）。 */
    private boolean isPermissionDenied(String[] permissions, String key) {
        // A group that was never requested cannot be permanently denied yet. Without this check, a
        // first tap would go straight to settings, because the rationale flag is also false before
        // any request.
        if (!isAsked(key)) return false;
        // Any one permission still showing a rationale means the dialog can appear again. For
        // example, after one plain denial the rationale is true, so this returns false and the
        // caller asks again. After "don't ask again" it is false for all, so this returns true.
        for (String p : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, p)) return false;
        }
        return true;
    }

    /** 标记某个权限组已经发起过申请。 */
    private void markAsked(String key) {
        // apply() writes in the background. The flag is set just before the request, so the next
        // tap already sees it.
        getPreferences(Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
    }

    /**
     * 尝试打开应用的通知设置页，不同 Android 版本使用不同的 Intent。
     */
    private void openNotificationSettings() {
        // API 26 and up has a page for this app's notification settings. Older versions open the
        // app details page, where notifications are reached by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(intent);
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * 打开系统设置教程 H5 页，根据设备品牌和教程类型拼接 URL。
     */
    private void openTutorial(String type, String title) {
        // The brand is lowercased and sent as phoneBrand with the numeric type ("1" to "5", from
        // onClick), so the page can show steps for this device. An empty or null brand is sent as
        // "unknown".
        String brand = Build.BRAND;
        if (brand == null || brand.isEmpty()) {
            brand = "unknown";
        }
        String url = "https://docs.example/A_another_single_page/mobilePhoneContinuousLocationSystemSettings/mobilePhoneContinuousLocationSystemSettings.html" + "?phoneBrand=" + brand.toLowerCase() + "&type=" + type;

        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "教程地址待配置", Toast.LENGTH_SHORT).show();
            return;
        }
        // The empty backName extra goes to CommonH5Activity along with the URL and title.
        Intent intent = new Intent(this, CommonH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("backName", "");
        startActivity(intent);
    }

    /**
     * 刷新 6 项权限的开关状态图标。
     */
    private void refreshPermissionStatus() {
        // Every icon is set on each call, so a permission revoked in settings shows as off again
        // after the user returns.
        setStatusIcon(systemLocationIcon, LocationStatusUtil.isSystemLocationOn(this));
        setStatusIcon(fullLocationIcon, PermissionChecker.hasFullLocation(this));
        setStatusIcon(batteryIcon, isBatteryOptimizationIgnored());
        setStatusIcon(cameraIcon, hasPermission(cameraPermissions));
        setStatusIcon(albumIcon, hasPermission(albumPermissions));
        setStatusIcon(notificationIcon, PermissionChecker.areNotificationsEnabled(this));
    }

    /** 根据权限是否获得，设置开关 ImageView 的开关图标。 */
    private void setStatusIcon(ImageView imageView, boolean granted) {
        // Only two states exist: the full star for granted and the empty star for not granted.
        imageView.setImageResource(granted
                ? R.mipmap.ic_per_star_full
                : R.mipmap.ic_per_star_nullness);
    }

    /**
     * 根据当前位置上报是否正在进行，更新页面顶部的持续定位状态文字与容器背景色。
     */
    private void refreshStatusBanner() {
        // Reporting counts as on only when the service's running flag and the report manager both
        // say so. If either is false, the banner shows the off text on a red tint; otherwise it
        // shows the on text on a green tint.
        boolean on = LocationReportService.running
                && LocationReportManager.getInstance().isReporting(this);
        locationStatusText.setText(on ? getString(R.string.perm_center_loc_on)
                : getString(R.string.perm_center_loc_off));
        statusContainer.setBackgroundColor(Color.parseColor(on ? "#E8F5E9" : "#FDECEA"));
        // The notification hint follows the notification state on every refresh, so it hides as
        // soon as notifications are enabled.
        if (PermissionChecker.areNotificationsEnabled(this)) {
            notificationHint.setVisibility(View.GONE);
        } else {
            notificationHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after setContentView; the fields it fills are used by the refresh methods called
     * from onResume.
     */
    private void initView() {
        //title 部分
        titleView = findViewById(R.id.tv_title);
        titleView.setText(R.string.perm_center_title);

        statusContainer = findViewById(R.id.ll_statuts_perm_center);
        locationStatusText = findViewById(R.id.tv_location_status_perm_center);
        notificationHint = findViewById(R.id.tv_notification_hint_perm_center);
        systemLocationIcon = findViewById(R.id.iv_system_location_perm_center);
        fullLocationIcon = findViewById(R.id.iv_full_location_perm_center);
        batteryIcon = findViewById(R.id.iv_battery_perm_center);
        labelView = findViewById(R.id.tv_label_perm_center);
        cameraIcon = findViewById(R.id.iv_camera);
        albumIcon = findViewById(R.id.iv_album_perm_center);
        notificationIcon = findViewById(R.id.iv_notification_perm_center);

        TextView tutorialLink1 = findViewById(R.id.tv_tutorial_location_perm_center);
        TextView tutorialLink2 = findViewById(R.id.tv_tutorial_full_location_perm_center);
        TextView tutorialLink3 = findViewById(R.id.tv_tutorial_battery_perm_center);
        TextView tutorialLink4 = findViewById(R.id.tv_tutorial_auto_start_perm_center);
        TextView tutorialLink5 = findViewById(R.id.tv_tutorial_background_perm_center);
        tutorialLink1.setOnClickListener(this);
        tutorialLink2.setOnClickListener(this);
        tutorialLink3.setOnClickListener(this);
        tutorialLink4.setOnClickListener(this);
        tutorialLink5.setOnClickListener(this);

        // The auto-start row gets a click handler but has no status icon; its state is not
        // checked.
        findViewById(R.id.rl_system_location_perm_center).setOnClickListener(this);
        findViewById(R.id.rl_full_location_perm_center).setOnClickListener(this);
        findViewById(R.id.rl_battery_perm_center).setOnClickListener(this);
        findViewById(R.id.rl_auto_start_perm_center).setOnClickListener(this);
        findViewById(R.id.rl_camera_perm_center).setOnClickListener(this);
        findViewById(R.id.rl_album_perm_center).setOnClickListener(this);
        findViewById(R.id.rl_notification_perm_center).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
    }

    /**
     * 打开应用的系统设置详情页。
     * <p>根据设备品牌优先尝试厂商的应用详情页，不可用或跳转失败时退回系统通用应用详情页。
     */
    public static void openAppDetails(Context context) {
        // A null context is ignored silently, with no fallback.
        if (context == null) {
            return;
        }
        // The brand is lowercased and matched by contains, so sub-brand names that hold one of the
        // listed words take the same branch. A null brand becomes "" and matches nothing, so it
        // goes straight to the generic page.
        String brand = Build.BRAND != null ? Build.BRAND.toLowerCase() : "";
        String pkg = context.getPackageName();
        try {
            Intent intent = null;
            if (brand.contains("oppo") || brand.contains("oneplus")
                    || brand.contains("realme") || brand.contains("honor")
                    || brand.contains("huawei") || brand.contains("vivo")
                    || brand.contains("iqoo") || brand.contains("samsung")) {
                // For the first group of brands, the stock settings InstalledAppDetails component
                // is targeted directly.
                intent = buildSettingsIntent("com.android.settings", "com.android.settings.applications.InstalledAppDetails", pkg);
            } else if (brand.contains("xiaomi") || brand.contains("redmi") || brand.contains("poco")) {
                // The second group of brands uses a vendor action that passes the package under
                // package_name.
                intent = new Intent("miui.intent.action.APP_INFO");
                intent.putExtra("package_name", pkg);
            }
            // resolveActivity stops the app from starting an intent that nothing can handle. If it
            // returns null, or the brand matched neither group, the code falls through to the
            // generic page.
            if (intent != null && intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return;
            }
        } catch (Exception ignored) {
            // 品牌专属页面失败时继续走通用详情页
        }
        // The generic app details page is the last try; if even that fails, the exception is
        // swallowed and nothing opens.
        try {
            Intent generic = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            generic.setData(Uri.parse("package:" + pkg));
            context.startActivity(generic);
        } catch (Exception ignored) {
        }
    }

    /**
     * 当定位权限被永久拒绝（勾选“不再询问”）后，提示用户去设置页手动开启。
     * <p>优先打开系统的定位权限管理页，无法打开时降级到 {@link #openAppDetails(Context)}。
     *
     * @param context 上下文，若为 Activity 会顺带弹出 Toast 提示
     */
    public static void openLocationPermissionSettings(Context context) {
        if (context == null) {
            return;
        }
        // The toast is shown only when the context is an Activity.
        if (context instanceof Activity) {
            Toast.makeText(context, "定位权限已禁止申请，请到设置中手动开启", Toast.LENGTH_SHORT).show();
        }

        // 优先尝试系统权限管理页（定位权限 ACCESS_FINE_LOCATION）
        try {
            // Targets the system list of apps for the fine location permission, for the current
            // user. The intent is started only if something resolves it; otherwise it falls back
            // to the app details page.
            Intent intent = new Intent("android.intent.action.MANAGE_PERMISSION_APPS");
            intent.putExtra("android.intent.extra.PERMISSION_NAME", "android.permission.ACCESS_FINE_LOCATION");
            intent.putExtra("android.intent.extra.USER", android.os.Process.myUserHandle());
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return;
            }
        } catch (Exception ignored) {
        }

        // 降级到应用详情页
        openAppDetails(context);
    }


    /**
     * An empty array returns true. Any single permission that is not granted makes the whole group
     * count as missing.
     */
    @Override
    public boolean hasPermission(final String[] permissions) {
        for (final String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_system_location_perm_center) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else if (id == R.id.rl_full_location_perm_center) {
            requestLocationPermission();
        } else if (id == R.id.rl_battery_perm_center) {
            // On API 23 and up, the first tap asks the system to exempt the app. Once the app is
            // exempt, later taps open the optimisation settings so the user can see or change it.
            // Older versions always open the settings page.
            if (Build.VERSION.SDK_INT >= 23) {
                if (!JumpBatterySettingUtils.isIgnoringBatteryOptimizations(context)) {
                    JumpBatterySettingUtils.requestIgnoreBatteryOptimizations(context);
                } else {
                    JumpBatterySettingUtils.openBatteryOptimizationSettings(this);
                }
            } else {
                JumpBatterySettingUtils.openBatteryOptimizationSettings(this);
            }
        } else if (id == R.id.rl_auto_start_perm_center) {
            JumpBatterySettingUtils.selfStarting(this);
        } else if (id == R.id.rl_camera_perm_center) {
            // Camera and album share one pattern. If already granted, or permanently denied, the
            // tap opens app details. Otherwise the group is marked as asked and the system dialog
            // is shown.
            if (hasPermission(cameraPermissions)) {
                openAppDetails(this);
            } else if (isPermissionDenied(cameraPermissions, "asked_camera")) {
                openAppDetails(this);
            } else {
                markAsked("asked_camera");
                ActivityCompat.requestPermissions(this, cameraPermissions, 1002);
            }
        } else if (id == R.id.rl_album_perm_center) {
            if (hasPermission(albumPermissions)) {
                openAppDetails(this);
            } else if (isPermissionDenied(albumPermissions, "asked_album")) {
                openAppDetails(this);
            } else {
                markAsked("asked_album");
                ActivityCompat.requestPermissions(this, albumPermissions, 1003);
            }
        } else if (id == R.id.rl_notification_perm_center) {
            openNotificationSettings();
        } else if (id == R.id.tv_tutorial_location_perm_center) {
            openTutorial("1", getString(R.string.perm_center_tutorial_system_location));
        } else if (id == R.id.tv_tutorial_full_location_perm_center) {
            openTutorial("2", getString(R.string.perm_center_tutorial_full_location));
        } else if (id == R.id.tv_tutorial_battery_perm_center) {
            openTutorial("3", getString(R.string.perm_center_tutorial_battery));
        } else if (id == R.id.tv_tutorial_auto_start_perm_center) {
            openTutorial("4", getString(R.string.perm_center_tutorial_autostart));
        } else if (id == R.id.tv_tutorial_background_perm_center) {
            openTutorial("5", getString(R.string.perm_center_tutorial_background));
        } else if (id == R.id.rl_back) {
            //返回
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_center);
        // Kept as a field so the helpers that take a Context can use it.
        context = PermissionCenterActivity.this;
        initView();
    }

    /**
     * 申请定位权限：前台定位未授权时先申请前台定位，Android 10+ 再申请后台定位；
     * 已被永久拒绝时跳转设置页，全部已授权时打开应用详情页。
     */
    private void requestLocationPermission() {
        // Full location is checked first. When it is already granted, the tap only opens app
        // details.
        if (PermissionChecker.hasFullLocation(this)) {
            openAppDetails(this);
            return;
        }
        // Foreground location must come before background location: on API 29 and up the system
        // only grants background access to an app that already holds foreground access. Request
        // code 1001 is used here.
        if (!PermissionChecker.hasCoreLocation(this)) {
            String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};
            if (isPermissionDenied(fine, "asked_loc_fg")) {
                openLocationPermissionSettings(this);
            } else {
                markAsked("asked_loc_fg");
                ActivityCompat.requestPermissions(this, fine, 1001);
            }
            return;
        }
        // On API 29 and up, background location is asked for separately (code 1004) and tracked
        // under its own flag. Older versions have no separate background permission, so they skip
        // to app details.
        if (Build.VERSION.SDK_INT >= 29
                && !hasPermission(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION})) {
            String[] bg = {Manifest.permission.ACCESS_BACKGROUND_LOCATION};
            if (isPermissionDenied(bg, "asked_loc_bg")) {
                openLocationPermissionSettings(this);
            } else {
                markAsked("asked_loc_bg");
                ActivityCompat.requestPermissions(this, bg, 1004);
            }
            return;
        }
        openAppDetails(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Chains the background request straight after the foreground dialog (1001), but only if
        // foreground access was just granted and background is still missing. The asked_loc_bg
        // flag is set first so permanent-denial detection works on the next tap. Results for other
        // codes only reach the super call; the icons are updated in onResume instead.
        if (requestCode == 1001 && Build.VERSION.SDK_INT >= 29
                && PermissionChecker.hasCoreLocation(this)
                && !hasPermission(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION})) {
            markAsked("asked_loc_bg");
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                    1004);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after a system dialog or settings page
        // closes, so icons and the banner follow changes made outside the app.
        refreshPermissionStatus();
        refreshStatusBanner();
        // Called after the refreshes on each resume, so tracking is rearmed at the point where the
        // user may have just granted what it needs.
        TrackServiceRestarter.rearmIfNeeded(this);
    }
}
