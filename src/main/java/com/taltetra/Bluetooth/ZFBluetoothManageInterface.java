package com.taltetra.Bluetooth;

public interface ZFBluetoothManageInterface{

	//连接蓝牙设备
	//@param addr 蓝牙mac地址
    //@param 回调接口
	public abstract void ZFBluetoothConnect(String addr, ZFBluetoothManageCallBack mCallback);
	
	//蓝牙传输数据
	//@param arrSendData 传输数据
	//@param timeout 超时时间
    //@param 回调接口
	public abstract void ZFBluetoothDataTrans(byte[] arrSendData, int timeout, ZFBluetoothManageCallBack mCallback);

}
