/*
 * Parses a fixed-layout terminal-data response into separate fields that the getters then expose.
 * setResponseParameter must run and return true before the getters hold data from that response.
 * Until then the array getters return whatever an earlier successful call stored, or null if none
 * has succeeded.
 */
package com.taltetra.command;

import android.util.Log;

import com.taltetra.Bluetooth.DataDeal;

public class TalteTraParameterForGetTerminalData {
	
	private byte[] DeviceSerialNumber; // 设备序列号  24个字节长度，不足有效字节以0x00填充
	private byte[] HardwareVersionNumber; // 硬件版本号  20个字节
	private byte[] FirmwareVersionNumber; // 固件版本号   20个字节
	private byte[] TerminalNumber;        // 终端序列号   8个字节
	private byte[] MerchantNo;            // 商户号     15个字节
	private byte IsWriteinMasterKey;                  // 是否要写入主密钥
	private byte IsUpLoadParameterAndPubKey;     // 参数下载/公钥上传标志
	private byte IsSigIn;              // 是否签到
	private byte[] SerialNumber;          // 交易流水号 3个字节
	private byte[] BatchNumber;           // 批次号 3个字节
	private byte[] SigInDate;             // 签到日期 3个字节

	/**
	 * Returns false and leaves every field unchanged when the buffer is shorter than 99 bytes.
	 * Bytes past offset 98 are ignored.
	 */
	public Boolean setResponseParameter(byte[] bRequestData) {
		Log.e("TalteTraParameterForGetVersion", "数据显示确认指令返回数据:" + DataDeal.bytesToHexString(bRequestData));
		Boolean bResult = true;
		// 以下依次解析的字段共 99 个字节
		if (bRequestData.length < 99)
		{
			bResult = false;
			Log.e("TalteTraParameterForGetVersion", "数据长度错误，数据显示确认指令返回数据:" + DataDeal.bytesToHexString(bRequestData));
		}
		else
		{
			// The wire order differs from the field declaration order. The master-key flag sits at
			// offset 0, serial 1–24, hardware version 25–44, firmware 45–64, terminal 65–72,
			// merchant 73–87, transaction serial 88–90, batch 91–93, upload flag 94, sign-in flag
			// 95 and sign-in date 96–98. That gives 1+24+20+20+8+15+3+3+1+1+3 = 99 bytes.
			int iPosition = 0;	IsWriteinMasterKey = bRequestData[iPosition]; 	iPosition++; 
			// Each array field is freshly allocated and copied, so later changes to bRequestData
			// do not affect values already parsed.
			DeviceSerialNumber = new byte[24];       		System.arraycopy(bRequestData, iPosition, DeviceSerialNumber, 0, 24); 	iPosition += 24; 
			HardwareVersionNumber = new byte[20]; 			System.arraycopy(bRequestData, iPosition, HardwareVersionNumber, 0, 20); 	iPosition += 20; 
			FirmwareVersionNumber = new byte[20];    		System.arraycopy(bRequestData, iPosition, FirmwareVersionNumber, 0, 20); 	iPosition += 20; 
			TerminalNumber = new byte[8]; 					System.arraycopy(bRequestData, iPosition, TerminalNumber, 0, 8); 		iPosition += 8; 
			MerchantNo = new byte[15]; 						System.arraycopy(bRequestData, iPosition, MerchantNo, 0, 15); 			iPosition += 15;
			SerialNumber = new byte[3]; 					System.arraycopy(bRequestData, iPosition, SerialNumber, 0, 3); 			iPosition += 3;
			BatchNumber = new byte[3]; 						System.arraycopy(bRequestData, iPosition, BatchNumber, 0, 3); 			iPosition += 3;
			// The two single-byte flags come after the batch number, not next to the master-key
			// flag at offset 0.
			IsUpLoadParameterAndPubKey = bRequestData[iPosition]; iPosition += 1; 
			IsSigIn = bRequestData[iPosition];	iPosition += 1; 
			SigInDate = new byte[3];		System.arraycopy(bRequestData, iPosition, SigInDate, 0, 3); iPosition += 3; 
			bResult = true;			
		}	
  
		return bResult;
	}

	public int GetRequestParameterData(byte[] arrRequestParameterData) {
	    return 0; 
	}

	public  byte[] GetDeviceSerialNumber(){ return DeviceSerialNumber;  } // 设备序列号  24个字节长度，不足有效字节以0x00填充
	public  byte[] GetHardwareVersionNumber(){ return HardwareVersionNumber; } // 硬件版本号  20个字节
	public  byte[] GetFirmwareVersionNumber(){   return FirmwareVersionNumber;	} // 固件版本号   20个字节
	public  byte[] GetTerminalNumber(){   return TerminalNumber;	} // 终端序列号   8个字节
	public  byte[] GetMerchantNo(){   return MerchantNo;	} // 商户号     15个字节

	public byte GetIsWriteinMasterKey(){   return IsWriteinMasterKey;	} // 是否要写入主密钥
	public byte GetIsUpLoadParameterAndPubKey(){   return IsUpLoadParameterAndPubKey;	} // 参数下载/公钥上传标志
	public byte GetIsSigIn(){   return IsSigIn;	} // 是否签到

	public  byte[] GetSerialNumber(){   return SerialNumber;	}
	public  byte[] GetBatchNumber(){   return BatchNumber;	}
	public  byte[] GetSigInDate(){   return SigInDate;	}
}
