package com.taltetra.command;

import com.taltetra.Bluetooth.ZFBluetoothManage;
import com.taltetra.Bluetooth.ZFBluetoothManageCallBack;

/**
 * 读卡器指令入口：按蓝牙地址连接、断开设备
 */
public class TalteTraCmd implements TalteTraCmdinf {
	private static TalteTraCmd instance;
	private static final ZFBluetoothManage m_ZFBluetoothManage = new ZFBluetoothManage();
	private String m_Address;

	private TalteTraCmd(String address) {
		m_Address = address;
	}

	/**
	 * 取得指令实例, 地址变了就换成新地址
	 */
	public static synchronized TalteTraCmd getInstance(String address) {
		if (instance == null) {
			instance = new TalteTraCmd(address);
		} else {
			instance.m_Address = address;
		}
		return instance;
	}

	//蓝牙是否已连接
	public static boolean GetZFBluetoothConnectState() {
		return ZFBluetoothManage.GetZFBluetoothConnectState();
	}

	//连接蓝牙, 结果经回调返回
	@Override
	public void TalteTraConnectBluetooth(final TalteTraCmdCallback cmdCallback) {
		if (!m_ZFBluetoothManage.initialize()) {
			cmdCallback.onTalteTraGetErr(ZFBluetoothManage.TALTETRA_CMD_OPERAT_ERR_BLUETOOTH_CONNECT_FAIL);
			return;
		}
		m_ZFBluetoothManage.ZFBluetoothConnect(m_Address, new ZFBluetoothManageCallBack() {
			@Override
			public void onZFBluetoothConnectSuc() {
				cmdCallback.onTalteTraConnectBluetoothSuc();
			}

			@Override
			public void onZFBluetoothGetErr(int errcode) {
				cmdCallback.onTalteTraGetErr(errcode);
			}
		});
	}

	//断开蓝牙
	public boolean TalteTraDisConnectBluetooth() {
		m_ZFBluetoothManage.ZFBluetoothDisConnect();
		return !ZFBluetoothManage.GetZFBluetoothConnectState();
	}
}
