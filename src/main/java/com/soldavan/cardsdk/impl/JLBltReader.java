/*
 * Adapts a Bluetooth card reader, reached through an OBUManager, to the ICardCommTech interface as
 * a lazily created singleton. transceive wraps each APDU in a hex frame made of "01", a one-byte
 * length and the command, sends it through cardCommand, and unpacks the length-prefixed hex reply.
 * Reader failure codes become fixed Iso7816 error responses. resetCard resets the card and, when
 * the reader asks, authenticates the device with a MAC keyed by the key stored through
 * setDevVerKey, so that key must be set before any reset that needs it. seekCard with a handler
 * instead schedules a polling AutoReadTimerTask on a one-thread executor until stopSeekCard clears
 * it.
 */
package com.soldavan.cardsdk.impl;

import android.text.TextUtils;

import com.soldavan.cardsdk.AutoReadTimerTask;
import com.soldavan.cardsdk.CardManager;
import com.soldavan.cardsdk.Iso7816;
import com.soldavan.cardsdk.JLReaderManager;
import com.soldavan.cardsdk.Jni;
import com.soldavan.cardsdk.Logger;
import com.soldavan.cardsdk.MyException;
import com.soldavan.cardsdk.Util;
import com.soldavan.cardsdk.XLResponseHandlerInterface;
import com.soldavan.cardsdk.biz.Response;
import com.soldavan.cardsdk.utils.NewDES;

import etc.obu.service.Devinfo;
import etc.obu.service.OBUManager;

import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 *深圳聚利蓝牙读写器RTT 实现ICardCommTech 与聚利蓝牙读卡器进行对接.
 * 
 */

public class JLBltReader implements ICardCommTech {
	private Logger logger = Logger.getLogger(JLBltReader.class);
	private String devCertNo = null;
	private ScheduledExecutorService execSeekCard = null;
	private AutoReadTimerTask mAutoReadTask = null;
	/**
	 * Stays empty until setDevVerKey stores a non-empty key; resetCard returns -10 instead of
	 * authenticating while it is empty.
	 */
	private String mDevKey = "";
	private OBUManager obuMan;

	private JLBltReader() {
		logger.setTagName("JL");
		// Starts as the shared manager from JLReaderManager; setJLinstance can swap in another one
		// later.
		obuMan = JLReaderManager.getManager();
	}

	private static class SingletonHolder {
		private static final JLBltReader INSTANCE = new JLBltReader();
	}

	/**
	 * The holder class is initialised on the first call, so the instance is built lazily and
	 * exactly once under JVM class-initialisation rules.
	 */
	public static JLBltReader getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public synchronized void setJLinstance(OBUManager exObuMan) {
		obuMan = exObuMan;
	}

	@Override
	public int getTechTagID() {
		// seekCard(int, handler) compares this value with CardManager.getTagID() and only starts
		// polling when they match.
		return 34;
	}

	@Override
	public byte[] transceive(byte[] apduCmd) {
		try {
			if (apduCmd == null) {
				return Iso7816.Response.ERROR_REQ_CMD;
			}
			String hexCmd = Util.ByteArrayToHexString(apduCmd);
			if (TextUtils.isEmpty(hexCmd) || (hexCmd.length() % 2 != 0)) {
				logger.e("transceive cmd is invalid:%s", hexCmd);
				return Iso7816.Response.ERROR_REQ_CMD;
			}
			// The length goes out as two hex digits, e.g. the 5-byte APDU 00A4040000 becomes the
			// frame "01" + "05" + "00A4040000" = "010500A4040000".
			String apduLen = String.format("%02X", apduCmd.length);
			String jlCmd = "01" + apduLen + hexCmd;
			String result = obuMan.cardCommand(jlCmd);
			// 返回失败的情况有两种：
			// 1.找不到卡：result为01
			// 2.loadkey错误：result为02
			if (result.equals("01")) {
				return Iso7816.Response.ERROR_NO_CARD;
			} else if (result.equals("02")) {
				return Iso7816.Response.ERROR_AUTH;
			}

			logger.i("resp:%s", result);
			String tmpLenStr = "";
			int respLen = 0;
			try {
				// 第一个字节为响应数据长度
				tmpLenStr = result.substring(0, 2);
			} catch (IndexOutOfBoundsException e) {
				return Iso7816.Response.ERROR_EXCEPT_INDEX;
			}

			try {
				respLen = Integer.parseInt(tmpLenStr, 16);
			} catch (NumberFormatException e) {
				return Iso7816.Response.ERROR_EXCEPT_NUMFORMAT;
			}

			// The reply is a one-byte count followed by that many data bytes in hex, e.g. "029000"
			// gives respLen 2 and endIndex 6, so substring(2, 6) = "9000" becomes {0x90, 0x00};
			// characters past endIndex are dropped.
			int endIndex = 2 + 2 * respLen;
			String tmpStr = "";
			byte[] respByte = null;

			logger.i("resp len:%d(%d)", respLen, endIndex);
			try {
				tmpStr = result.substring(2, endIndex);
			} catch (IndexOutOfBoundsException e) {
				return Iso7816.Response.ERROR_EXCEPT_INDEX2;
			}

			respByte = Util.HexStringToByteArray(tmpStr);

			return respByte;
		} catch (Exception e) {
			e.printStackTrace();
			return Iso7816.Response.ERROR_EXCEPT;

		}

	}

	@Override
	public int open() {
		return 0;
	}

	@Override
	public void close() {

	}

	@Override
	public int seekCard(int timeOutSecond, XLResponseHandlerInterface handler) {
		int ret = -1;
		int execOK = 0;
		int execErr = -1;
		int execExits = -2;
		String classFuncName = "JLReader seekCard ";
		int execErrOfDesc = -3;
		int execErrOfExcp = -4;
		String tmpDesc = "";
		logger.i("%s start...", classFuncName);
		do {
			if (handler == null) {
				tmpDesc = "the arg handler is null, please check";
				break;
			}

			if (CardManager.getTagID() != getTechTagID()) {
				tmpDesc = "please init tech tag first, please check";
				break;
			}

			// An executor that has been shut down but has not yet terminated still counts as
			// running here, so the call returns -2.
			if (execSeekCard == null || execSeekCard.isTerminated()) {
				execSeekCard = Executors.newScheduledThreadPool(1);
			} else {
				tmpDesc = "the Scheduled seekCard Task is running??";
				ret = execExits;
				break;
			}
			if (mAutoReadTask == null) {
				mAutoReadTask = new AutoReadTimerTask(handler);
				try {
					// The first poll runs after 500 ms, then 900 ms elapse between the end of one
					// run and the start of the next.
					execSeekCard.scheduleWithFixedDelay(mAutoReadTask, 500,
							900, TimeUnit.MILLISECONDS);
					ret = execOK;

				} catch (Exception e) {
					e.printStackTrace();
					tmpDesc = e.getMessage();
					ret = execErrOfExcp;
					break;
				}

			} else {
				tmpDesc = "the mAutoReadTask is not null ,is running??";
				ret = execErrOfDesc;
				break;
			}
		} while (false);
		// Every failure path sends the code and description to handler.sendFailureMessage; when
		// the handler itself is null, the failure is only logged.
		if (ret != execOK) {
			logger.e(tmpDesc);
			Response resp = new Response();
			resp.setResult(ret);
			resp.setDesc(tmpDesc);
			if (handler != null) {
				handler.sendFailureMessage(resp.toString());
			}

		}
		logger.i("%s end...", classFuncName);
		return ret;
	}

	@Override
	public int stopSeekCard() {
		// Clearing the task reference lets the next seekCard create a new task; shutdown stops
		// further periodic runs of the scheduled task.
		mAutoReadTask = null;
		if (execSeekCard != null && (!execSeekCard.isTerminated())) {
			execSeekCard.shutdown();
			execSeekCard = null;
		}

		return 0;
	}

	private int resetCard() {
		int RESETOK = 0;
		int ERR_RESET_NO_KEY = -10;
		int ERR_RESET_AUTH = -11;
		int ERR_RESET_NO_MAC = -12;
		int ERR_RESET_EXP = -13;
		int ERR_RESET_UNKNOW = -15;
		String result = "";
		try {
			int tryCnt = 2;
			String seekid = null;
			String hexstrRandom = null;
			byte[] macbyte4 = null;
			String strMac = null;
			// "02" means the device must authenticate; after a successful intAuthDev the loop
			// resets again, for at most two passes, and if both passes ask for authentication the
			// method falls through to RESETOK.
			do {
				result = obuMan.cardReset();
				if (result.equals("02")) {
					logger.i("设备需要认证...");
					if (TextUtils.isEmpty(mDevKey)) {
						return ERR_RESET_NO_KEY;
					}
					seekid = UUID.randomUUID().toString();
					seekid = seekid.replaceAll("-", "");
					// The challenge comes from Jni.getRandom(4, …) seeded with a fresh UUID string
					// stripped of dashes, and is MACed with 3DES under mDevKey.
					hexstrRandom = Jni.getRandom(4, seekid);
					strMac = NewDES.PBOC_3DES_MAC(hexstrRandom, mDevKey);
					if (TextUtils.isEmpty(strMac)) {
						return ERR_RESET_NO_MAC;
					}
					logger.i("JL Dev Mac:%s", strMac);
					macbyte4 = Util.HexStringToByteArray(strMac.substring(0, 8));
					try {

						if ("00".equals(obuMan.intAuthDev(hexstrRandom, strMac))) {
							logger.i("聚利设备认证成功...");
						} else {
							logger.e("聚利设备认证失败...");
							return ERR_RESET_AUTH;
						}
					}

					catch (Exception e) {
						e.printStackTrace();
						logger.e("聚利设备认证异常:%s", e.getMessage());
						return ERR_RESET_AUTH;
					}
				} else if (result.equals("01")) {
					return 1;
				} else if (result.equals("00")) {
					return RESETOK;
				} else {
					logger.e("复位失败:%s", result);
					try {
						// Other numeric codes are returned as their decimal value, e.g. "05" gives
						// 5; non-numeric text gives -15.
						return Integer.parseInt(result);
					} catch (NumberFormatException e) {
						return ERR_RESET_UNKNOW;
					}
				}
				tryCnt--;
			} while (tryCnt > 0);

		} catch (Exception e) {
			// This also catches a null reply from cardReset, since result.equals then throws.
			return ERR_RESET_EXP;
		}
		return RESETOK;
	}

	@Override
	public int seekCard() {
		// Maps reset codes: 0 (reset succeeded) becomes 1, and 1 (reader answered "01") becomes 0;
		// every other code passes through unchanged.
		int ret = resetCard();
		if (ret == 0) {
			ret = 1;

		} else if (ret == 1) {
			ret = 0;
		}
		else if (ret == -11) {
			ret = -11;
		}
		return ret;
	}

	@Override
	public int connect() throws MyException {
		// The reset outcome is discarded, so connect returns 0 whether or not the card reset
		// succeeded.
		resetCard();
		return 0;
	}

	@Override
	public void disconnect() {

	}

	@Override
	public boolean isConnected() {
		// Each call performs a full reset, including device authentication when the reader
		// requests it.
		int ret = resetCard();
		return (ret == 0);
	}

	@Override
	public void setTimeOut(int millsecons) {

	}

	@Override
	public String putCardTips() {
		return "请放卡";
	}

	@Override
	public String reputCardTips() {
		return "请将鲁通卡放置读卡器射频区域";
	}

	@Override
	public String getDevId() {
		String devId = "";
		try {
			Devinfo devinfo = new Devinfo();
			// If anything throws, devId stays as the empty string.
			devId = obuMan.getDevInfo(devinfo).getContractid();
			logger.i("获取聚利设备号：%s", devId);
		} catch (Exception e) {
			e.printStackTrace();
			logger.e("获取聚利设备号异常:%s", e.getMessage());
		}
		return devId;
	}

	@Override
	public int setDevVerKey(String strKey) {
		int ret = 0;
		int PARAM_ERR = -1;
		int PARAM_OK = 0;
		do {
			// A null or empty key is rejected with -1 and the previously stored key is kept.
			if (TextUtils.isEmpty(strKey)) {
				ret = PARAM_ERR;
				break;
			}
			mDevKey = strKey;
			ret = PARAM_OK;
		} while (false);
		return ret;
	}

	@Override
	public String enCryptData(byte encryptMode, String strData)
			throws MyException {
		// The mode byte is ignored; the length passed is the string's character count.
		return Jni.EncryptNetReq(strData, strData.length());
	}

	@Override
	public String deCryptData(byte decryptMode, String strData)
			throws MyException {
		return Jni.DecryptNetResp(strData, strData.length());
	}
}
