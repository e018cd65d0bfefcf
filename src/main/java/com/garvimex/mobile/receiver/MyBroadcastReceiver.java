/*
 * Handles two broadcasts and ignores any other action. On the time tick it scans the running
 * services and sets isServiceRunning when one has the LocationService class name. On a USB device
 * detach it closes BaseApplication.mReader on a new thread if the reader exists and is open.
 */
package com.garvimex.mobile.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.utils.Common;

/**
 * 广播接收者
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

	private boolean isServiceRunning = false;

	@Override
	public void onReceive(final Context context, Intent intent) {
		Common.printLog("MyBroadcastReceiver监听定位服务");
		if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
				// The match is on the fully qualified class name string, so moving or renaming
				// that service class means this check never succeeds.
				if ("com.garvimex.mobile.service.LocationService".equals(service.service.getClassName())) {
					isServiceRunning = true;
				}
			}
		} else if (intent.getAction().equals("android.hardware.usb.action.USB_DEVICE_DETACHED")) {
			// onReceive runs on the main thread, so closing the reader on a worker thread keeps
			// that call off it.
			new Thread() {
				@Override
				public void run() {
					super.run();
					if (BaseApplication.mReader != null) {
						if (BaseApplication.mReader.isOpened()) {
							BaseApplication.mReader.close();
						}
					}
				}
			}.start();
		}
	}
}
