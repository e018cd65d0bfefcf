/*
 * Runs a card-reading screen that finds a Bluetooth reader, connects it with one of three driver
 * libraries, checks it through CardSDK and then starts a card read. If preferences hold a reader
 * MAC, initBlooth goes straight to connectBluetooth. Otherwise the button starts scanLeDevice,
 * whose LE scan and classic discovery fill deviceList for DeviceAdapter inside
 * CustomDialogReadCard. Picking a row saves its name and MAC and re-enters initBlooth.
 * connectBluetooth picks a driver, getAuth runs device init and optional online verification on
 * worker threads, and mposReadCard starts a read whose results arrive through etcHandler. reSetBtn
 * puts the button, the progress text and all three drivers back to idle.
 */
package com.garvimex.mobile.etcsdk.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.recharge.ObuInterface;
import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.MobclickAgent;
import com.garvimex.mobile.utils.ParentFunction;
import com.garvimex.mobile.utils.SharePreferenceUtils;
import com.garvimex.mobile.utils.ToastManager;
import com.garvimex.mobile.widget.CustomDialogToolth;
import com.soldavan.cardsdk.CardSDK;
import com.soldavan.cardsdk.CardSDKAsyncResponseHandler;
import com.soldavan.cardsdk.DeviceEtc;
import com.soldavan.cardsdk.JLReaderManager;
import com.taltetra.command.TalteTraCmd;
import com.taltetra.command.TalteTraCmdCallback;

import etc.obu.data.ConnectStatus;
import etc.obu.service.ServiceStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ReadETCBlueTooth extends BaseReadEtc {
	/**
	 * Request code for the enable-Bluetooth prompt; onActivityResult finishes the screen only when
	 * that prompt is cancelled.
	 */
	private static final int BLUETOOTHPAGE = 1001;
	/**
	 * Used twice in scanLeDevice: the LE scan runs 4000 ms, then classic discovery runs another
	 * 4000 ms, so the device list shows about 8 s after the button press.
	 */
	private static final long SCAN_PERIOD = 4000;
	/**
	 * MAC of the chosen reader, loaded from preferences; an empty value means none is chosen, so
	 * initBlooth only shows the start prompt.
	 */
	private String blueToothDeviceMac;
	private TextView readCard;
	/**
	 * Carries the scan timers; onDestroy removes all its callbacks so a pending scan step cannot
	 * fire after the screen is gone.
	 */
	private Handler mHandler = new Handler();
	private DeviceAdapter myAdapter = new DeviceAdapter();
	/**
	 * Devices that passed isBlueTooth, without duplicates, cleared at each scan start; the adapter
	 * and the list click handler both index into it by row position.
	 */
	private List<BluetoothDevice> deviceList = new ArrayList<BluetoothDevice>();
	private BluetoothAdapter readBluetoothAdapter;
	private String mDevId = "";
	/**
	 * Set by mposReadCard and cleared by reSetBtn; while true, a press goes straight to reading
	 * and cancel is refused.
	 */
	private boolean isConnect = false;// 判断是否已经链接上
	private boolean deviceAuthing = false;
	/**
	 * Created when the scan window ends; the row click handler dismisses it through this field.
	 */
	CustomDialogReadCard dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.garvimex_read_etc_bluetooth);
		super.onCreate(savedInstanceState);
		autoWriteCard = getIntent().getBooleanExtra("autoWriteCard",
				false);
		setInitHeadStatus(true, false, true, "读卡", R.color.my_color_1, 0, 0, 1);
		readCard = (TextView) findViewById(R.id.readCardXinlb);
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		readBluetoothAdapter = bluetoothManager.getAdapter();
		blueToothDeviceMac = SharePreferenceUtils.getInstance(this_context)
				.readConfig("blueToothDeviceMac", "");
		initBlooth();
		readCard.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				// The button text doubles as state: "取消" means a scan, connect or read is under
				// way, so a press here means cancel.
				if ("取消".equals(readCard.getText().toString())) {
					if (isConnect || deviceAuthing) {
						Common.showToast(this_context, "当前操作无法取消");
						return;
					}
					reSetBtn();

					stopBluetooth(1);
					stopBluetooth(2);
				} else {

					// A visible progress bar means work is already running, so the press is
					// ignored rather than starting a second scan or read.
					if (progressBar.getVisibility() == View.VISIBLE) {
						return;
					}

					readCard.setText("取消");
					// A connected reader skips the scan and reads at once.
					if (isConnect) {
						// 链接上蓝牙进行读卡读卡
						mposReadCard();
						return;
					}
					// 蓝牙开启成功，搜索看是否选择设备
					scanLeDevice(true);
				}
			}
		});

	}

	private void showDialog() {
		// CustomDialogToolth exposes its OK button and input as static fields, so the listener is
		// attached through the class after construction.
		final CustomDialogToolth dialog = new CustomDialogToolth(this_context);
		CustomDialogToolth.btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String deviceName = CustomDialogToolth.bluetoothNumber.getText()
						.toString().toUpperCase();
				// The typed name, upper-cased, is turned into a MAC by ParentFunction; an empty
				// result means the name was not valid.
				String deviceMac = ParentFunction.myfunction
						.getBlueThoothMac(deviceName);
				if ("".equals(deviceName)) {
					ToastManager.getInstance().showToast(this_context,
							"设备蓝牙号不能为空");
					return;
				}
				if (deviceMac.equals("")) {
					ToastManager.getInstance().showToast(this_context,
							"请输入合法的设备蓝牙号");
					return;
				}
				SharePreferenceUtils.getInstance(this_context).writeConfig(
						"blueToothDeviceName", deviceName);
				SharePreferenceUtils.getInstance(this_context).writeConfig(
						"blueToothDeviceMac", deviceMac);
				// Name and MAC are saved before initBlooth, which then connects from the saved
				// values.
				blueToothDeviceMac = deviceMac;
				dialog.dismiss();
				initBlooth();
			}
		});
		dialog.show();
	}

	private void scanLeDevice(final boolean enable) {
		if (enable) {

			// Clearing the list makes each scan start empty, so devices from an earlier scan don't
			// linger.
			if (deviceList.isEmpty()) {

			} else {
				deviceList.clear();
			}

			// Two-stage timer: after 4 s the LE scan stops and classic discovery starts; 4 s later
			// discovery is cancelled and the selection dialog opens.
			mHandler.postDelayed(new Runnable() {
				@SuppressWarnings("deprecation")
				@Override
				public void run() {
					stopBluetooth(1);
					doDiscovery();
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							stopBluetooth(2);
							// If the user cancelled during the scan, the text is back to "读卡" and
							// no dialog opens.
							if ("取消".equals(readCard.getText().toString())) {
								reSetBtn();
								progress_content.setText("");
								dialog = new CustomDialogReadCard(this_context);
								dialog.show();
							}
						}
					}, SCAN_PERIOD);

				}
			}, SCAN_PERIOD);

			progressBar.setVisibility(View.VISIBLE);
			progress_content.setText("正在搜索设备");
			// The LE scan starts now; its timed stop is the first posted runnable above.
			readBluetoothAdapter.startLeScan(mLeScanCallback);
		} else {
			stopBluetooth(3);
		}
	}

	/**
	 * 添加蓝牙设备
	 * 
	 * @Title: addDevice
	 * @param device
	 * @return void
	 */
	private void addDevice(BluetoothDevice device) {
		// A discovery broadcast may carry no device extra.
		if (device == null) {
			return;
		}
		Log.i("garvimex",
				"检测到蓝牙mac " + device.getName() + device.getAddress());
		if (!isBlueTooth(device)) {
			return;
		}
		// BluetoothDevice equality compares addresses, so a device reported by both the LE scan
		// and discovery is listed once.
		if (deviceList.contains(device) == true) {
			return;
		}
		Log.i("garvimex",
				"符合蓝牙mac " + device.getName() + device.getAddress());
		deviceList.add(device);
		// Refreshes the list if the selection dialog is already open.
		myAdapter.notifyDataSetChanged();
	}

	/**
	 * A named device matches on a JL or JY name prefix or a ZF MAC. A nameless one matches on the
	 * JL MAC prefix 37:01:00 or a ZF MAC; for example, nameless 5A:46:… is accepted.
	 */
	private boolean isBlueTooth(BluetoothDevice device) {
		if (device.getName() != null) {
			return isJL(device.getName()) || isZF(device.getAddress())
					|| isJY(device.getName());
		}
		return isJLForMac(device.getAddress()) || isZF(device.getAddress());
	}

	// 匹配JL
	private boolean isJL(String deviceName) {
		return deviceName.startsWith("JL");
	}

	// 匹配JL
	private boolean isJLForMac(String mac) {
		// A colon-separated MAC splits into six parts; the first three must equal "37", "01" and
		// "00" exactly.
		String[] macArray = mac.split(":");
		return macArray.length == 6 && macArray[0].equals("37")
				&& macArray[1].equals("01") && macArray[2].equals("00");
	}

	// 匹配捷印
	private boolean isJY(String deviceName) {
		return deviceName.startsWith("GV")
				|| deviceName.startsWith("JY");
	}

	// 匹配中付
	private boolean isZF(String mac) {
		String[] macArray = mac.split(":");
		// Only the first two octets are checked, as upper-case text: 5A:46:xx:xx:xx:xx matches.
		return macArray.length == 6 && macArray[0].equals("5A")
				&& macArray[1].equals("46");
	}

	// 下面搜索逻辑
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(final BluetoothDevice device, int rssi,
				byte[] scanRecord) {
			// The scan callback is not on the main thread, so addDevice and its adapter update are
			// posted to the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							addDevice(device);
						}
					});
				}
			});
		}
	};

	/**
	 * Shows one row per found device plus a final row for entering a device number by hand.
	 */
	private class DeviceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The extra row means the count is 1 even when no device was found.
			return deviceList.size() + 1;
		}

		@Override
		public Object getItem(int position) {

			// Rows carry no item objects; the click handler reads deviceList by position instead.
			return null;
		}

		@Override
		public long getItemId(int itemId) {

			return itemId;
		}

		private HolderView myholder = null;

		@Override
		public View getView(final int position, View convertView,
				ViewGroup viewgroup) {

			if (convertView == null) {
				myholder = new HolderView();
				convertView = LayoutInflater.from(this_context).inflate(
						R.layout.garvimex_device_item, null);
				myholder.txtDevicesPosition = (TextView) convertView
						.findViewById(R.id.txt_devices_position);
				myholder.checkText = (TextView) convertView
						.findViewById(R.id.check_text);
				myholder.bluetoothMac = (TextView) convertView
						.findViewById(R.id.bluetoothMac);
				convertView.setTag(myholder);
			} else {
				myholder = (HolderView) convertView.getTag();
			}

			// The last row always offers manual entry and shows "未搜索到设备" only when the list is
			// empty.
			if (position == deviceList.size()) {
				myholder.checkText.setText("使用设备号连接");
				if (deviceList.size() == 0) {
					myholder.bluetoothMac.setText("未搜索到设备");
				}
				myholder.txtDevicesPosition.setText("");
			} else {
				BluetoothDevice device = deviceList.get(position);
				myholder.txtDevicesPosition.setText("蓝牙设备" + (position + 1) + ":");
				myholder.bluetoothMac.setText(device.getAddress());
				String deviceName = device.getName();
				if (deviceName == null) {
					// Nameless devices show a name derived from the MAC by getZFName, which is
					// empty for non-ZF MACs.
					deviceName = getZFName(device.getAddress());
				}
				myholder.checkText.setText(deviceName);
			}
			return convertView;
		}

	}

	class CustomDialogReadCard extends Dialog {

		Context context;
		public ListView list;

		public CustomDialogReadCard(Context context) {
			super(context, R.style.edit_AlertDialog_style);
			setContentView(R.layout.garvimex_select_custom_readcard);
			list = (ListView) findViewById(R.id.mylist);
			list.setAdapter(myAdapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parant, View view,
						final int position, long id) {

					// The extra last row opens manual entry instead of choosing a device.
					if (position == deviceList.size()) {
						showDialog();
						dialog.dismiss();
					} else {

						String deviceName = deviceList.get(position).getName();
						String deviceMac = deviceList.get(position)
								.getAddress();
						// A nameless device is given a derived zhongfu name, which is saved with
						// its MAC. connectBluetooth rescans when the saved name is empty, unless the MAC is a JL one.
						if (deviceName == null) {
							deviceName = getZFName(deviceMac);
						}
						SharePreferenceUtils
								.getInstance(this_context)
								.writeConfig(
										"blueToothDeviceName",
										deviceName);
						SharePreferenceUtils.getInstance(this_context)
								.writeConfig("blueToothDeviceMac",
										deviceMac);
						blueToothDeviceMac = deviceMac;
						// Both scans are stopped before initBlooth starts connecting.
						stopBluetooth(3);
						dialog.dismiss();
						initBlooth();
					}
				}
			});
		}

	}

	/**
	 * 初始化蓝牙信息，蓝牙连接
	 * 
	 * @Title: initBlooth
	 * @param
	 * @return void
	 */
	private void initBlooth() {

		// The default adapter replaces the one taken from BluetoothManager in onCreate.
		readBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (readBluetoothAdapter == null) {
			Common.showToast(this_context, "不支持蓝牙");
			// Without an adapter the screen cannot work, so it closes.
			finish();
		} else if (!readBluetoothAdapter.isEnabled()) {
			// After the user enables Bluetooth, onActivityResult does nothing more; the next
			// button press scans or reads.
			startActivityForResult(new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE), BLUETOOTHPAGE);
		} else if (readBluetoothAdapter.isEnabled()) {
			// A saved MAC means a reader was chosen before, so connecting starts without a scan.
			if (!"".equals(blueToothDeviceMac)) {
				progressBar.setVisibility(View.VISIBLE);
				readCard.setText("取消");
				progress_content.setText("设备连接中，请确保设备已打开");
				connectBluetooth();
			} else {
				progress_content.setText("请开启您的设备，点击读卡");
			}
		}

		// 监听蓝牙状态改变
		final IntentFilter filterMpos = new IntentFilter(
				"android.bluetooth.adapter.action.STATE_CHANGED");
		// mReceiver only acts on ACTION_FOUND; state-change and discovery-finished broadcasts
		// reach it but do nothing.
		registerReceiver(mReceiver, filterMpos);
		// Register for broadcasts when a device is discovered
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		registerReceiver(mReceiver, filter);

		// Register for broadcasts when discovery has finished
		IntentFilter filter1 = new IntentFilter(
				BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(mReceiver, filter1);

	}

	private void connectBluetooth() {
		// Reads both values fresh from preferences; this local MAC shadows the field.
		final String blueToothDeviceName = SharePreferenceUtils.getInstance(
				this_context).readConfig("blueToothDeviceName", "");
		final String blueToothDeviceMac = SharePreferenceUtils.getInstance(
				this_context).readConfig("blueToothDeviceMac", "");
		// Both name and MAC are needed to pick a driver, so either one missing falls back to a
		// scan, except a nameless JL device, which is picked by its MAC.
		if ("".equals(blueToothDeviceMac) || ("".equals(blueToothDeviceName) && !isJLForMac(blueToothDeviceMac))) {
			scanLeDevice(true);
			return;
		}
		Common.printLog("盒子：" + blueToothDeviceName + " " + blueToothDeviceMac);
		// The driver is chosen by name or MAC prefix, in order: 捷印 (name GV/JY), 中付 (MAC 5A:46),
		// 聚蓝 (name JL or MAC 37:01:00). terminalType records the choice for later requests.
		if (isJY(blueToothDeviceName)) {
			GSETC.terminalType = "2";
			// 初始化连接
			if (BaseApplication.mObuInterface == null) {
				BaseApplication.mObuInterface = new ObuInterface(this_context);
				BaseApplication.mObuInterface.initialize();
			}
			Common.printLog("JY已经初始化tag ");
			// An interface whose services are already discovered goes straight to reading,
			// skipping getAuth.
			if (BaseApplication.mObuInterface.getConnectStatus() == ConnectStatus.SERVICES_DISCOVERED) {
				Common.printLog("连接成功"
						+ BaseApplication.mObuInterface.getConnectStatus()
								.toString());
				mposReadCard();
			} else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Waits 2 s on a worker thread, then opens the reader by name; the
							// return value goes through the result field to the UI runnable, where
							// 0 leads to getAuth(null).
							Thread.sleep(2000);

							result = BaseApplication.mObuInterface
									.OpenReader(blueToothDeviceName);
							Common.printLog(result + "");
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (result == 0) {
										Common.printLog("连接成功"
												+ BaseApplication.mObuInterface
														.getConnectStatus()
														.toString());
										// 可以正常连接上
										Log.i("garvimex", "跳到写卡");
										getAuth(null);
									} else {
										goSelectDevice();
									}
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		} else if (isZF(blueToothDeviceMac)) { // 中付
			GSETC.terminalType = "4";
			final String address = blueToothDeviceMac;
			final BluetoothDevice device = readBluetoothAdapter
					.getRemoteDevice(address);
			// The driver instance for this address is kept in BaseApplication so reSetBtn can
			// close it later.
			BaseApplication.mPosCmd = TalteTraCmd.getInstance(address);
			if (BaseApplication.mPosCmd.GetZFBluetoothConnectState()) {
				getAuth(device);
			} else {
				// Cleared before connecting; if the error callback fires first, a later success
				// callback disconnects instead of going on to getAuth.
				isZFConnectErr = false;
				BaseApplication.mPosCmd
						.TalteTraConnectBluetooth(new TalteTraCmdCallback() {
							@Override
							public void onTalteTraConnectBluetoothSuc() {
								if (!isZFConnectErr) {
									getAuth(device);
								} else {
									if (BaseApplication.mPosCmd != null
											& BaseApplication.mPosCmd
													.GetZFBluetoothConnectState()) {
										BaseApplication.mPosCmd
												.TalteTraDisConnectBluetooth();
									}
								}
							}

							@Override
							public void onTalteTraGetErr(int errcode) {
								isZFConnectErr = true;
								Common.printLog("garvimex " + errcode);
								Common.showToast(this_context, "连接蓝牙设备失败");
								reSetBtn();
								return;
							}
						});
			}
		} else if (isJL(blueToothDeviceName) || isJLForMac(blueToothDeviceMac)) { // 聚蓝
			GSETC.terminalType = "5";
			BluetoothDevice device = readBluetoothAdapter
					.getRemoteDevice(blueToothDeviceMac);
			// The status string "00" from checkConnectSataus is treated as connected, here and in
			// closeJLBlueThooth.
			BaseApplication.obuMan = JLReaderManager.getManager();
			if ("00".equals(BaseApplication.obuMan.checkConnectSataus())) {
				getAuth(device);
			} else {
				// Connects on a worker thread with a 5000 ms timeout; that thread calls getAuth on
				// success.
				new ConnecAddressthread(device, 5000).start();
			}
		}
	}

	private boolean isZFConnectErr = false;

	DeviceEtc dev = null;

	/**
	 * A null device means the JY path, so init goes through the shared ObuInterface; otherwise
	 * through the BluetoothDevice. An empty device id fails. isNeedVerify adds an online check on
	 * one more thread, and only a 0 result leads to mposReadCard.
	 */
	private void getAuth(final BluetoothDevice device) {
		dev = null;
		// deviceAuthing blocks cancel until verification ends; every outcome of the check clears it.
		deviceAuthing = true;
		progress_content.setText("设备检测中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (device == null) {
						dev = CardSDK
								.instance()
								.initBluetoothDev(BaseApplication.mObuInterface);
					} else {
						dev = CardSDK.instance().initBluetoothDev(device);
						Common.printLog("已经初始化tag " + device.getName() + " "
								+ device.getAddress() + dev.mDevId);
					}
					if (dev == null) {
						Common.showToast(this_context, "设备异常,请检查设备是否正常");
						reSetBtn();
					}
					if ("".equals(dev.mDevId)) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Common.showToast(this_context, "设备异常,请检查设备是否正常开启");
								reSetBtn();
								deviceAuthing = false;
							}
						});

					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Common.printLog("设备是否需要认证" + dev.isNeedVerify);
								if (dev.isNeedVerify) {
									progressBar.setVisibility(View.VISIBLE);
									progress_content.setText("设备正在认证,请稍后");
									new Thread(new Runnable() {
										@Override
										public void run() {
											// The verified id is kept in mDevId.
											mDevId = dev.mDevId;
											final int test = CardSDK.instance()
													.verifyDevOnline(mDevId);
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if (test == 0) {
														mposReadCard();
													} else {
														Common.showToast(
																this_context,
																"设备认证失败,请重试");
														reSetBtn();
													}
													deviceAuthing = false;
												}
											});
										}
									}).start();
								} else {
									mposReadCard();
									deviceAuthing = false;
								}
							}
						});

					}
				} catch (final Exception e) {

					// Any exception from device init is shown to the user as text, and the screen
					// returns to idle.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Common.showToast(this_context, e.toString());
							reSetBtn();
							deviceAuthing = false;
						}
					});
				}
			}
		}).start();
	}

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Get the BluetoothDevice object from the Intent
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				addDevice(device);
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
					.equals(action)) {
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == BLUETOOTHPAGE) {// 开启蓝牙页面回调
			// Declining to enable Bluetooth closes the screen, since nothing here works without
			// it.
			if (resultCode == RESULT_CANCELED) {
				finish();
			}
		}
	}

	private void mposReadCard() {
		// Set before the read task starts, so from here on cancel is refused until reSetBtn.
		isConnect = true;
		Common.printLog("开始读卡");
		progressBar.setVisibility(View.VISIBLE);
		progress_content.setText("开始读卡，请按图示放卡");
		CardSDK.instance().startICReadTask(0, 0, etcHandler);
	}

	private void goSelectDevice() {
		reSetBtn();
		// 只能重新连接
		Common.printLog("请确认设备打开并且已接入卡片");
	}

	private void reportError(String infoStr) {
		new AlertDialog.Builder(this_context).setTitle("提示")
				.setMessage(infoStr).setPositiveButton("确定", null).show();
	}

	/**
	 * flag 1 stops the LE scan, 2 cancels classic discovery and 3 does both.
	 */
	private void stopBluetooth(int flag) {
		if (readBluetoothAdapter == null) {
			return;
		}
		if (flag == 1 || flag == 3) {
			readBluetoothAdapter.stopLeScan(mLeScanCallback);
		}

		if (flag == 2 || flag == 3) {
			// Make sure we're not doing discovery anymore
			if (readBluetoothAdapter != null) {
				readBluetoothAdapter.cancelDiscovery();
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 点击了返回键
			// Scans stop on back, then the default back handling still runs.
			stopBluetooth(3);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStop() {
		super.onStop();
		stopBluetooth(3);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending scan timers so they cannot touch views after destroy.
		mHandler.removeCallbacksAndMessages(null);

		try {
			// An exception from unregistering is caught and ignored.
			unregisterReceiver(mReceiver);
		} catch (Exception e) {

		}
	}

	/**
	 * Start device discover with the BluetoothAdapter
	 */
	@SuppressWarnings("deprecation")
	private void doDiscovery() {
		readBluetoothAdapter.startDiscovery();
	}

	class HolderView {
		TextView txtDevicesPosition;
		TextView checkText;
		TextView bluetoothMac;
	}

	/**
	 * state stays -1 when connectDevice throws or returns null, which leads to reSetBtn.
	 */
	private class ConnecAddressthread extends Thread {
		private BluetoothDevice mDevice = null;
		private int time = 5000;
		private int state = -1;

		public ConnecAddressthread(BluetoothDevice device, int time) {
			this.mDevice = device;
			this.time = time;
		}

		@Override
		public void run() {
			super.run();
			ServiceStatus status = null;
			try {
				status = BaseApplication.obuMan.connectDevice(mDevice, time);
			} catch (Exception e) {
				Common.printLog(e.toString());
			}
			if (null != status) {
				state = status.getServiceCode();

			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (state == 0) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								getAuth(mDevice);
							}
						});
					} else {
						reSetBtn();
					}
					Common.printLog("state:"
							+ BaseApplication.obuMan.checkConnectSataus());
				}
			});
		}
	}

	/**
	 * Builds "ZF" plus the last three octets: 5A:46:11:22:33:44 gives "ZF223344". Any other MAC
	 * gives "".
	 */
	private String getZFName(String mac) {
		Common.printLog("计算蓝牙名字" + mac);
		String[] macArray = mac.split(":");
		if (macArray.length == 6 && macArray[0].equals("5A")
				&& macArray[1].equals("46")) {
			return "ZF" + macArray[3] + macArray[4] + macArray[5];
		}
		return "";
	}

	/**
	 * Each close method checks its own connection and swallows exceptions, so all three run
	 * whichever driver is in use.
	 */
	private void reSetBtn() {
		readCard.setText("读卡");
		progressBar.setVisibility(View.INVISIBLE);
		progress_content.setText("请开启您的设备，点击读卡");
		closeZfBlueThooth();
		closeJLBlueThooth();
		closeJYBlueThooth();
		isConnect = false;
		try {
			CardSDK.instance().stopICReadTask();
		} catch (Exception e) {

		}

	}

	private void closeZfBlueThooth() {
		try {
			// The disconnect runs on its own thread, so reSetBtn returns without waiting for it.
			if (BaseApplication.mPosCmd != null
					& BaseApplication.mPosCmd.GetZFBluetoothConnectState()) {
				new Thread() {
					@Override
					public void run() {
						super.run();
						BaseApplication.mPosCmd.TalteTraDisConnectBluetooth();
					}
				}.start();
			}
		} catch (Exception e) {

		}
	}

	// 断开连接
	private void closeJLBlueThooth() {
		try {
			if ("00".equals(BaseApplication.obuMan.checkConnectSataus())) {
				new Thread() {
					@Override
					public void run() {
						super.run();
						BaseApplication.obuMan.disconnectDevice();
					}
				}.start();
			}
		} catch (Exception e) {

		}
	}

	// 断开连接
	private void closeJYBlueThooth() {
		try {
			// If the JY interface was never created, the null dereference throws inside the try
			// and this close is skipped.
			if (BaseApplication.mObuInterface.getConnectStatus() == ConnectStatus.SERVICES_DISCOVERED) {
				new Thread() {
					@Override
					public void run() {
						super.run();
						BaseApplication.mObuInterface.disconnectDevice();
					}
				}.start();
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected boolean queryAfterSuccess() {
		if (thisActivityRuning) {
			readCard.setText("读卡");
			progressBar.setVisibility(View.INVISIBLE);
			CardSDK.instance().stopICReadTask();
		}
		return thisActivityRuning;
	}

	@Override
	protected void queryAfterFailed(int resultCode) {
		if (thisActivityRuning) {
			// -5001 restarts the read task with the same handler; any other code resets the
			// screen.
			if (resultCode == -5001) {
				CardSDK.instance().startICReadTask(0, 0, etcHandler);
			} else {
				reSetBtn();
			}
		}
	}

	/**
	 * Written by the JY connect worker thread and read in the UI runnable it posts.
	 */
	int result; // 读写器连接返回值
	private CardSDKAsyncResponseHandler etcHandler = new CardSDKAsyncResponseHandler() {

		@Override
		public void onStart() {
			progressBar.setVisibility(View.VISIBLE);
			progress_content.setText("正在读卡，请勿拔卡");
		}

		@Override
		public void onSuccess(Object response) {
			Log.i("TEST", "读卡成功:" + response.toString());
			// 停止读卡
			CardSDK.instance().stopICReadTask();
			getEtcInfoOnline(response.toString());

		}

		@Override
		public void onProgress(int code, String detail) {
			// Only progress code 176 is handled, and it restores the card-placement prompt.
			if (code == 176) {
				progress_content.setText("开始读卡，请按图示放卡");
			}
		}

		@Override
		public void onFailure(Object response) {
			try {
				// The failure payload is parsed as JSON for its "desc" text; a payload that is not
				// JSON gives a generic toast and an error report.
				JSONObject json = new JSONObject(response.toString());
				Common.showToast(this_context,
						"读卡失败:" + getJsonString(json, "desc"));
			} catch (JSONException e) {
				Common.showToast(this_context, "读卡失败");
				MobclickAgent.reportError(this_context, e);
			}

		}

	};

}
