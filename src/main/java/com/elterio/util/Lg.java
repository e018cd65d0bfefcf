package com.elterio.util;

import android.util.Log;

/**
 * 日志, DEBUG 为 false 时不输出
 */
public class Lg {
	public static boolean DEBUG = true;

	public static void d(String tag, String msg) {
		if (DEBUG) Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (DEBUG) Log.i(tag, msg);
	}

	public static void e(String msg) {
		if (DEBUG) Log.e("Lg", msg);
	}

	public static void e(String tag, String msg) {
		if (DEBUG) Log.e(tag, msg);
	}
}
