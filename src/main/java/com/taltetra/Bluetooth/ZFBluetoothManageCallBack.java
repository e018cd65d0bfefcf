/*
 * Empty default callbacks; subclasses override only the events they handle.
 */
package com.taltetra.Bluetooth;

public abstract class ZFBluetoothManageCallBack{
	public void onZFBluetoothConnectSuc() {
	};
	public void onZFBluetoothGetErr(int errcode) {
	};
	public void onZFBluetoothDataTransSuc(byte[] arrGetData){
	};
}
