/*
 * Opens the ETC card-reading screen that matches the read method saved in preferences, and passes
 * the caller's flags along as intent extras. The shared instance is created lazily through
 * getInstance. gotoReadEtc reads the stored etcType on every call, so a changed preference takes
 * effect on the next call.
 */
package com.garvimex.mobile.etcsdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.garvimex.mobile.etcsdk.activity.EtcTranferShip;
import com.garvimex.mobile.etcsdk.activity.ReadETCBlueTooth;
import com.garvimex.mobile.etcsdk.activity.ReadEtcNFC;
import com.garvimex.mobile.etcsdk.activity.ReadEtcUSB;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.SharePreferenceUtils;

public class ActivityControl {

	public static ActivityControl myActivityControl;

	/**
	 * Lazily creates the single instance; the second null check inside the lock stops two threads
	 * that both saw null from each creating one.
	 */
	public static ActivityControl getInstance() {

		if (myActivityControl == null) {
			synchronized (ActivityControl.class) {
				if (myActivityControl == null)
					myActivityControl = new ActivityControl();
			}
		}
		return myActivityControl;

	}


	/**
	 * 根据保存的读卡方式跳转到对应的读卡页面
	 * 
	 * @param activity
	 * @param isRead
	 * @param autoWriteCard
	 * @param isOldEtc
	 */
	public void gotoReadEtc(Activity activity, boolean isRead,boolean autoWriteCard,
			boolean isOldEtc) {
		// etcType defaults to 0 when it was never saved, and 0 falls to the default branch; for
		// example, an unset value opens EtcTranferShip.
		int readEtcType =  SharePreferenceUtils.getInstance(activity).readIntConfig("etcType",0);
		switch (readEtcType) {
			case 1:
				// FLAG_ACTIVITY_CLEAR_TOP on each intent brings an existing instance of the target
				// screen forward and closes the activities above it, instead of stacking a
				// duplicate.
				activity.startActivity(new Intent(activity,
						ReadEtcNFC.class)
						.putExtra("isOldEtc", isOldEtc)
						.putExtra("isRead", isRead)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				break;
			case 2:
				// Below API level 18 no screen opens: the user sees a toast saying the system
				// version is too low, and the method returns.
				if (Build.VERSION.SDK_INT < 18) {
					Common.showToast(activity, "手机系统版本太低,暂不支持该功能");
					return;
				}
				// Only the Bluetooth screen receives autoWriteCard; the other screens get just
				// isOldEtc and isRead.
				activity.startActivity(new Intent(activity,
						ReadETCBlueTooth.class)
						.putExtra("isOldEtc", isOldEtc)
						.putExtra("isRead", isRead)
						.putExtra("autoWriteCard", autoWriteCard)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				break;
			case 3:
				activity.startActivity(new Intent(activity,
						ReadEtcUSB.class)
						.putExtra("isOldEtc", isOldEtc)
						.putExtra("isRead", isRead)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				break;
			default:
				activity.startActivity(new Intent(activity,
						EtcTranferShip.class)
						.putExtra("isOldEtc", isOldEtc)
						.putExtra("isRead", isRead)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				break;
		}
	}
}
