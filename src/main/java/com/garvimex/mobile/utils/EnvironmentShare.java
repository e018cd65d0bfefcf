/*
 * Static helpers for the device environment: checking that external storage is mounted and
 * returning its path, reading telephony identifiers, and reading a channel string from the app's
 * manifest meta-data. It also holds log settings, and WriteLogFile reads LOG_FILENAME and
 * LOG_MAX_SIZE from here.
 */
package com.garvimex.mobile.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

public class EnvironmentShare {
	private static final int CHAR_SIZE = 1024;
	private static final int BYTE_SIZE = 1024;
	private static final int MBYTE_SIZE = 10;

	/**
	 * aCtx plays no part. The result depends only on the external storage state being
	 * MEDIA_MOUNTED.
	 */
	public static boolean haveSdCard(Context aCtx) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	public static String getSdCardAbsolutePath(Context aCtx) {
		if (haveSdCard(aCtx)) {
			String myAbsoutPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			return myAbsoutPath;
		}
		// Returns null when storage is not mounted, so callers must check for null before building
		// paths.
		return null;
	}

	public static String SD_AbsoultDIR = "/mnt/sdcard";
	/**
	 * Computed once from SD_AbsoultDIR during class initialization, so reassigning SD_AbsoultDIR
	 * later leaves this value unchanged.
	 */
	public static String LOG_DIR = SD_AbsoultDIR + "/myw/AndroidLog/";
	public static String LOG_FILENAME = "syslog.log";
	/**
	 * 10 * 1024 * 1024 = 10485760 bytes.
	 */
	public static int LOG_MAX_SIZE = MBYTE_SIZE * BYTE_SIZE * CHAR_SIZE;

	public static String getIMEI(Context context, int isImei) {
		String identity = null;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// 0 asks for the device id and 1 for the line number. Any other value returns null.
		switch (isImei) {
		case 0:
			identity = tm.getDeviceId();
			break;

		case 1:
			identity = tm.getLine1Number();

			// Turns a missing number into an empty string, so case 1 never returns null, unlike
			// case 0.
			if (identity == null || "".equals(identity)) {
				identity = "";
			}
			break;
		default:
			break;
		}
		return identity;
	}

	public static String getChannel(Context context) {
		String channel = "garvimex";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// If the manifest has no meta-data, metaData is null and this throws; the "garvimex"
			// default only survives NameNotFoundException.
			channel = appInfo.metaData.getString("UMENG_CHANNEL");

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel;
	}

}
