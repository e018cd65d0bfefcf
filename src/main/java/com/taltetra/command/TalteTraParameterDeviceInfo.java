/*
 * Checks a device-information response only by its length. setResponseParameter logs the raw bytes
 * as hex and returns false when fewer than 95 bytes arrive, true otherwise, without parsing any
 * field.
 */
package com.taltetra.command;

import android.util.Log;

import com.taltetra.Bluetooth.DataDeal;

public class TalteTraParameterDeviceInfo {
	// 设备序列号  24个字节长度，不足有效字节以0x00填充
 	private byte[] DeviceSerialNumber;
 	 // 硬件版本号  20个字节
 	private byte[] HardwareVersionNumber;
 	// 固件版本号   20个字节
 	private byte[] FirmwareVersionNumber;
 	
 	// 只校验返回数据长度，不解析字段
 	public Boolean setResponseParameter(byte[] bRequestData)
	{
 		Log.e("TalteTraParameterForGetVersion", "数据显示确认指令返回数据:" + DataDeal.bytesToHexString(bRequestData));
		Boolean bResult = true;
		// The length is read directly, so callers must pass a non-null array; any array of 95
		// bytes or more passes, and extra bytes are ignored.
		if (bRequestData.length < 95)
		{
			bResult = false;
			Log.e("TalteTraParameterForGetVersion", "数据长度错误，数据显示确认指令返回数据:" + DataDeal.bytesToHexString(bRequestData));
			return bResult;
		}
		return bResult;
	}

	 // 设备序列号  24个字节长度，不足有效字节以0x00填充
	public  byte[] GetDeviceSerialNumber(){  return DeviceSerialNumber;  }
	// 硬件版本号  20个字节
	public  byte[] GetHardwareVersionNumber(){ return HardwareVersionNumber;  }
	// 固件版本号   20个字节
	 public  byte[] GetFirmwareVersionNumber(){  return FirmwareVersionNumber; }
}
