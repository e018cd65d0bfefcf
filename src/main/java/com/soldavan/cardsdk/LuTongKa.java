/*
 * Reads and tops up ETC stored-value cards through a pluggable card channel, and reports every
 * outcome as a JSON string. One of the setTag overloads must run first. It wraps the chosen
 * transport (NFC IsoDep, Centerm RF card, a Bluetooth reader, an OBU or an ACS USB reader) in the
 * shared Iso7816.Tag that every later call uses. read() selects the application, parses the info
 * file and takes a zero-amount load initialisation to report the counter and balance. load()
 * checks the request, gets MAC2 from a backend, writes the card, recovers through handleLoadFailed
 * when the write fails or its result is unclear, and then sends a confirmation.
 */
package com.soldavan.cardsdk;

import android.bluetooth.BluetoothDevice;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.SystemClock;
import android.text.TextUtils;

import com.acs.smartcard.Reader;
import com.android.recharge.ObuInterface;
import com.centerm.smartpos.aidl.rfcard.AidlRFCard;
import com.umeng.analytics.MobclickAgent;
import com.soldavan.cardsdk.bean.CardBean;
import com.soldavan.cardsdk.biz.Response;
import com.soldavan.cardsdk.biz.SDKBussinessApi;
import com.soldavan.cardsdk.config.SDKResultCode;
import com.soldavan.cardsdk.config.SysConstant;
import com.soldavan.cardsdk.config.SysTestParams;
import com.soldavan.cardsdk.impl.CentermTech;
import com.soldavan.cardsdk.impl.LannovioObu;
import com.soldavan.cardsdk.impl.JLBltReader;
import com.soldavan.cardsdk.impl.LandiMPosTech;
import com.soldavan.cardsdk.impl.LjAcsUsbTech;
import com.soldavan.cardsdk.impl.NFCTechIsoDep;
import com.soldavan.cardsdk.impl.ZFBltReader;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card operations for one card at a time: read() and load() are synchronized and share the cached
 * card fields, the chosen transport and the current Iso7816.Tag.
 */
public class LuTongKa extends BaseCard implements SysConstant, SysTestParams ,SDKResultCode{
	/**
	 * Result meaning "load outcome unknown". handleLoadFailed returns it when it gives up, and
	 * load() skips the backend confirmation for it.
	 */
	public static final int LOAD_RESULT_DEFAULT = 5000;

	/**
	 * Shared channel for every APDU. Each setTag overload replaces it, and the Bluetooth overload
	 * clears it first, so an unmatched device leaves it null.
	 */
	private Iso7816.Tag mTag = null;
	private android.nfc.Tag mNfcTag = null;
	private IsoDep mIsoDep = null; 
	private NFCTechIsoDep mNfcTech;
	private Logger logger = Logger.getLogger(LuTongKa.class);
	/**
	 * Transport kind set by setTag: 0 for NFC, 1 for Centerm RF, 2 for Bluetooth or OBU, 32 for
	 * the ACS USB reader. Only mode 0 gets the null-channel guard in read() and load().
	 */
	private int commMode_ = 0;
    /**
     * Seconds the recovery loop waits for the card to be presented again; setSeekCardTime keeps it
     * between 1 and 120.
     */
    private int seekCardTimeOut = 30;
    /**
     * Card number expected by the caller, held without its four-character network prefix, so that
     * it compares with the 16 characters after that prefix.
     */
    private String mCardNOFromApp = "";
    
    /**
     *  the info sfi, holds the card info, include card id, card type
     */
    private static final int SFI_INFO = 0x15;
    
    
    /**
     * Values parsed during the last read() or load() and reused to build their JSON answers.
     */
    private String mCardBalance;
    private String mPlateNo;
    private int mCardType;
    private String mCardNetNo;
    private String mCardNO;
    private String mLoadAmount;
    private String mCloudLoadAmout;
    
	/**
	 * NFC path: logs the tag's tech list, then builds the channel only when the tag supports
	 * IsoDep. Otherwise mTag keeps its earlier value and the mIsoDep null check in read()/load()
	 * rejects the card.
	 */
	@Override
	public void setTag(android.nfc.Tag nfc_tag) {
		mNfcTag = nfc_tag; 
		commMode_ = 0;
		
		for (String tech_string : mNfcTag.getTechList()) {
			logger.e("NFC-"+tech_string);
		}
		
		// IsoDep.get returns null for tags without ISO 14443-4 support, which is what the else
		// branch handles.
		mIsoDep = IsoDep.get(mNfcTag); 
		
		if(mIsoDep != null)
		{
			mNfcTech = new NFCTechIsoDep(mIsoDep);
			mTag = new Iso7816.Tag(mNfcTech);
			
			if(mTag != null)
			{
				// Gives NFC exchanges a 10-second limit through the tag wrapper.
				mTag.setTimeOut(10*1000);
			}
			else
			{
				logger.e("mTag is Null");
			}
		}
		else
		{
			logger.e("NFC Tag IsoDep is Null");
		}

	}

	/**
	 * Centerm RF path. A null service is ignored, so both commMode_ and mTag keep their earlier
	 * values.
	 */
	@Override
	public void setTag(AidlRFCard aidlRFCard) {
		if(aidlRFCard != null) {
			commMode_ = 1;
			mTag = new Iso7816.Tag(new CentermTech(aidlRFCard));
		}
		
	}
	
	/**
	 * Picks a Bluetooth reader type from the device name or its address. Returns 1 for the ZF and
	 * JL readers, 0 for the M35 mPOS and for unknown devices, and -1 for a null device or any
	 * exception.
	 */
	@Override
	public int setTag(BluetoothDevice blue_device) {
		int ret = -1;
		try {
			// Cleared first so that an unknown device cannot leave a channel from an earlier
			// setTag in place.
			mTag = null;
			if(blue_device != null) 
			{
				logger.i("blue device mac:%s",blue_device.getAddress());
				commMode_ = 2;
				// Address octets as text, for example "5A:46:…" gives ["5A","46",…]. The prefix
				// tests below only run when exactly six parts are present.
				String[] macArray = blue_device.getAddress().split(":");
				String deviceName = blue_device.getName();
				if(deviceName == null) {
					deviceName = "";
				}
				// ZF is matched by a "ZF" name prefix or an address starting 5A:46. JL is matched
				// by a "JL" prefix or an address starting 37:01:00.
				if(deviceName.startsWith("ZF") || (macArray.length == 6 && macArray[0].equals("5A") && macArray[1].equals("46"))) {
					ZFBltReader ZF_tech = new ZFBltReader(blue_device);
					mTag = new Iso7816.Tag(ZF_tech);
					logger.i("this is ZF-BlueTooth Reader");
					ret = 1;
				}else if(deviceName.startsWith("JL") || (macArray.length == 6 && macArray[0].equals("37") 
					&& macArray[1].equals("01") && macArray[2].equals("00"))) {
					logger.i("this is a JL-DEV");
					// The JL reader is taken from its singleton rather than built per device.
					mTag = new Iso7816.Tag( JLBltReader.getInstance());
					ret = 1;
				}else if (blue_device.getName().startsWith("M35")){
					logger.i("this is LD-MPOS");
					mTag = new Iso7816.Tag(new LandiMPosTech());
					ret = 0;
				}else{
					ret = 0;
				}
			}
			else
			{
				logger.e("蓝牙参数为null");
				ret = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = -1;
		}

		return ret;
	}

	/**
	 * Only sets the Bluetooth mode. mTag is left as it was.
	 */
	@Override
	public void setTag(String deviceName) {
		commMode_ = 2;
	}

	
	/**
	 * OBU path: passes the new-device flag to the adapter before wrapping it. Returns 1 when a
	 * channel was built and 0 for a null OBU.
	 */
	@Override
	public int setTag(ObuInterface obu,boolean isNewCommDevice) {
		int ret = 0;
		
		if(obu != null)
		{
			commMode_ = 2;
			logger.i("this is gv dev");
			LannovioObu genergyObject = new LannovioObu(obu);
			genergyObject.setNewDevFlag(isNewCommDevice);
			mTag = new Iso7816.Tag(genergyObject);
			ret = 1;
		}
		
		return ret;
	}

	/**
	 * ACS USB reader path. The reader is wrapped without a null check.
	 */
	@Override
	public void setTag(Reader mReader) {
		commMode_ = 32;
		logger.i("this is longjie dev");
		mTag = new Iso7816.Tag(new LjAcsUsbTech(mReader));
	}
	/**
	 cardnetid;//4位，卡网络
	 cardtype;//卡类型
	 cardno; //去掉卡网络的卡号
	 cardfullno; //20位卡号
	 status;  //状态码
	 vlp; //车牌号码
	 balance; //卡内余额
	 onlinesn;// 初始化卡内计数器
	 initbalance;//初始化卡内余额
	 desc;
 	*/
	@Override
	public synchronized String read() {
		// Collects read results into dataObj. Every exit, including the early breaks, still passes
		// through the final JSON assembly and the disconnect at the end.
		JSONObject retJsonObj = new JSONObject();
		int ret;
		String desc;
		// Stays "6FFF" unless some card response sets the status word.
		String status = "6FFF";
		JSONObject dataObj = new JSONObject();

		// do/while(false) acts as a breakable block: each failure sets ret and desc, then breaks
		// to the common response building.
		do
		{
			// Only NFC mode checks for a missing channel; -0x138a equals -5014.
			if((commMode_ == 0) &&( mIsoDep == null || mTag == null))
			{
				ret = -0x138a;//-5014
				desc = "该卡无法识别，目前仅支持山东ETC卡充值圈存";
				logger.e("read mIsoDep or mTag is null, maybe the tag is not supported");
				break;
			}

			//1.建立链接
			try {
				// Only a MyException from connect is caught here, and it is reported as -5034.
				mTag.connect();
			} catch (MyException e) {
				ret = -5034;
				desc = e.getMessage();
				logger.e("connect card error:%s",e.getMessage());
				break;
			}

			//2.选择1001
			Iso7816.Response RESP = mTag.selectByID(DFI_PSE);

			// The application must be selected before the info file can be read; 6A82 on failure
			// marks a card without this application.
			if(RESP.isOkey())
			{
				//3.读取基本信息文件
				Iso7816.Response INFO =  mTag.readBinary(SFI_INFO);

				if(INFO.isOkey())
				{
					String resp_data = INFO.toString();
					status = INFO.getSw12S();
					logger.e("readBinary ok:%s,(%s)",resp_data,status);

					//分析是什么卡
					String strCardType = resp_data.substring(16, 18);
					mCardType = Integer.parseInt(strCardType, 16);

					// Type 0x17 skips the balance query and reports "0". Every other type queries
					// the electronic balance.
					if(mCardType == 0x17)//这是一张鲁通A卡
					{
						logger.i("这是一张鲁通A卡:%d",mCardType);
						mCardBalance = "0";
					}
					else//这是一张鲁通B卡
					{
						logger.i("这是一张鲁通B卡:%d",mCardType);
						//查询电子现金余额
						Iso7816.Response BALANCE = mTag.getBalance(true);
						if(BALANCE.isOkey())
						{
							status = "9000";
							// parseBalance returns a negative value when the balance response
							// cannot be parsed.
							int balance = parseBalance(BALANCE);
							if(balance < 0)
							{
								ret = -5005;
								desc = "解析余额失败";
								logger.e("parseBalance:%d,%s",ret,BALANCE.getBytes());
								break;
							}
							else
							{
								mCardBalance = String.valueOf(balance);
							}
						}
						else
						{
							status = BALANCE.getSw12S();
							ret = -5006;
							desc = "查询余额失败";
							break;
						}
					}

					// Hex characters 20-39 are bytes 10-19, the 20-digit card number; the first
					// four digits are the network id.
					mCardNO = resp_data.substring(20, 40);

					// Only numbers starting with "37" are accepted; any other number ends the read
					// with -5013.
					if(!mCardNO.startsWith("37"))
					{
						ret = -5013;
						desc = "该卡无法识别，目前仅支持山东ETC卡充值圈存";
						logger.e("该卡无法识别，目前仅支持山东ETC卡充值圈存:%s",mCardNO);
						break;
					}
					else
					{
						// Bytes 28-39 hold the plate as 12 GBK bytes. An "FFFF" start means no
						// plate, and trim drops padding around the decoded text.
						String tmpPlateNo = resp_data.substring(56, 80);
						if(tmpPlateNo.substring(0,4).equals("FFFF"))
						{
							mPlateNo = "";
						}
						else
						{
							try {
								mPlateNo = new String(Util.HexStringToByteArray(tmpPlateNo),"GBK").trim();
							} catch (UnsupportedEncodingException e) {
								mPlateNo = "";
								e.printStackTrace();
								logger.e("the car plate encode gbk exception:%s",e.getMessage());
							}
						}

						logger.e("车牌号:%s,(%s)", mPlateNo,tmpPlateNo);
					}
					
					String initOnLineSn ="";
					//选择相应,文件1001
					String initCardBalance ="";
					// The application is selected again before PIN verification. If this select
					// fails, the read still succeeds, with an empty counter and an empty initial
					// balance.
					RESP =  mTag.selectByID(DFI_PSE);
					if(RESP.isOkey())
					{
						//验证校验密码
						RESP = mTag.verify_old();
						if(!RESP.isOkey())
						{
							status = RESP.getSw12S();
							logger.e("verify pin failed:%s",status);

							//返回剩余机会
							short sw12 = RESP.getSw12();
							// 63Cx reports a failed PIN with x tries left, so 63C2 gives 2. 6983
							// means the PIN is blocked.
							if((sw12&0xfff0) == 0x63c0)
							{
								int retries = sw12&0x0f;
								desc = String.format("PIN校验失败,剩余%d次机会",retries);
							}
							else if(status.equals("6983"))
							{
								desc = "PIN被锁定，无法圈存，请尽快联系客服";
							}
							else
							{
								desc = "PIN校验失败，请联系客服:"+status;
							}
							ret = -5011;
							break;
						}
						
						logger.i("读卡初始化...");
						String termID = CardSDK.instance().getTermID();
						
						// A zero amount widened to eight characters: initLoad here only fetches
						// the balance and counter and moves no money.
						String strHexAmount = Util.parseStr("0", 8, "0", true, true);
						
						//圈存初始化
					    RESP = mTag.initLoad(strHexAmount,termID);
						// A failed initialisation is only reported. The read still returns OK with
						// empty onlinesn and initbalance.
						if(!RESP.isOkey())
						{
							String tmpCardSW = RESP.getSw12S();
							logger.e("card int load failed:%s",tmpCardSW);
							String tmpDesc = mCardNO+":读卡初始化失败:"+tmpCardSW;
							reportError(tmpDesc);
						}
						else
						{
							String initLoadResp = RESP.toString();
							int strLength = initLoadResp.length();
							logger.i("读卡初始化结果:%s",initLoadResp);

							// Fields are counted back from the end of the response. With a
							// 36-character string, chars 0-7 are the old balance and 8-11 the
							// transaction counter, and the last 28 characters are not used here.
							String tmpOldBalance = initLoadResp.substring(strLength-18*2, strLength-14*2);
							int oldBalance = Integer.parseInt(tmpOldBalance,16);
							initCardBalance = String.format("%010d", oldBalance);
							
							String tmpTradeCode = initLoadResp.substring(strLength-14*2,strLength-12*2);
							// The counter is widened to 10 characters with '0' fill by
							// Util.parseStr.
							initOnLineSn = Util.parseStr(tmpTradeCode, 10, "0", true, true);
							
							logger.i("读卡初始化卡内余额:%s，计数器：%s",initCardBalance,initOnLineSn);
						}      
					}
					
					 //造应答数据
		            try {
			            // cardnetid and cardno split the 20-digit number at 4, so cardno is the
			            // same 16-character form load() compares against.
			            dataObj.put("cardtype", mCardType);
			            dataObj.put("cardnetid", mCardNO.substring(0,4));
			            dataObj.put("cardno",mCardNO.substring(4));
			            dataObj.put("cardfullno",mCardNO);
			            dataObj.put("vlp",mPlateNo);
			            dataObj.put("balance", mCardBalance);
			            dataObj.put("onlinesn", initOnLineSn);
			            dataObj.put("initbalance", initCardBalance);
			            ret = 0;
			            desc = "OK";
		            } catch (JSONException e) {
			            e.printStackTrace();
			            ret = -5007;
			            desc = "组装响应数据失败";
			            logger.e("queryCardInfo build the dataObj exception:%s", e.getMessage());
			        }catch (Exception e) {
		            	e.printStackTrace();
						ret = -5009;
						desc = "读卡异常";
					}
		         
				}
				else
				{
					status = INFO.getSw12S();
					logger.e("readBinary failed:%s",status);
					ret = -5003;
					desc = "读取基本信息文件失败:"+status;
					desc = CheckNFCStatus2Desc(desc);//检测一下NFC标签的状态，看是不是被移开了
					break;
				}
			}
			else
			{
				status = RESP.getSw12S();
				logger.e("选择应用 失败:%s",status);
				ret = -5002;
				if(status.equalsIgnoreCase("6A82"))
				{
					desc = "该卡无法识别，目前仅支持山东ETC卡充值圈存";
				}
				else
				{
					desc = "选择应用失败,请重试:"+status;
				}
				desc = CheckNFCStatus2Desc(desc);//检测一下NFC标签的状态，看是不是被移开了
				break;
			}
		}while(false);

		// Always runs. The last status word goes inside data, and result and desc sit at the top
		// level.
		try {
			retJsonObj.put("result", ret);
			dataObj.put("status", status);
			retJsonObj.put("data", dataObj);
			retJsonObj.put("desc", desc);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Releases the card after every read, whether it succeeded or failed.
		if(mTag != null)
		{
			mTag.disconnect();
		}
		return retJsonObj.toString();
	}

	/**
	 * Values of 0 or below leave the timeout unchanged, and values above 120 are capped, so 200
	 * becomes 120.
	 */
	@Override
	public synchronized void setSeekCardTime(int timeOutSecond) {
		if(timeOutSecond > 0) {
			//如果传过来的不大于0，则维持原值
			if(timeOutSecond > 120){
				seekCardTimeOut = 120;
			}else {
				seekCardTimeOut = timeOutSecond;
			}
		}
	}

	/**
	 * Sends an analytics error report only when the host package matches one fixed name.
	 * Exceptions are swallowed so that reporting never changes a card flow.
	 */
	private void reportError(String errorMsg )
	{
		try {
			String pkg = CardSDK.instance().getPackageName();
			if(!TextUtils.isEmpty(pkg) && pkg.equals("com.garvimex.mobile.activity"))
			{
				MobclickAgent.reportError(CardSDK.instance().getAppContext(), errorMsg);
			}
		}catch (Exception e)
		{

		}
	}

	
	/**
	 * Recovery after an uncertain load write. It waits for the same card to be presented again,
	 * then sends the anti-tear command for the load's counter to get its TAC. If that fails, it
	 * compares the balance against old plus amount. It returns 0 after filling cardBean, 9406 or
	 * -5016 directly, and LOAD_RESULT_DEFAULT for every path that leaves the loop.
	 */
	@Override
	public int handleLoadFailed(CardBean cardBean ,String sw,int oldBanance,int load_amount,String strTAC,String tradeCodeSN,String TestCardNo,XLResponseHandlerInterface respHandler) throws MyException {
		int ret = LOAD_RESULT_DEFAULT;
		logger.e("开始异常处理程序，卡内旧余额:%d,圈存金额:%d",oldBanance,load_amount);
		// Replaces the expected card number with the caller's value, which load() passes in the
		// 16-character form.
		mCardNOFromApp = TestCardNo;
		boolean sendFangBaFlag = false;

		// One extra second because each pass decrements before it shows the count. With the
		// default 30, the first missing-card prompt shows 30.
		int clientTrySecond = seekCardTimeOut+1;

		// Set when a wrong or unknown card was seen, so the next card removal restarts the
		// countdown from the full timeout.
		boolean notSameCardFlag = false;


		// Each pass tries one full check; waiting passes sleep about one second, and the loop ends
		// only through break or return.
		do
		{
			//首先等用户放卡子
			try {
				// Connect errors are ignored; isConnected below decides whether a card is present.
				mTag.connect();
			}catch (MyException e)
			{

			}
			// No card: counts down and prompts with code 160. Once the count goes below zero, code
			// 161 signals a timeout and the loop stops.
			if(!mTag.isConnected())
			{
				if(notSameCardFlag == true)
				{
					notSameCardFlag = false;
					clientTrySecond =seekCardTimeOut;
				}


				clientTrySecond--;
				respHandler.sendPrgressMessage(160,mTag.reputCardTips()+" "+clientTrySecond+"秒");
				sendFangBaFlag = true;
				if(clientTrySecond < 0)
				{
					logger.e("用户放卡超时");
					respHandler.sendPrgressMessage(161,"");
					break;
				}

				SystemClock.sleep(1000);
				continue;
			}
			else
			{
				// First pass with a card after a wait: code 162 tells the user to hold still, and
				// the countdown is reset to the full timeout.
				if(sendFangBaFlag == true)
				{
					respHandler.sendPrgressMessage(162,"正在进行校验，请勿动卡片");
					clientTrySecond =seekCardTimeOut;
					sendFangBaFlag = false;
				}
			}

			//选择1001  ，读SFI 21文件，判卡号是否和之前的一致
			try{
				// Selects the application again and rereads the info file so the card number can
				// be compared with the one being loaded.
				Iso7816.Response RESP = mTag.selectByID(DFI_PSE);
				if(RESP.isOkey())
				{
					//3.读取基本信息文件
					Iso7816.Response INFO =  mTag.readBinary(SFI_INFO);

					if(INFO.isOkey())
					{
						String resp_data = INFO.toString();
						String status = INFO.getSw12S();
						logger.e("防拔流程readBinary ok:%s",status);

						//取出卡号
						String tmpCardNO = resp_data.substring(20, 40);
						// A card whose number does not start with "37" costs one second and keeps
						// waiting until the count reaches zero.
						if(!tmpCardNO.startsWith("37"))
						{
							clientTrySecond--;
							String desc="该卡无法识别，请放置鲁通卡 "+clientTrySecond+"秒";
							logger.e("该卡无法识别，目前仅支持鲁通卡充值圈存:%s",tmpCardNO);
							sendFangBaFlag = false;
							respHandler.sendPrgressMessage(160,desc);//业务错误提示


							if(clientTrySecond > 0)//剩余读卡时间大于0时继续处理
							{
								notSameCardFlag = true;
								SystemClock.sleep(1000);
							}
							else
							{
								break;
							}
						}
						else
						{
							// Compares the 16 digits after the network prefix with the caller's
							// number; a different card is treated as not yet replaced.
							String appCardNo = tmpCardNO.substring(4);
							if(!appCardNo.equals(mCardNOFromApp))
							{
								clientTrySecond--;
								String desc="请放置刚才操作的鲁通卡 "+clientTrySecond+"秒";
								logger.e("圈存卡号不一致,之前卡号:%s,现在卡号:%s",mCardNOFromApp,appCardNo);
								sendFangBaFlag = false;
								respHandler.sendPrgressMessage(160,desc);//业务错误提示

								if(clientTrySecond > 0)//剩余读卡时间大于0时继续处理
								{
									notSameCardFlag = true;
									SystemClock.sleep(1000);
								}
								else
								{
									break;
								}
							}
							else
							{
								// The counter from initialisation is hex, so "000A" gives 10 for
								// the anti-tear command.
								int tradeSn = Integer.parseInt(tradeCodeSN, 16);
								RESP = mTag.preventDraw(tradeSn);

								if(RESP.isOkey())
								{
									String fbTac = RESP.toStringNoSW();
									// 16 hex characters are 8 bytes of data; the TAC is the last 4
									// bytes, characters 8-15.
									if(fbTac.length() == 16)
									{
										// Success is taken to mean the card holds old plus amount,
										// for example 5000 + 10000 gives a reported balance of
										// 0000015000.
										int loaded_amount = oldBanance+load_amount;
										String strTac = fbTac.substring(8,16);
										logger.i("防拔指令返回TAC:%s",strTac);
										cardBean.setTAC(strTac);
										cardBean.setCardBalance(String.format("%010d", loaded_amount));
										ret = 0;
										return ret;
									}
									else
									{
										logger.e("防拔指令9000但是没有数据失败:%s",RESP.getSw12S());
										if(clientTrySecond < 0)
										{
											logger.e("用户放卡超时");
											respHandler.sendPrgressMessage(161,"");
											break;
										}
										else
										{
											clientTrySecond--;
											respHandler.sendPrgressMessage(160,mTag.reputCardTips()+" "+clientTrySecond+"秒");
											sendFangBaFlag = false;
										}
									}
								}
								else
								{
									// 9406 is returned as-is, so load() can add it to its failure
									// text.
									if(RESP.getSw12S().equals("9406"))
									{
										logger.e("防拔指令9406");
										return 9406;
									}

									logger.e("防拔指令失败:%s,查询余额是否增加",RESP.getSw12S());
									// Without a TAC, the balance decides: old plus amount counts
									// as success with the caller's TAC, and an unchanged balance
									// counts as a definite failure (-5016).
									Iso7816.Response BALANCE = mTag.getBalance(true);
									int balance = parseBalance(BALANCE);
									if (balance >= 0)
									{
										int loaded_amount = oldBanance+load_amount;
										if(balance == loaded_amount)
										{
											logger.i("卡片余增加,%d:%d,圈存成功",balance,loaded_amount);
											cardBean.setCardBalance(String.format("%010d", loaded_amount));
											cardBean.setTAC(strTAC);
											ret = 0;
											return ret;
										}
										else if(balance == oldBanance)
										{
											logger.e("查询余额并未增加：%d--%d",balance,oldBanance);
											ret = -5016;
											return ret;
										}
										// Any other balance value leaves the outcome unknown, so
										// the loop ends and LOAD_RESULT_DEFAULT is returned.
										break;
									}
									else
									{
										// The balance could not be read: keep retrying and
										// prompting until the countdown falls below zero.
										if(clientTrySecond < 0)
										{
											logger.e("用户放卡超时");
											respHandler.sendPrgressMessage(161,"");
											break;
										}
										else
										{
											clientTrySecond--;
											respHandler.sendPrgressMessage(160,mTag.reputCardTips()+" "+clientTrySecond+"秒");
											sendFangBaFlag = false;
										}
									}
								}
							}
						}
					}
					else
					{
						// The info file could not be read, so the card number is not checked here
						// and only the balance comparison decides the result.
						logger.e("防拔流程重新读取基本信息文件失败:%s",INFO.getSw12S());
						Iso7816.Response BALANCE = mTag.getBalance(true);
						int balance = parseBalance(BALANCE);
						if (balance >= 0)
						{
							int loaded_amount = oldBanance+load_amount;
							if(balance == loaded_amount)
							{
								logger.i("卡片余增加,%d:%d,圈存成功",balance,loaded_amount);
								cardBean.setCardBalance(String.format("%010d", balance));
								cardBean.setTAC(strTAC);
								ret = 0;
								return ret;
							}
							else if(balance == oldBanance)
							{
								logger.e("查询余额并未增加：%d--%d",balance,oldBanance);
								ret = -5016;
								return ret;
							}
							break;
						}
						else
						{
							if(clientTrySecond < 0)
							{
								logger.e("用户放卡超时");
								respHandler.sendPrgressMessage(161,"");
								break;
							}
							else
							{
								clientTrySecond--;
								respHandler.sendPrgressMessage(160,mTag.reputCardTips()+" "+clientTrySecond+"秒");
								sendFangBaFlag = false;
							}
						}
					}
				}
				else
				{
					String status = RESP.getSw12S();
					logger.e("防拔流程重新选择1001失败:%s",status);
					// 6A82 means the card has no such application. It is treated like a wrong card
					// and restarts the countdown after the next removal.
					if(status.equalsIgnoreCase("6A82"))
					{
						clientTrySecond--;
						String desc="该卡无法识别，目前仅支持鲁通卡充值圈存, "+clientTrySecond+"秒";
						respHandler.sendPrgressMessage(160,desc);//业务错误提示

						if(clientTrySecond > 0)//剩余读卡时间大于0时继续处理
						{
							notSameCardFlag = true;
						}
						else
						{
							break;
						}
					}
					else
					{
						if(clientTrySecond < 0)
						{
							logger.e("用户放卡超时");
							respHandler.sendPrgressMessage(161,"");
							break;
						}
						else
						{
							clientTrySecond--;
							respHandler.sendPrgressMessage(160,mTag.reputCardTips()+" "+clientTrySecond+"秒");
							sendFangBaFlag = false;
						}
					}
				}
			}
			catch (Exception e1)
			{
				// Any exception during the checks, for example a card removed mid-exchange, costs
				// one second and the loop tries again.
				e1.printStackTrace();
				if(clientTrySecond < 0)
				{
					logger.e("用户放卡超时");
					respHandler.sendPrgressMessage(161,"");
					break;
				}
				else
				{
					clientTrySecond--;
					respHandler.sendPrgressMessage(160,mTag.reputCardTips()+" "+clientTrySecond+"秒");
					sendFangBaFlag = false;
				}
			}

		}while (true);

		logger.i("-----圈存异常处理结束----:%d",ret);
		// Every exit by break lands here, so the result is always "unknown" whatever ret held
		// before.
		ret = LOAD_RESULT_DEFAULT;
		return ret;
	}

	/**
	 * Top-up flow. It parses the JSON request, checks the amount and the card, verifies the PIN,
	 * and runs load initialisation to get the counter, random and MAC1. A backend returns MAC2 for
	 * the card write, and the outcome is then confirmed to the backend. ret values 3001 and 3003
	 * mark how far the backend and write steps got when an exception occurs.
	 */
	@Override
	public synchronized String load(String params,XLResponseHandlerInterface respHandler) {
		String status = "9000";
		int ret;
		String desc = "";
		JSONObject retJsonObj = new JSONObject();
		JSONObject dataObj = new JSONObject();

		// The presence of a new ETC API object switches both the apply call and the confirm call
		// to that API and its response field names.
		boolean isEtcNewApi = false;
		if(CardSDK.instance().getNewEtcApi() != null)
		{
			isEtcNewApi = true;
		}

		do
		{
			JSONObject urlJson = null;
			//1.解析参数
			try {
				urlJson = new JSONObject(params);
			} catch (JSONException e) {
				e.printStackTrace();
				ret = -5031;
				desc = "圈存参数不合法";
				break;
			}


			logger.setTagName("load");
			logger.i("圈存参数:%s",params);

			String loadWasteSN = urlJson.optString("wastesn");

			// A full 20-digit number is cut to its last 16 digits to match the comparison form.
			// Numbers of any other length are kept as given.
			mCardNOFromApp = urlJson.optString("cardno");
			if(mCardNOFromApp.length() == 20)
			{
				mCardNOFromApp = mCardNOFromApp.substring(4);
			}


			mLoadAmount = urlJson.optString("loadamount");

			int load_amount;

			// The amount is an integer. Zero passes, any other value must be at least 10000, and
			// text that is not a number gives -5030.
			try {
				load_amount = Integer.parseInt(mLoadAmount);
				if(load_amount != 0)
				{
					if(load_amount< 100*100)
					{
						ret = -5030;
						desc = "圈存金额不正确";
						break;
					}

				}
			}
			catch (NumberFormatException e){
				ret = -5030;
				desc = "圈存金额不合法";
				break;
			}
			
			if((commMode_ == 0) &&( mIsoDep == null || mTag == null))
			{
				ret = -5014;
				desc = "不能识别的读卡器，请先设置读卡器标签";
				logger.e("mIsoDep or mTag is null, maybe the tag is not supported");
				break;
			}
			
			//1.建立链接
			try {
				// Any connect exception is caught here. Tag id 0 gets a fixed message to place the
				// card on the NFC area again, and other channels use their own tip.
				mTag.connect();
			} catch (Exception e) {
				ret = -5034;
				if( (mTag != null) && (mTag.getID() == 0))
				{
					desc = "请移开卡片重新贴置于NFC感应区";
				}
				else if(mTag != null)
				{
					desc = mTag.putCardTips();
				}
				else
				{
					desc = "不能识别的读卡器，请先设置读卡器标签";
				}

				logger.e("寻卡异常2");
				break;
			}

			//2.选择1001
			Iso7816.Response RESP = mTag.selectByID(DFI_PSE);
			if(RESP.isOkey())
			{
				// Progress starts only after the application is selected.
				respHandler.sendStartMessage();

				//4.查询电子现金余额
				Iso7816.Response BALANCE = mTag.getBalance(true);
				if(BALANCE.isOkey())
				{
					status = "9000";
					int balance = parseBalance(BALANCE);
					if(balance < 0)
					{
						ret = -5005;
						desc = "解析余额失败";
						break;
					}
					else
					{
						mCardBalance = String.valueOf(balance);
					}
					// The balance before loading is kept for the later checks against old plus
					// amount.
					int old_balance = balance;

					//5.读取基本信息文件
					Iso7816.Response INFO =  mTag.readBinary(SFI_INFO);

					if(INFO.isOkey())
					{
						String resp_data = INFO.toString();
						status = INFO.getSw12S();
						logger.e("readBinary ok:%s",status);

						String strCardType = resp_data.substring(16, 18);
						mCardType = Integer.parseInt(strCardType, 16);

						mCardNO = resp_data.substring(20, 40);
						if(!mCardNO.startsWith("37"))
						{
							ret = -5013;
							desc = "该卡无法识别，目前仅支持山东ETC卡充值圈存";
							logger.e("该卡无法识别，目前仅支持山东ETC卡充值圈存:%s",mCardNO);
							break;
						}
						else
						{
							// The card on the reader must match the caller's number; otherwise
							// nothing is written and -5010 is returned.
							String appCardNo = mCardNO.substring(4);
							if(!appCardNo.equals(mCardNOFromApp))
							{

								ret = -5010;
								desc = "圈存卡号不一致";
								logger.e("圈存卡号不一致,之前卡号:%s,现在卡号:%s",mCardNOFromApp,appCardNo);
								break;
							}
						}

						//校验校验密码
						RESP = mTag.verify_old();
						// The same PIN result mapping as in read(): 63Cx gives the remaining
						// tries, 6983 means blocked, and any other status word is appended to the
						// message.
						if(!RESP.isOkey())
						{
							status = RESP.getSw12S();
							logger.e("verify pin failed:%s",status);

							//返回剩余机会
							short sw12 = RESP.getSw12();
							if((sw12&0xfff0) == 0x63c0)
							{
								int retries = sw12&0x0f;
								desc = String.format("PIN校验失败,剩余%d次机会",retries);
							}
							else if(status.equals("6983"))
							{
								desc = "PIN被锁定，请尽快联系客服";
							}
							else
							{
								desc = "PIN校验失败，请联系客服:"+status;
							}
							ret = -5011;
							break;
						}

						String termID = CardSDK.instance().getTermID();
						// Amount to hex, then widened to eight characters with '0' fill. For
						// example 10000 becomes "2710", which is then widened to eight characters.
						String strHexAmount = String.format("%02X", load_amount);

						strHexAmount = Util.parseStr(strHexAmount, 8, "0", true, true);
						//圈存初始化
						RESP = mTag.initLoad(strHexAmount,termID);
						// Unlike read(), a failed initialisation ends the load with -5012 before
						// any backend call.
						if(!RESP.isOkey())
						{
							status = RESP.getSw12S();
							logger.e("card int load failed:%s",status);
							ret = -5012;
							desc = "圈存初始化失败:"+status;
							break;
						}
						else
						{
							String initLoadResp = RESP.toString();
							int strLength = initLoadResp.length();
							logger.e("圈存初始化结果:%s",initLoadResp);
							CardBean cardBean = new CardBean();

							// The same end-relative layout as in read(), plus a 4-byte random at
							// characters 16-23 and MAC1 at 24-31 of a 36-character response. The
							// random is sent with "0000" in front of it.
							String tmpOldBalance = initLoadResp.substring(strLength-18*2, strLength-14*2);
							int oldBalance = Integer.parseInt(tmpOldBalance,16);
							cardBean.setCardBalance(String.format("%010d", oldBalance));
							String tmpTradeCode = initLoadResp.substring(strLength-14*2,strLength-12*2);
							cardBean.setonlineSN(tmpTradeCode);

							String tmpRandomNum = initLoadResp.substring(strLength-10*2,strLength-6*2);
							cardBean.setCardRandom("0000"+tmpRandomNum);

							String tmpMac1 = initLoadResp.substring(strLength-6*2,strLength-2*2);
							cardBean.setMAC1(tmpMac1);

							cardBean.setAppWasteSN(loadWasteSN);
							cardBean.setCardNo(mCardNO);
							cardBean.setCardType("01");

							// The amount for the backend as decimal, widened to 10 characters.
							String strLoadAmount = Util.parseStr(String.valueOf(load_amount), 10, "0", true, true);
							cardBean.setLoadAmount(strLoadAmount);
							logger.i("圈存请求参数:%s",cardBean.toPrintString());

							// Stays 3001 if an exception hits before the backend answer is
							// handled. The confirm step then reports the load as failed with a
							// marker TAC.
							ret = 3001;
							String code;
							String errmsg;
							try {
								String loadQryPlainRespInfo;
								if(isEtcNewApi)
								{
									loadQryPlainRespInfo = CardSDK.instance().getNewEtcApi().etcLoadRequest(cardBean);
								}
								else
								{
									loadQryPlainRespInfo =  SDKBussinessApi.instance().cardLoadApply(cardBean);
								}

								JSONObject mainObj = new JSONObject(loadQryPlainRespInfo);
								code = mainObj.optString("code","999999");
								dataObj.put("code",code);

								errmsg = mainObj.optString("errmsg","deault");
								dataObj.put("errmsg",errmsg);

								// "000000" means approved. The MAC2, the system serial and the
								// store time come from "data" with the new API and from
								// "plaindata" otherwise.
								if(code.equals("000000"))
								{
									JSONObject clearDataObj;
									String syswastesn;

									if(isEtcNewApi)
									{
										clearDataObj = mainObj.optJSONObject("data");
										syswastesn = clearDataObj.optString("syswasteid");
									}
									else
									{
										clearDataObj = mainObj.optJSONObject("plaindata");
										syswastesn = clearDataObj.optString("syswastesn");
									}

									String mac2 = clearDataObj.optString("mac2");
									String storeTime = clearDataObj.optString("storetime");
									
									cardBean.setMAC2(mac2);
									cardBean.setSysWasteSN(syswastesn);
									cardBean.setLoadTime(storeTime);
									
									// 3003 marks "write about to be attempted": an exception from
									// here on is sent to handleLoadFailed in the confirm step.
									ret = 3003;
									
									//写卡圈存
									RESP = mTag.load(storeTime, mac2);
									// On a write failure, 9302 is treated as a definite failure
									// with ret -1. Any other status word sends the load to
									// handleLoadFailed, and its 0, 9406 or other result decides
									// desc and the TAC.
									if(!RESP.isOkey())
									{
										status = RESP.getSw12S();
										logger.e("圈存失败，进入异常处理流程：%s",status);
										String strTAC = "11111111";
										if(status.equals("9302"))
										{
											ret = -1;
											cardBean.setTAC(strTAC);
										}
										else
										{
											//自动进入防拔流程
											ret = handleLoadFailed(cardBean,status,old_balance,load_amount,strTAC,tmpTradeCode,mCardNOFromApp,respHandler);

											if(ret == 0)
											{
												desc="load success";
												logger.e("圈存异常处理结束:%d",ret);
											}
											else
											{

												logger.e("card maybe load failed:%s",status);
												if(ret == 9406)
												{
													desc = "圈存失败:"+status+"(9406)";
												}
												else
												{
													desc = "圈存失败:"+status;
												}
												//圈存失败
												cardBean.setTAC("FFFFFFFF");
											}
										}

										// Every outcome that is not a success is sent to the error
										// report together with the load details.
										if(ret != 0)
										{
											reportError(status+":"+cardBean.toPrintString());
										}
									}
									else
									{
										// Default TAC, kept when the balance cannot be read again.
										// After a good write the balance must equal old plus
										// amount, or ret becomes LOAD_RESULT_DEFAULT.
										String strTAC = "66666666";
										//去读取TAC
										ret = 0;


										//再次查询余额
										Iso7816.Response BALANCE2 = mTag.getBalance(true);
										int balance2 = parseBalance(BALANCE2);
										// With a balance of 0 or less, or a failed balance query,
										// the outcome is treated as unknown. A balance that
										// matches neither value leaves ret at 0.
										if (balance2 > 0)
										{
											int loaded_amount = old_balance+load_amount;
											if(balance2 == loaded_amount)
											{
												ret = 0;
												logger.i("卡片余增加,%d:%d,圈存成功",balance,loaded_amount);
												cardBean.setCardBalance(String.format("%010d", balance2));
											}
											else if(balance2 == old_balance)
											{
												logger.e("查询余额并未增加：%d--%d",balance,old_balance);
												ret = LOAD_RESULT_DEFAULT;
											}
											try
											{
												// The write response must carry exactly 8 hex
												// characters, a 4-byte TAC, or the outcome is marked
												// unknown.
												strTAC = RESP.toStringNoSW();
												if(TextUtils.isEmpty(strTAC) || (strTAC.length() != 8))
												{
													ret = LOAD_RESULT_DEFAULT;
												}
											} catch (Exception e)
											{
												strTAC = "55555555";
												ret = LOAD_RESULT_DEFAULT;
											}
										}
										else//读取余额失败
										{
											ret = LOAD_RESULT_DEFAULT;
										}
										cardBean.setTAC(strTAC);

										desc = "success";
									}
								}
								else
								{
									// A refused apply becomes -5033 for code 000010 and -5018 for
									// any other code. These results still go through the confirm
									// step as failures.
									if(code.equals("000010"))
									{
										ret = -5033;
									}
									else
									{
										ret = -5018;
									}

									desc = "圈存申请失败："+errmsg+"("+code+")";
								}
							} catch (MyException e) {
								// A MyException leaves ret at 3001 or 3003, and the confirm step
								// acts on whichever was set.
								e.printStackTrace();
								desc = e.getMessage();
								reportError(desc+":"+cardBean.toPrintString());
							} catch (JSONException e) {
								e.printStackTrace();
								desc = "解析圈存申请结果异常";
							} catch (Exception e)
							{
								desc = "写卡异常:"+e.getMessage();
								reportError(desc+":"+e.getMessage());
							}

							//确认接口
							if(ret == LOAD_RESULT_DEFAULT)
							{
								// An unknown outcome is never confirmed; the user is asked to
								// contact support instead.
								desc="圈存结果异常，请及时联系客服处理";
								logger.i("圈存结果异常，请及时联系客服处理");
							}
							else
							{
								logger.i("圈存结果确定:%d",ret);
								String plainRespInfo2 = null;

								String loadRes;
								if(ret == 0)
								{
									desc="圈存成功";
									loadRes = "成功";
								}
								else
								{
									loadRes = "失败";
									// An apply that never finished gets a marker TAC; an
									// interrupted write (3003) gets a second recovery attempt with
									// its own marker TAC.
									if(ret == 3001)
									{
										cardBean.setTAC("33333333");
									}
									else if(ret == 3003)
									{
										ret = LOAD_RESULT_DEFAULT;
										String strTAC = "30000003";
										cardBean.setTAC(strTAC);
										try {
											ret = handleLoadFailed(cardBean,status,old_balance,load_amount,strTAC,tmpTradeCode,mCardNOFromApp,respHandler);
										} catch (MyException e) {
											e.printStackTrace();
										}catch (Exception e) {
											e.printStackTrace();
										}

										if(ret == 0)
										{
											desc="load success2";
											logger.e("圈存异常处理结束2:%d",ret);
										}
										else
										{
											logger.e("card maybe load failed:%s",status);
											if(ret == 9406)
											{
												desc = "圈存失败:"+status+"(9406)";
											}
											else
											{
												desc = "圈存失败:"+status;
											}
											//圈存失败
											cardBean.setTAC("30000005");
										}
									}

									try
									{
										// After a failure the balance is read again so the
										// confirmation carries what the card holds now. Errors
										// here are ignored.
										Iso7816.Response BALANCE2 = mTag.getBalance(true);
										if(BALANCE2.isOkey())
										{
											int balance2 = parseBalance(BALANCE2) ;
											if( balance2 >= 0)
											{
												old_balance = balance2;
												cardBean.setCardBalance(String.format("%010d", old_balance));
											}
										}
									}
									catch (Exception e)
									{

									}
								}

								// Up to two confirmation attempts. With the old API, the loop
								// leaves after the first attempt that throws no exception; with
								// the new API, it repeats unless ret is 0. The waits are 1 then 2
								// seconds.
								int sendCount = 2;
								do
								{
									// Counts attempts from 1, so the progress text shows (1) and
									// then (2).
									int loadPrintCount = 3 - sendCount;
									if(ret != LOAD_RESULT_DEFAULT)
									{
										respHandler.sendPrgressMessage(160,String.format("正在同步写卡%s信息(%d)",loadRes,loadPrintCount));
									}


									//上送确认结果信息
									try {
										if(isEtcNewApi)
										{
											// The new API is called even when ret is
											// LOAD_RESULT_DEFAULT, which is possible after the
											// second recovery in the 3003 path.
											plainRespInfo2 = CardSDK.instance().getNewEtcApi().etcLoadConfirm(ret,cardBean);
										}
										else {
											if(ret != 0 && ret != LOAD_RESULT_DEFAULT)
											{
												reportError("正在上送圈存确认失败"+loadPrintCount+":"+cardBean.toPrintString());
											}

											// The old API is not called for an unknown outcome,
											// but the break still ends the loop.
											if(ret != LOAD_RESULT_DEFAULT)
											{
												plainRespInfo2 = SDKBussinessApi.instance().cardLoadValidation(ret, cardBean);
											}
											break;
										}
									} catch (MyException e) {
										logger.e("圈存确认异常：%s",e.getMessage());
										reportError("圈存确认异常"+loadPrintCount+e.getMessage()+":"+cardBean.toPrintString());
									}catch (Exception e)
									{
										logger.e("圈存确认异常：%s",e.getMessage());
									}
									// Runs only after an exception with the old API, or on each
									// new-API pass that did not succeed.
									SystemClock.sleep((3-sendCount)*1000);
									sendCount--;
								}while (sendCount > 0 && ret != 0);


								//解析确认结果
								if(!TextUtils.isEmpty(plainRespInfo2))
								{
									// The backend's code and errmsg and the card balance are added
									// to data. Defaults fill in missing fields.
									logger.e("圈存确认结果：%s",plainRespInfo2);
									try {
										JSONObject mainObj = new JSONObject(plainRespInfo2);

										code = mainObj.optString("code","999999");
										dataObj.put("code",code);
			            
			            
										dataObj.put("balance",cardBean.getCardBalance());

										errmsg = mainObj.optString("errmsg","deault");
										dataObj.put("errmsg",errmsg);
									} catch (JSONException e) {
										e.printStackTrace();
										//解析数据错误
										try {
											// 999009 marks a confirmation reply that could not be
											// parsed.
											dataObj.put("code","999009");

											dataObj.put("balance",cardBean.getCardBalance());
											dataObj.put("errmsg",desc);
										} catch (JSONException e1) {
										}
									}

								}
								else
								{
									// 999008 marks that no confirmation reply was received.
									try {
										//没有确认结果
										dataObj.put("code","999008");

										dataObj.put("balance",cardBean.getCardBalance());
										dataObj.put("errmsg",desc);
									} catch (JSONException e) {
									}
								}
							}
						}

						//圈存流程结束
					}
					else//读取基本信息文件 失败
					{
						status = INFO.getSw12S();
						logger.e("readBinary failed:%s",status);
						desc = "读取基本文件失败:"+status;
						ret = -5003;
						desc = CheckNFCStatus2Desc(desc);//检测一下NFC标签的状态，看是不是被移开了
						break;
					}
				}
				else
				{
					status = BALANCE.getSw12S();
					ret = -5006;
					desc = "查询余额失败";
					break;
				}
			}
			else
			{
				status = RESP.getSw12S();
				if(status.equalsIgnoreCase("6A82"))
				{
					desc="该卡无法识别，目前仅支持山东ETC卡充值圈存";
				}
				else
				{
					desc="选择应用失败，请重试:"+status;
				}
				ret = -5002;
				desc = CheckNFCStatus2Desc(desc);//检测一下NFC标签的状态，看是不是被移开了
				break;
			}
		}while(false);

		// Shared exit: result, desc and data with the last card status word, then the card is
		// released.
		try {
			retJsonObj.put("result",ret);
			dataObj.put("status", status);
			retJsonObj.put("data",dataObj);
			retJsonObj.put("desc",desc);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if(mTag != null)
		{
			mTag.disconnect();
		}

		return retJsonObj.toString();
	}

	/**
	 * Replaces an error text with a tip to present the card again when the channel is no longer
	 * connected. If the check throws, a fixed NFC message is used.
	 */
	private String CheckNFCStatus2Desc(String orgDesc)
	{
		String desc = orgDesc;
		//检测一下NFC标签的状态，看是不是被移开了
		try {
			if (mTag != null) {
				// Whichever id the tag reports, a disconnected tag takes the tip from putCardTips.
				if (mTag.getID() != 0) {
					if(!mTag.isConnected())
					{
						desc = mTag.putCardTips();
					}
				}
				else
				{
					if(!mTag.isConnected())
					{
						desc = mTag.putCardTips();
					}
				}
			}
		}
		catch (Exception e)
		{
			logger.e("CheckNFCStatus2Desc excepion:%s",e.getMessage());
			desc = "请移开卡片重新贴置于NFC感应区";
		}

		return  desc;
	}
	
	/**
	 * Delegates to the channel's own card search; returns -1 when no setTag has run.
	 */
	@Override
	public int seekCard(){
		int result = -1;
		if (mTag != null) {
			result = mTag.seekCard();
		} else {
			logger.e("please set Tag first...");
		}
		return result;
	}

	/**
	 * Asynchronous search with a timeout. With no channel, the failure is sent through the handler
	 * as a JSON Response with result -1.
	 */
	@Override
	public int seekCard(int timeOutSecond, XLResponseHandlerInterface responseHandler) {
		int result = -1;
		if (mTag != null) {
			result = mTag.seekCard(timeOutSecond, responseHandler);
		} else {
			logger.e("please set Tag first...");
			Response resp = new Response();
			resp.setResult(-1);
			resp.setDesc("please init tag first");
			responseHandler.sendFailureMessage(resp.toString());
		}
		return result;
	}
	/**
	 * Stops a search in progress; returns -1 when there is no channel.
	 */
	@Override
	public int stopSeekCard(){
		int result = -1;
		if (mTag != null) {
			result = mTag.stopSeekCard();
		} else {
			logger.e("please set Tag first...");
		}
		return result;
	}
	
	/**
	 * False before any channel exists; otherwise the channel's own connection state.
	 */
	@Override
	public synchronized boolean isConnected()
	{
		if(mTag == null)
			return false;
		
		return mTag.isConnected();
	}
	
	/**
	 * Id of the current channel type, which read()/load() and CheckNFCStatus2Desc use to choose
	 * messages.
	 */
	@Override
	public int getTagID()
	{
		return mTag.getID();
	}
	
	/**
	 * Closes the current channel directly.
	 */
	@Override
	public void disConnect()
	{
		mTag.disconnect();
	}

	/**
	 * Exposes the shared channel, so outside callers use the same Tag as read() and load().
	 */
	@Override
	public Iso7816.Tag getTag() {
		return mTag;
	}
}
