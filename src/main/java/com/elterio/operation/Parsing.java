/*
 * Handles each hex-string frame received from the device: a status of "00" in the second byte
 * marks success. A successful frame is dropped if it repeats the last data, has the wrong length,
 * or, for frames starting "0A", fails its CRC8 check. Otherwise its data part goes to
 * OBUManager.RecData and MainConnect's command flow moves on. Other statuses pass on the raw frame
 * or report failure. One shared instance also holds card and load fields that clear() resets.
 */
package com.elterio.operation;

import android.util.Log;

import com.elterio.connect.MainConnect;
import com.elterio.message.MessageBuilder;
import com.elterio.util.EncodingUtil;
import com.elterio.util.Lg;
import com.util.HexUtil;

import etc.obu.service.CardInformation;
import etc.obu.service.OBUManager;

/**
 * 解析
 */
public class Parsing { 
	
	private static final String TAG=Parsing.class.getSimpleName();
	
	private static Parsing instance;
	/**
	 * Data part of the last successful frame, shared by all callers; it is compared once against
	 * the next frame when MainConnect.nIsCheckLast is set, to drop an immediate repeat.
	 */
	public static String strDataLast = "";
	
	private boolean isSuccess = false;
	private String result = "";
	public String systemInfo = "";
	public String obu_active_state = "";
	/**
	 * -1 marks no count; clear() restores it.
	 */
	public int dis_counts = -1;
	public String obuNum = "";
	public String obuRandom = "";
	
	//圈存
	public final String terminal_num = "010203040506";
	
	public String load_money = "00000001";
	
	public String old_money = "00000001";
	
	public String online_trade_num = "0000";
	
	public String pay_random = "00000000";
 
	public String mac_1 = "00000000";
	
	public CardInformation cardInfo = null;
	
	public String cardNum = "";
	public String cardBaLance = "";
	
	//接收数据处理
	public void receive(String order) throws Exception {
		Log.e(TAG, "实际数据---> "+order);
		isSuccess = false;
		// 命令是否执行成功
		if(order.substring(2, 4).equals("00"))
		{
			MainConnect.getInstance().canUse = true;
			// 与上次重复的数据丢弃
			if(MainConnect.nIsCheckLast!=0){
				MainConnect.nIsCheckLast=0;
				if(strDataLast.equals(MainConnect.newProtocol ? order.substring(6) : order.substring(4))){
					Lg.e("test","JL接口：和上次一重复数据丢弃:"+strDataLast);
					return;
				}	
			}

			// 截取的是数据部分
			if(!MainConnect.newProtocol)
				strDataLast = order.substring(4);
			else
				strDataLast = order.substring(6);
			// strDataLast and RecData are set before the length and CRC checks, so a frame
			// rejected below is still remembered for the next duplicate check.
			OBUManager.RecData = strDataLast;
			// nCurrDataLen is an expected byte count and each hex pair is one byte, so 10 data
			// characters pass only when 5 is expected; the expectation is cleared whether or not
			// it matches.
			if(MainConnect.nCurrDataLen!=0)
			{
				if(MainConnect.nCurrDataLen!=(strDataLast.length()/2))
				{
					MainConnect.nCurrDataLen = 0;
					Lg.e("test","JL接口：不是需要的长度丢掉吧:"+strDataLast);
					return;
				}
				MainConnect.nCurrDataLen = 0;
			}
			
			// 0A格式协议的CRC8校验
			if("0A".equals(order.substring(0, 2)))
			{
				// The last two characters are the CRC, computed over everything before them,
				// turned to hex and left-padded to two characters, so a one-character result such
				// as "5" compares as "05".
				String orderShuju = order.substring(0,order.length()-2);
				HexUtil hexutil = new HexUtil();
				int crc8 = hexutil.CalCrc8(MessageBuilder.poly, orderShuju);
				String CRC8 = String.valueOf(addzero(String.valueOf(EncodingUtil.desToHex(crc8)), 1));
				if(!CRC8.equals(order.substring(order.length()-2)))
				{
					Lg.e("test","CRC8校验后数据不正确");
					return;
				}
				else
					Lg.e("test","CRC8校验后数据正确");
			}
			
			if(!MainConnect.newProtocol)
				OBUManager.RecData = order.substring(4);
			else
				OBUManager.RecData = order.substring(6);
			Log.i("test", order.substring(0, 4)+" 接收成功");
			// RecData now holds the data part, and flow step (1, 3) is run.
			MainConnect.getInstance().BleCmdFlow(1, 3);
		}
		else if("FFFFFFFFFFFF".equalsIgnoreCase(order))
		{
			// This all-F frame has status "FF", so it reaches this branch and not the success one.
			MainConnect.getInstance().close();
		}
		else if(order.substring(2, 4).equals("02"))
		{
			// Status "02" passes the whole frame on without running the command flow or touching
			// canUse.
			OBUManager.RecData = order;
		}
		else
		{
			Log.i("test", "非"+order.substring(0, 2)+"00  "+"操作失败");
			OBUManager.RecData = order;
			// Any other status passes the whole frame on, runs flow step (1, 8) and keeps the
			// failure text in result.
			MainConnect.getInstance().BleCmdFlow(1, 8);
			MainConnect.getInstance().canUse = true;
			
			result = "执行失败:"+order;
			isSuccess = false;
		}
		
	}
	
	//清除缓存中的数据
	public void clear() {
		// Money, trade and MAC fields become empty strings, not their starting values; isSuccess,
		// strDataLast and the final terminal_num are left as they are.
		result = "";
		systemInfo = "";
		obuNum = "";
		obuRandom = "";
		obu_active_state = "";
		dis_counts = -1;
		load_money = "";
		old_money = "";
		online_trade_num = "";
		pay_random = "";
		mac_1 = "";
		cardInfo =null;
		cardNum= "";
		cardBaLance = "";
	}

	/**
	 * Created on the first call and reused afterwards, so receive() and clear() act on one shared
	 * object.
	 */
	public static Parsing getInstance() {
		if(null == instance)
			instance = new Parsing();
		return instance;
	}
	
	
	 // 左侧补0，直到长度达到 i*2
	 private static String addzero(String inputstr, int i)
	    {
	        // Pads on the left with "0" until the length reaches i*2, so "A" with i=1 becomes
	        // "0A"; longer input comes back unchanged and null comes back as null.
	        if(inputstr != null)
	        {
	            int j = 0;
	            for(; j < i * 2 && inputstr.length() < i * 2; inputstr = (new StringBuilder()).append("0").append(inputstr).toString())
	            {
	                j++;
	            }
	        }
	        return inputstr;
	    }
}
