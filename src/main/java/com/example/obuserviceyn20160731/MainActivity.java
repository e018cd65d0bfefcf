/*
 * Drives an OBU device over Bluetooth from one screen. Buttons start worker threads that call the
 * shared OBUManager, and results come back either as return values or through the
 * BluetoothObuCallback, and are shown in the info view. The scan list is filled from two sources:
 * the manager's blocking scan and the system ACTION_FOUND broadcast. Tapping an entry remembers
 * its BluetoothDevice and connects after a confirm dialog. The main-thread Handler shows toasts
 * posted from workers and also drives the trade-record chain, where each reply triggers the next
 * record command until the counter reaches 11.
 */
package com.example.obuserviceyn20160731;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ble.R;
import com.elterio.connect.MainConnect;
import com.elterio.util.BluetoothHelper;

import etc.obu.service.BluetoothObuCallback;
import etc.obu.service.Device;
import etc.obu.service.Devinfo;
import etc.obu.service.OBUManager;
import etc.obu.service.ServiceStatus;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	/**
	 * Static, so it is shared by every instance; it is set in onCreate and used by all worker
	 * threads.
	 */
	private static OBUManager obuMan;
	private String tag = MainActivity.class.getSimpleName();

	private Button btnScanResult, btnConnectAddress, btnConn, btnDisconn,
			btnSendTrans, btnGetTradeRecord, btngetSerialNumber, btnwriteKey,
			btnextAuthDev, btnintAuthDev;
	private TextView txtInfos;
	/**
	 * Counts taps on the info view; the third tap clears it.
	 */
	private int txtClickTimes = 0;

	private AlertDialog.Builder builder;
	private ListView lvScanResult;
	private ArrayAdapter<Device> lvAdp;
	private InputMethodManager inputManager;
	/**
	 * Message.what for toast requests; 0xa0 is 160, which stays apart from the values 1 to 11 and
	 * 100 used by the record chain and timing.
	 */
	private final int TOAST = 0xa0;

	// 蓝牙设备列表
	List<Device> devices = new ArrayList<Device>();
	BluetoothAdapter btAdapt = null;
	/**
	 * Set when a list entry is tapped; until then the connect button only shows a toast.
	 */
	public BluetoothDevice blueDevice = null;
	SendTransCommandThread consTh = null;

	/**
	 * Shared by the callback thread and the handler: in record mode it numbers the next record to
	 * request, and in command mode it numbers the replies shown.
	 */
	int nCount = 1;
	long startTime = 0;
	long endTime = 0;
	/**
	 * 0 selects the trade-record chain in onReceiveObuCmd, 1 the single-command timing path.
	 */
	int nTypeCmd = 0;

	// 回调
	private BluetoothObuCallback obuCallback = new BluetoothObuCallback() {

		// Each callback reports its event through showInfo, which posts to the UI thread, so the
		// manager may call these from any thread.
		@Override
		public void onTransferTimeout() {
			Log.i("test", "onTransferTimeout()");
			showInfo("返回结果：transfer连接超时");
		}

		@Override
		public void onReceiveObuCmd(String channel, String command) {
			Log.i("test", "onReceiveObuCmd() channel=" + channel + ",command="
					+ command);
			// The reply is shown before the count is raised, and the raised value becomes
			// msg.what; e.g. the first record-mode reply moves 0 to 1, so the handler gets 1 and
			// requests record 01.
			showInfo("第" + nCount + "条指令" + "\n返回结果=" + command);
			nCount++;
			if (nTypeCmd == 0) {
				handler.sendMessage(handler.obtainMessage(nCount));
			} else {
				// In command mode every reply posts 100, which the handler turns into an
				// elapsed-time toast.
				handler.sendMessage(handler.obtainMessage(100));
			}

		}

		@Override
		public void onError(String errorCode, String errorInfo) {
			Log.i("test", "onError()\n" + errorCode + "," + errorInfo);
			showInfo("返回结果：" + errorCode + "," + errorInfo);
		}

		@Override
		public void onDisconnect() {
			Log.i("test", "onDisconnect()");
			showInfo("返回结果：已断开连接");
		}

		@Override
		public void onConnectTimeout() {
			Log.i("test", "onConnectTimeout()");
			showInfo("返回结果：连接蓝牙设备超时");
		}

		@Override
		public void onConnectSuccess() {
			Log.i("test", "onConnectSuccess()");
			showInfo("返回结果：连接成功");
		}
	};

	// 点击事件
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Any click hides the scan list first, so the info view is visible.
			showList(false);
			switch (v.getId()) {
			case R.id.btn_connect:// 断开连接
				txtInfos.setText("");
				DisConnecthread disconnTh = new DisConnecthread();
				disconnTh.start();

				break;
			case R.id.linearLayout2:// 连接
				if (blueDevice == null) {
					toast("blueDevice为空");
				} else {
					// One builder is reused; title, message and both buttons are set again each
					// time, so an earlier listener is replaced.
					if (builder == null) {
						builder = new Builder(MainActivity.this);
					}
					builder.setTitle("提示");
					builder.setMessage("确定要与 [" + blueDevice.getName() + "] 连接");
					// The negative button is labelled as confirm and starts the connection; the
					// positive one is labelled as cancel and has no listener, so it only closes
					// the dialog.
					builder.setNegativeButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									ConnecAddressthread connAdd = new ConnecAddressthread(
											blueDevice, 5000);
									connAdd.start();
								}
							});
					builder.setPositiveButton("取消", null);
					builder.show();
				}

				break;
			case R.id.btn_readCard: {// 获取交易记录
				// Starts the record chain: mode 0, counter 0, start time taken, then the fixed
				// command is sent; the replies then drive the handler's default case.
				nTypeCmd = 0;
				txtInfos.setText("正在发送");
				nCount = 0;
				startTime = System.currentTimeMillis();

				consTh = new SendTransCommandThread("11223344");
				consTh.start();
			}
				break;
			case R.id.btn_readEle: {// 发送指令
				nTypeCmd = 1;
				txtInfos.setText("");
				// The counter starts at 1 so the first reply is shown as number 1.
				nCount = 1;
				startTime = System.currentTimeMillis();
				EditText et = (EditText) findViewById(R.id.btn_getVer);
				String strCmd = et.getText().toString().trim();
				// The command must be non-empty with an even number of characters; e.g. "0A1B"
				// passes and "0A1" is rejected.
				if (TextUtils.isEmpty(strCmd) || strCmd.length() % 2 != 0) {
					Toast.makeText(MainActivity.this, "指令格式不正确",
							Toast.LENGTH_SHORT).show();
				} else {
					// This local shadows the consTh field, so the field keeps the last
					// record-chain thread.
					SendTransCommandThread consTh = new SendTransCommandThread(
							strCmd);
					consTh.start();
				}
			}
				break;

			case R.id.btn_extAuthDevBtn: {// 主动认证
				extAuthDevThread thread = new extAuthDevThread();
				thread.start();
			}
				break;
			case R.id.btn_intAuthDevBtn: {// 被动认证
				intAuthDevThread inthread = new intAuthDevThread();
				inthread.start();
			}
				break;
			case R.id.btn_writeKeyBtn: {// 密匙下载
				writeKeyThread wthread = new writeKeyThread();
				wthread.start();
			}
				break;
			case R.id.textView1: {// 获取设备信息
				nCount = 0;
				getSerialNumberThread getThread = new getSerialNumberThread();
				getThread.start();
			}
				break;
			case R.id.btn_leServer: {// 搜索列表

				txtInfos.setText("");
				toast("正在搜索");
				showInfo("正在搜索，请稍候");
				// The list is cleared now and again when results arrive, because broadcast results
				// can be added while the scan runs.
				clearList();
				Runnable scanRunnable = new Runnable() {

					@Override
					public void run() {
						List<Device> devices = new ArrayList<Device>();
						showInfo("正在搜索，请稍候");
						// A blocking call, run off the UI thread; it fills the local list, not the
						// devices field, and waits with a timeout value of 4000. Service code 0
						// means success.
						ServiceStatus servStatus = obuMan.getScanResult(0,
								devices, 4000);
						if (servStatus.getServiceCode() == 0) {
							clearList();
							for (Device item : devices) {
								addListView(item);
							}
							toast("搜索完成");
						} else {
							Log.e("搜索列表", servStatus.getServiceInfo() + "");
							showInfo(servStatus.getServiceInfo());
						}
					}
				};
				new Thread(scanRunnable).start();
				break;
			}

			case R.id.txtInfos: {// 多次点击清空信息
				// The first two taps count 0→1→2; the third finds the count above 1, clears the
				// text and resets the count.
				if (txtClickTimes > 1) {
					txtClickTimes = 0;
					txtInfos.setText("");
				} else {
					txtClickTimes++;
				}
			}

				break;

			default:
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Any ongoing discovery is stopped before a connection is started.
			if (btAdapt.isDiscovering()) {
				btAdapt.cancelDiscovery();
			}
			Device dev = lvAdp.getItem(position);
			// Kept in the field so the connect button can reconnect to the same device without a
			// new selection.
			blueDevice = dev.getBluetoothDevice();
			if (builder == null) {
				builder = new Builder(MainActivity.this);
			}
			builder.setTitle("提示");
			builder.setMessage("确定要与 [" + dev.getDeviceName() + "] 连接");
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ConnecAddressthread connAdd = new ConnecAddressthread(
									blueDevice, 5000);
							connAdd.start();

						}
					});
			builder.setPositiveButton("取消", null);
			builder.show();

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		initview();
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// The manager is initialized with the callback here, before any button can start a worker
		// thread that uses it.
		obuMan = OBUManager.getinstance();
		obuMan.initializeObu(this, obuCallback);

		btAdapt = BluetoothAdapter.getDefaultAdapter();
		IntentFilter intent = new IntentFilter();
		// 註冊廣播
		intent.addAction(BluetoothDevice.ACTION_FOUND);
		intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		intent.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
		intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		intent.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
		intent.addAction(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
		intent.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
		// searchDevices acts only on ACTION_FOUND; the other actions are just logged. The receiver
		// is unregistered in onDestroy, so the two calls must stay paired.
		registerReceiver(searchDevices, intent);

	}

	/**
	 * 初始化
	 */
	private void initview() {

		// 连接
		btnConn = (Button) findViewById(R.id.linearLayout2);
		// Every button and the info view share one listener that dispatches on the view id.
		btnConn.setOnClickListener(clickListener);
		// 断开连接
		btnDisconn = (Button) findViewById(R.id.btn_connect);
		btnDisconn.setOnClickListener(clickListener);
		// 发送指令
		btnSendTrans = (Button) findViewById(R.id.btn_readEle);
		btnSendTrans.setOnClickListener(clickListener);
		// 读取交易记录
		btnGetTradeRecord = (Button) findViewById(R.id.btn_readCard);
		btnGetTradeRecord.setOnClickListener(clickListener);
		// 获取设备信息
		btngetSerialNumber = (Button) findViewById(R.id.textView1);
		btngetSerialNumber.setOnClickListener(clickListener);
		// 主动认证指令
		btnextAuthDev = (Button) findViewById(R.id.btn_extAuthDevBtn);
		btnextAuthDev.setOnClickListener(clickListener);
		// 被动认证
		btnintAuthDev = (Button) findViewById(R.id.btn_intAuthDevBtn);
		btnintAuthDev.setOnClickListener(clickListener);
		// 密匙下载
		btnwriteKey = (Button) findViewById(R.id.btn_writeKeyBtn);
		btnwriteKey.setOnClickListener(clickListener);
		// 返回数据框
		txtInfos = (TextView) findViewById(R.id.txtInfos);
		txtInfos.setOnClickListener(clickListener);
		// 搜索蓝牙
		btnScanResult = (Button) findViewById(R.id.btn_leServer);
		btnScanResult.setOnClickListener(clickListener);

		// This id has no case in the listener, so a click only hides the scan list.
		btnConnectAddress = (Button) findViewById(R.id.btn_connectAddress);
		btnConnectAddress.setOnClickListener(clickListener);

		lvScanResult = (ListView) findViewById(R.id.btn_scanRet);

		// Each Device is shown through its toString in a one-line item.
		lvAdp = new ArrayAdapter<Device>(this,
				android.R.layout.simple_list_item_1);
		lvScanResult.setAdapter(lvAdp);
		lvScanResult.setOnItemClickListener(itemClickListener);

	}

	/**
	 * 显示/隐藏列表
	 */
	private void showList(final boolean enable) {
		// Posted to the UI thread so worker threads can call it; showing the list also clears the
		// info text, while hiding it leaves the text as it is.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (enable) {
					txtInfos.setText("");
					if (lvScanResult.getVisibility() != View.VISIBLE) {
						lvScanResult.setVisibility(View.VISIBLE);
					}
				} else {
					if (lvScanResult.getVisibility() != View.GONE) {
						lvScanResult.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	/**
	 * 清除列表
	 */
	private void clearList() {
		// Posted to the UI thread because the scan worker calls it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				lvAdp.clear();
			}
		});
	}

	/**
	 * 添加项到列表中
	 * 
	 * @param item
	 */
	private void addListView(final Device item) {
		// Adding an entry brings the list back and empties the info text.
		showList(true);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				lvAdp.add(item);
			}
		});
	}

	/**
	 * 显示返回结果
	 * 
	 * @param text
	 */
	private void showInfo(final String text) {
		showList(false);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				txtInfos.setText(text);
			}
		});
	}

	/**
	 * 显示返回结果,可选择是追加还是覆盖
	 * 
	 * @param text
	 */
	private void showInfo(final String text, final boolean append) {
		showList(false);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (append) {
					txtInfos.append(text);
				} else {
					txtInfos.setText(text);
				}
			}
		});
	}

	/**
	 * showToast
	 * 
	 * @param text
	 */
	private void toast(String text) {
		// Goes through the handler so worker threads can request a toast, which is then shown on
		// the main thread.
		handler.sendMessage(handler.obtainMessage(TOAST, text));
	}

	/**
	 * 发送交易指令
	 * 
	 */
	private class SendTransCommandThread extends Thread {
		public SendTransCommandThread() {
		}

		public SendTransCommandThread(String cmd) {
			this.cmd = cmd;
		}

		/**
		 * Field initializers run before the constructor body, so the one-argument constructor's
		 * command replaces this empty default.
		 */
		String cmd = "";

		@Override
		public void run() {
			super.run();
			// Sends on channel "A3"; the reply arrives asynchronously through onReceiveObuCmd.
			obuMan.sendObuCmd("A3", cmd);
		}
	}

	/**
	 * 连接蓝牙
	 * 
	 */
	private class ConnecAddressthread extends Thread {
		private BluetoothDevice mDevice = null;
		private int time = 0;

		public ConnecAddressthread(BluetoothDevice device, int time) {
			this.mDevice = device;
			this.time = time;
		}

		@Override
		public void run() {
			super.run();
			showInfo("正在连接" + mDevice.getName() + "...");
			// Blocks until the manager returns; the service info is shown whatever the code.
			ServiceStatus status = obuMan.connectDevice(mDevice, time);
			if (status.getServiceCode() == 0) {
				showInfo(status.getServiceInfo());
			} else {
				showInfo(status.getServiceInfo());
			}
		}
	}

	/**
	 * 断开连接
	 * 
	 */
	private class DisConnecthread extends Thread {
		public DisConnecthread() {
		}

		@Override
		public void run() {
			super.run();
			obuMan.EquipmentPowerDown();
			toast("断开连接");
		}
	}

	private class extAuthDevThread extends Thread {
		public extAuthDevThread() {
		}

		@Override
		public void run() {
			super.run();
			String random = "11223344";
			// The length passed is the string's character count, 8 here.
			int len = random.length();
			String miyao = obuMan.extAuthDev(random, len);
			showInfo("密钥是   " + miyao);
		}
	}

	private class intAuthDevThread extends Thread {
		public intAuthDevThread() {
		}

		@Override
		public void run() {
			super.run();
			String random = "11223344";
			String mac = "37B439E94FA3AC44";

			String result = obuMan.intAuthDev(random, mac);
			showInfo("结果是   " + result);
		}
	}

	private class writeKeyThread extends Thread {
		public writeKeyThread() {
		}

		@Override
		public void run() {
			super.run();

			String command = "12345678901234567890123456789012";

			// Sends a fixed 32-character string and shows whatever text comes back.
			String result2 = obuMan.KeyDownload(command);

			showInfo("结果是   " + result2);
		}
	}

	private class getSerialNumberThread extends Thread {
		public getSerialNumberThread() {
		}

		@Override
		public void run() {
			super.run();
			// Fills the shared devinfo object in place, then shows its MAC, device id, contract id
			// and Bluetooth name.
			obuMan.getDevInfo(devinfo);
			showInfo(devinfo.getMac() + "  " + devinfo.getDevid() + "   "
					+ devinfo.getContractid() + "  "
					+ devinfo.getBlteethname());
		}
	}

	/**
	 * One object is reused by every device-info request, so each read overwrites the previous one.
	 */
	private Devinfo devinfo = new Devinfo();

	/**
	 * 隐藏键盘
	 */
	public void hideKey() {
		// Acts only when the soft input is not marked hidden and some view has focus, because its
		// window token is needed.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			// 隐藏键盘
			if (getCurrentFocus() != null) {
				inputManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration from onCreate, then calls BluetoothHelper.disable and clears
		// MainConnect's device.
		unregisterReceiver(searchDevices);
		BluetoothHelper.disable();
		MainConnect.getInstance().clearDevice();
	}

	/**
	 * 搜索返回的结果BroadcastReceiver
	 */
	private BroadcastReceiver searchDevices = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.e("test", "action=" + action);
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Devices without a name are skipped, because the prefix filter needs one.
				if (device == null || device.getName() == null) {
					return;
				}
				if (device.getName().startsWith("JULI")
						|| device.getName().startsWith("JL")
						|| device.getName().startsWith("juli")) {
					// Deduplicates by address against the entries already in the adapter, so
					// repeated ACTION_FOUND events for one device add only one entry.
					for (int i = 0; i < lvAdp.getCount(); i++) {
						if (lvAdp.getItem(i).getAddress()
								.equals(device.getAddress())) {
							Log.i(tag, "action_found , " + device.getName());
							return;
						}
					}

					Device dev = new Device(device, device.getName(),
							device.getAddress(), 0);
					Log.e("Device", dev.toString());
					addListView(dev);
				}
			}
		}
	};

	/**
	 * Created on the main thread, so handleMessage runs there and can show toasts.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TOAST:
				if (msg.obj != null) {
					Toast.makeText(MainActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
				}
				break;

			case 100:
				Log.i("test", "nCount=" + nCount + ", " + "完成。。。");
				// Time in milliseconds since the button press that set startTime.
				endTime = System.currentTimeMillis() - startTime;
				Toast.makeText(MainActivity.this, endTime + "ms",
						Toast.LENGTH_SHORT).show();

				break;
			// Ends the record chain: the reply to record 0A raises the counter to 11, so no
			// further command is sent and the total time is shown.
			case 11:
				Log.i("test", "nCount=" + nCount + ", " + "完成。。。");
				nCount++;
				endTime = System.currentTimeMillis() - startTime;
				Toast.makeText(MainActivity.this, endTime + "ms",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				// Trace: counter 1 gives "1", padded to "01", and the command "010500B201C400";
				// counter 10 gives "A", padded to "0A". The padding keeps the record number at two
				// hex digits.
				String hex = Integer.toHexString(nCount).toUpperCase();
				if (hex.length() == 1) {
					hex = "0" + hex;
				}
				consTh = new SendTransCommandThread("010500B2" + hex + "C400");
				consTh.start();
				break;
			}

		}

	};

}
