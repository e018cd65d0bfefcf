/*
 * Static helpers that report whether location, background location and notification permissions
 * are granted. They also keep two boolean flags in tray AppPreferences: whether background
 * location was ever requested, and whether the self-start guide was shown.
 * isBackgroundLocationPermanentlyDenied relies on markBackgroundLocationRequested having been
 * called after a real request. The rationale check alone returns false both before the first
 * request and after a permanent denial, so it cannot tell them apart.
 */
package cn.privabex.trwuliu.driver.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import net.grandcentrix.tray.AppPreferences;

/**
 * 权限检测工具类，统一判定各项授权状态。
 */
public final class PermissionChecker {

    /**
     * Written only by markBackgroundLocationRequested; a missing key reads as false.
     */
    private static final String KEY_BG_LOC_EVER_REQUESTED = "bg_location_ever_requested";
    private static final String KEY_SELF_START_GUIDED = "permission_center_self_start_guided";

    private PermissionChecker() {
    }

    /**
     * Either fine or coarse location is enough; background location is not checked here.
     */
    public static boolean hasCoreLocation(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * 完整定位权限：精确/粗略至少一份 + Android 10+ 后台定位。
     */
    public static boolean hasFullLocation(Context context) {
        boolean hasCore = hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Below Android 10 there is no separate background location permission, so only the core
        // grant decides the result.
        boolean hasBackground = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        return hasCore && hasBackground;
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isSelfStartGuided(Context context) {
        // Uses the application context for the store; reads false until markSelfStartGuided has
        // been called.
        return new AppPreferences(context.getApplicationContext()).getBoolean(KEY_SELF_START_GUIDED, false);
    }

    public static void markSelfStartGuided(Context context) {
        new AppPreferences(context.getApplicationContext())
                .put(KEY_SELF_START_GUIDED, true);
    }

    public static boolean hasPermission(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public static void markBackgroundLocationRequested(Context context) {
        if (context == null) {
            return;
        }
        new AppPreferences(context.getApplicationContext())
                .put(KEY_BG_LOC_EVER_REQUESTED, true);
    }

    /**
     * Returns true only when every earlier gate passes and the system would no longer show a
     * rationale.
     */
    public static boolean isBackgroundLocationPermanentlyDenied(Context context) {
        if (context == null) {
            return false;
        }
        // Below Android 11 this always reports false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }
        if (hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            return false;
        }
        AppPreferences preferences = new AppPreferences(context.getApplicationContext());
        // Without a recorded earlier request, a missing rationale means the permission was never
        // asked for, so the result is false.
        if (!preferences.getBoolean(KEY_BG_LOC_EVER_REQUESTED, false)) {
            return false;
        }
        // The rationale query needs an Activity; other contexts report false.
        if (!(context instanceof Activity)) {
            return false;
        }
        // Not granted, requested at least once, and no rationale offered means the system will not
        // show the prompt again.
        return !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }
}
