/*
 * Drives reading a card through a USB smart-card reader: it finds a supported device, asks for USB
 * permission, opens the reader in the background and then starts a card read through CardSDK. The
 * Reader lives in BaseApplication.mReader, so it is shared beyond this screen and reused when
 * already open. In the normal flow usbConnect runs twice: first with the reader closed, where it
 * only requests permission, and again from OpenTask after the reader opens, where it starts the
 * read. A broadcast receiver registered in onCreate and unregistered in onDestroy handles
 * permission replies, attach and detach events.
 */
package com.garvimex.mobile.etcsdk.activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.acs.smartcard.Reader;
import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.MobclickAgent;
import com.soldavan.cardsdk.CardSDK;
import com.soldavan.cardsdk.CardSDKAsyncResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取USB共用接口  广播读取
 *
 */
@SuppressLint("NewApi") 
public class ReadEtcUSB extends BaseReadEtc{

	private PendingIntent mPermissionIntent;
	private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
	private UsbManager mManager;
	private UsbDevice usbDevice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.garvimex_read_etc_usb);
		super.onCreate(savedInstanceState);
		progress_content.setText("请插入USB读卡器");
		GSETC.terminalType="3";
		this.setInitHeadStatus(true, false, true, "读卡", R.color.my_color_1, 0, 0, 1);
		// Get UsbManager from Android.
		mManager = (UsbManager) getSystemService(Context.USB_SERVICE);
		// A new Reader is built only when none exists or the shared one is closed; an open reader
		// from an earlier screen is kept, so usbConnect can go straight to reading.
		if(BaseApplication.mReader==null||!BaseApplication.mReader.isOpened()){
			BaseApplication.mReader= new Reader(mManager);
		}
		// Register receiver for USB permission
		mPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(
				ACTION_USB_PERMISSION), 0);
		// The permission reply comes back as a broadcast with ACTION_USB_PERMISSION, which is why
		// that action is in the filter next to attach and detach.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_USB_PERMISSION);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		registerReceiver(mReceiver, filter);
		
		// Must run after registerReceiver, since the permission result it requests arrives through
		// mReceiver.
		usbConnect();
	}
	
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Common.printLog(action+" 监听广播触发");
			if (ACTION_USB_PERMISSION.equals(action)) {
				Common.printLog("开始链接USB设备");
				// The lock is the anonymous receiver object, not the activity.
				synchronized (this) {
					// usbDevice was picked in usbConnect or on attach; OpenTask opens it in
					// doInBackground, off the main thread.
					if (usbDevice != null) {
						Common.printLog("usb设备异步链接");
						// 异步链接 打开设备
						new OpenTask().execute(usbDevice);
					}
				}
			} else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
				Common.printLog("链接断开");
				synchronized (this) {
					UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
					 // Only the detach of the device the shared reader holds closes it; other USB
					 // devices coming and going are ignored.
					 if (device != null && device.equals(BaseApplication.mReader.getDevice())) {
					        Common.printLog("Closing reader...");
					        new CloseTask().start();
					    }
				}
			}else if(UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)){
				Common.printLog("检测到插入");
				synchronized (this) {
					if(usbDevice!=null){
						progress_content.setText("检测到插入了usb"+usbDevice.getDeviceName());
					}
					mManager = (UsbManager) getSystemService(Context.USB_SERVICE);
					// When several supported devices are attached, the last one in iteration order
					// wins, since each match overwrites usbDevice.
					for (final UsbDevice device : mManager.getDeviceList().values()) {
						if (BaseApplication.mReader.isSupported(device)) {
							usbDevice = device;
						}
					}
					if (usbDevice != null) {
						mManager.requestPermission(usbDevice, mPermissionIntent);
					} else {
						progressBar.setVisibility(View.VISIBLE);
						progress_content.setText("请插入USB读卡器");
					}
				}
			}
		}
	};
	
	private void usbConnect(){
		// Closed reader: this pass only picks a device and asks permission; reading starts when
		// OpenTask calls this method again.
		if(!BaseApplication.mReader.isOpened()){
			Common.printLog("USB未连接,扫描设备或读卡");
			for (final UsbDevice device : mManager.getDeviceList().values()) {
				Common.printLog("devices:"+device.getDeviceName());
				if (BaseApplication.mReader.isSupported(device)){
					usbDevice = device;
					Common.printLog("检测到USB设备"+usbDevice.getDeviceName());
				}
			}
			if(usbDevice!=null){
				mManager = (UsbManager) getSystemService(Context.USB_SERVICE);
				Common.printLog("去链接USB设备");
	            mManager.requestPermission(usbDevice,mPermissionIntent);
	        }else{
				Common.printLog("没有设备,请插入");
				// With no supported device the screen waits for an attach broadcast to retry.
				return;
			}
		}else{
			Common.printLog("USB已连接,进行读卡");
			progressBar.setVisibility(View.VISIBLE);
			progress_content.setText("请您把鲁通卡插入卡槽");
			CardSDK.instance().startICReadTask(0, 0,new CardSDKAsyncResponseHandler() {
				
				@Override
				public void onStart() {
					progress_content.setText("正在读卡,操作完成前鲁通卡片请勿离开");
				}
				
				@Override
				public void onSuccess(Object response) {
					Log.i("TEST", "读卡成功:" + response.toString());
					// The read result string goes to getEtcInfoOnline, and the read task is
					// stopped after this single success.
					getEtcInfoOnline(response.toString());
					CardSDK.instance().stopICReadTask();
				}
				
				@Override
				public void onProgress(int code, String detail) {
					progress_content.setText("请您把鲁通卡插入卡槽");
				}
				
				@Override
				public void onFailure(Object response) {
					try {
						// Failure responses are parsed as JSON for a desc field; anything
						// unparseable falls back to a generic toast and the exception is reported
						// to MobclickAgent.
						JSONObject json = new JSONObject(response.toString());
						Common.showToast(this_context,"读卡失败:" + getJsonString(json, "desc"));
					} catch (JSONException e) {
						Common.showToast(this_context,"读卡失败");
						MobclickAgent.reportError(this_context, e);
					}
				}
			});
		}
	}
	
	private class OpenTask extends AsyncTask<UsbDevice, Void, Exception> {

		long ll_startTime=0;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Common.printLog("usb设备异步链接中");
			progress_content.setText("正在连接中...");
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Exception doInBackground(UsbDevice... params) {

			Exception result = null;

			try {
				
				ll_startTime = System.currentTimeMillis();
				// open is skipped when the shared reader is already open, but initUsbDev runs on
				// every pass.
				if(!BaseApplication.mReader.isOpened()){
					Common.printLog("usb设备链接中"+ll_startTime);
					BaseApplication.mReader.open(params[0]);
				}
				CardSDK.instance().initUsbDev(params[0],BaseApplication.mReader);
				Common.printLog("usb设备链接完毕，耗时"+(System.currentTimeMillis()-ll_startTime));
			} catch (Exception e) {
				// The exception is returned rather than thrown so onPostExecute, on the main
				// thread, can show the toast and finish the screen.
				result = e;
			}

			return result;
		}

		@Override
		protected void onPostExecute(Exception result) {
			if (result != null) {
				// readers failed to open.
				Common.printLog("打开USB异常"+result);
				Common.showToast(this_context, "初始化异常,请重试");
				finish();
			} else {
				// usb成功打开设备后  再次进入读卡流程
				Common.printLog("成功打开usb,绑定點擊事件");
				// The reader is now open, so this second call takes the reading branch.
				usbConnect();
			}
		}
	}

	private class CloseTask extends Thread {
	    public void run() {
	    	super.run();
	        // The close runs on its own thread, not inside the broadcast callback.
	        BaseApplication.mReader.close();
	    }
	}
	
	@Override
	protected boolean queryAfterSuccess() {
		// 查询成功后的处理，注意 thisActivityRuning
		progressBar.setVisibility(View.GONE);
		return thisActivityRuning;
	}
	
	@Override
	protected void queryAfterFailed(int resultCode) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(mReceiver);
	}
	
}
