/*
 * Adapts a card reader driven through the LandiTrans singleton to ICardCommTech. It covers IC
 * power up and down, APDU exchange, private-key signing and decryption, certificate ID lookup, and
 * timed card polling. Every device call is asynchronous, so each private wrapper follows the same
 * steps: it resets the shared LockRes to the LDNULL sentinel, issues the call with a callback that
 * fills LockRes and notifies, then blocks on LockRes until the code changes. Because LockRes and
 * the timing fields are shared, run only one device call at a time per instance. enCryptData and
 * deCryptData chain these wrappers with Jni routines, and seekCard(int, handler) schedules an
 * AutoReadTimerTask that stopSeekCard cancels.
 */
package com.soldavan.cardsdk.impl;

import android.util.Log;

import com.landicorp.android.basetran.my56.LandiTrans;
import com.landicorp.android.basetran.my56.LandiTransData;
import com.soldavan.cardsdk.AutoReadTimerTask;
import com.soldavan.cardsdk.CardManager;
import com.soldavan.cardsdk.Jni;
import com.soldavan.cardsdk.Logger;
import com.soldavan.cardsdk.MyException;
import com.soldavan.cardsdk.Util;
import com.soldavan.cardsdk.XLResponseHandlerInterface;
import com.soldavan.cardsdk.biz.Response;
import com.soldavan.cardsdk.utils.StringTools;

import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LandiMPosTech implements ICardCommTech {

	/**
	 * Timestamps used only to log how long the latest device call took. The calling thread writes
	 * the start and the device callback writes the end.
	 */
	private long icUpStart = 0;
	private long icUpEnd = 0;

	/**
	 * Sentinel code written before every device call. Each waiting loop keeps waiting while the
	 * code still equals it, and a callback replaces it with "OK" or the device's own code.
	 */
	private static final String LDNULL = "LD-NULL";
	/**
	 * Monitor and result holder shared by every asynchronous wrapper. The callbacks write result,
	 * code and codeDesc while holding its lock, and the waiting thread reads them under the same
	 * lock.
	 */
	private LockResult LockRes = null; // 异步回调结果
	private Logger logger = Logger.getLogger(LandiMPosTech.class);

	/**
	 * Polling state. Both the executor and the task are non-null while seekCard(int, handler)
	 * polling is active, and stopSeekCard clears both.
	 */
	private ScheduledExecutorService execSeekCard = null;
	private AutoReadTimerTask mAutoReadTask = null;

	@Override
	public int getTechTagID() {
		// seekCard(int, handler) compares this value with CardManager.getTagID(), so this tag must
		// be selected there before polling can start.
		return 2;
	}

	/**
	 * Creates the shared result holder. initLockRes also recreates it if it is ever null.
	 */
	public LandiMPosTech() {
		if (LockRes == null) {
			LockRes = new LockResult();
		}
	}

	/**
	 * 根据发送的字节数据，发送APDU交易(交易接口)
	 * 
	 * @param apdu_cmd
	 *            byte[] 发送的apdu命令字节
	 */
	@Override
	public byte[] transceive(byte[] apdu_cmd) {

		// Stays null when ldIcSeekCard-style failures occur here: a device fail code or an
		// interrupt is printed and swallowed, so callers must check for null rather than catch.
		byte[] apduResp = null;
		try {
			apduResp = ldIcSendApdu(apdu_cmd);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return apduResp;
	}

	/**
	 * 连接设备(该设备无需连接)
	 */
	@Override
	public int open() {
		return 0;
	}

	/**
	 * 关闭通讯链路
	 */
	@Override
	public void close() {
	}

	/**
	 * 寻卡
	 * 
	 * @return int 1:上电成功, 0:上电返回A0, -1:失败
	 */
	@Override
	public int seekCard() {

		// Result is 1 when power up succeeds, 0 when the device fails with code "A0", and -1 for
		// any other failure, because the exception is swallowed and the initial value remains.
		int ret = -1;
		try {
			ret = ldIcSeekCard();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public int seekCard(int timeOutSecond, XLResponseHandlerInterface handler) {

		// Return codes: -1 for a null handler or a tag mismatch, -2 while an earlier executor has
		// not terminated, -3 when a task object already exists, and 0 once polling is scheduled.
		String strDesc = "";
		int ret = -1;
		logger.i("LDMPos seekCard start...");
		try {
			if (handler == null) {
				strDesc = "the arg handler is null, please check";
				return ret;
			}

			if (CardManager.getTagID() != this.getTechTagID()) {
				strDesc = "please init tech tag first, please check";
				return ret;
			}

			// A previous polling executor that has not yet terminated blocks a second one.
			// stopSeekCard nulls the field, so this normally trips only when polling was never
			// stopped.
			if (execSeekCard != null && !execSeekCard.isTerminated()) {
				ret = -2;
				strDesc = "the Scheduled seekCard Task is running??";
				return ret;
			}
			execSeekCard = Executors.newScheduledThreadPool(1);
			if (mAutoReadTask == null) {
				mAutoReadTask = new AutoReadTimerTask(handler);
			} else {
				ret = -3;
				strDesc = "the mAutoReadTask is not null ,is running??";
				return ret;
			}
			// 延迟500ms启动，之后每次执行结束后间隔800ms再执行
			execSeekCard.scheduleWithFixedDelay(mAutoReadTask, 500, 800, TimeUnit.MILLISECONDS);
			ret = 0;
		} catch (Exception exception) {
			exception.printStackTrace();
			ret = 0;

			strDesc = "IllegalException";
		} finally {

			// 异常
			if (ret != 0) {
				logger.e(strDesc);
				if (handler != null) {
					Response resp = new Response();
					resp.setResult(ret);
					resp.setDesc(strDesc);
					handler.sendFailureMessage(resp.toString());
				}
			}
			logger.i("LDMPos seekCard end...");
		}
		return ret;
	}

	@Override
	public int stopSeekCard() {

		// The task is cleared first so the next seekCard can create a fresh one. With default
		// executor policy, shutdown() cancels further periodic runs but lets a run already in
		// progress finish.
		mAutoReadTask = null;
		if (execSeekCard != null && !execSeekCard.isTerminated()) {
			execSeekCard.shutdown();
			execSeekCard = null;
		}
		return 0;
	}

	/**
	 * 连接设备
	 * 
	 * @return int 成功返回0，失败抛出异常
	 */
	@Override
	public int connect() throws MyException {

		// The returned 0 or 1 is ignored, so an "A0" result counts as connected. Only a thrown
		// exception, meaning any other device code or an interrupt, becomes a MyException.
		try {
			ldIcSeekCard();
		} catch (InterruptedException e) {
			e.printStackTrace();
			throw new MyException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new MyException(e.getMessage());
		}
		return 0;
	}

	/**
	 * 断开当前连接(IC卡下电)
	 */
	@Override
	public void disconnect() {
		// Blocks until the power-down callback arrives. Its result is not checked, so a failure
		// only shows up in the log.
		initLockRes();
		LandiTrans.getInstance().icPowerDown(new LandiTrans.LandiTransResult() {

			@Override
			public void onSucc(LandiTransData transData) {
				synchronized (LockRes) {
					LockRes.setResult(0);
					LockRes.setCode("OK");
					LockRes.setCodeDesc("");
					LockRes.notifyAll();
					logger.i("icPowerDown onSucc 调用了LockRes.notify()");
				}
			}

			@Override
			public void onProgress(String code, String desc, LandiTransData transData) {
			}

			@Override
			public void onFail(String code, String desc, LandiTransData transData) {
				synchronized (LockRes) {
					LockRes.setResult(-1);
					LockRes.setCode(code);
					LockRes.setCodeDesc(desc);
					LockRes.notifyAll();
					logger.i("icPowerDown onFail:%s 调用了LockRes.notify()", code);
				}
			}
		});

		logger.i("icPowerDown waiting for LockRes.notify()");
		synchronized (LockRes) {
			try {
				// The loop covers spurious wakeups. It also covers a callback that fires before
				// this thread takes the lock: the code has already changed, so no wait happens.
				while (LockRes.getCode().equals(LDNULL)) {
					LockRes.wait();
				}
				logger.i("icPowerDown 获得了锁...被通知...");
			} catch (InterruptedException e) {
				try {
					throw e;
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * 当前设备是否是连接状态
	 */
	@Override
	public boolean isConnected() {

		int ret = -1;
		try {
			ret = ldIcSeekCard();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only a full power up counts. An "A0" result of 0 or a swallowed failure of -1 both
		// report false.
		if (ret == 1) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void setTimeOut(int millsecons) {
	}

	@Override
	public String putCardTips() {
		return "请将卡片贴于MPOS背部射频区域";
	}

	@Override
	public String reputCardTips() {
		return "请重新贴卡";
	}

	private int ldIcSeekCard() throws InterruptedException, Exception {

		int ret = -1;
		// The reset must happen before the call is issued. Otherwise a fast callback could be
		// overwritten, or a stale "OK" from an earlier call could end the wait at once.
		initLockRes();
		LandiTrans.getInstance().icPowerUp(new LandiTrans.LandiTransResult() {

			@Override
			public void onSucc(LandiTransData transData) {
				synchronized (LockRes) {
					LockRes.setResult(1);
					LockRes.setCode("OK");
					LockRes.setCodeDesc("");
					LockRes.notifyAll();
					logger.i("onSucc 调用了LockRes.notify()");
				}
			}

			@Override
			public void onProgress(String code, String desc, LandiTransData transData) {
			}

			@Override
			public void onFail(String code, String desc, LandiTransData transData) {
				
				synchronized (LockRes) {
					// Maps the outcome for the waiting thread: onSucc gives 1, fail code "A0"
					// gives 0, and every other code gives -1.
					if (code.equals("A0")) {
						LockRes.setResult(0);
					} else {
						LockRes.setResult(-1);
					}
					LockRes.setCode(code);
					LockRes.setCodeDesc(desc);
					LockRes.notify();
					logger.i("onFail 调用了LockRes.notify():%s,%s", code,desc);
				}
			}

		});

		logger.i("waiting for LockRes.notify()");
		synchronized (LockRes) {
			try {
				while (LockRes.getCode().equals(LDNULL)) {
					LockRes.wait();
				}
				logger.i("icPowerUp 获得了锁...被通知...");
				ret = LockRes.getResult();

				// Example: onFail("A0", d) yields result 0, which is returned. onFail("E1", d)
				// yields -1, which is thrown as Exception("E1:" + d).
				if (ret != 0 && ret != 1) {
					throw new Exception(LockRes.getCode() + ":" + LockRes.getCodeDesc());
				}
			} catch (InterruptedException e) {
				throw e;
			}
		}

		return ret;
	}

	private byte[] ldIcSendApdu(byte[] byteApdu) throws InterruptedException, Exception {

		initLockRes();
		// Start time is taken before issuing the call, and whichever callback fires sets icUpEnd
		// for the elapsed-time log.
		icUpStart = System.currentTimeMillis();

		LandiTrans.getInstance().icSendApdu(byteApdu, new LandiTrans.LandiTransResult() {

            @Override
            public void onSucc(LandiTransData transData) {

                icUpEnd = System.currentTimeMillis();
                synchronized (LockRes) {
                    LockRes.setResult(0);
                    LockRes.setCode("OK");
                    // The response APDU arrives as a string in codeDesc. The waiting thread
                    // converts it with Util.HexStringToByteArray at the end of this method.
                    LockRes.setCodeDesc(transData.getIc_apdu());
                    LockRes.notifyAll();
                    logger.i("onSucc 调用了LockRes.notify()");
                }

                logger.i("LD-APDU耗时:" + (icUpEnd - icUpStart));
            }

            @Override
            public void onProgress(String code, String desc, LandiTransData transData) {
            }

            @Override
            public void onFail(String code, String desc, LandiTransData transData) {

                icUpEnd = System.currentTimeMillis();
                synchronized (LockRes) {
                    LockRes.setResult(-1);
                    LockRes.setCode(code);
                    LockRes.setCodeDesc(desc);
                    LockRes.notify();
                    System.out.println("onFail 调用了Lock.notify()");
                }
                Log.i("TIME", "APDU耗时:" + (icUpEnd - icUpStart));
            }
        });
        
		logger.i("icSendApdu waiting for 被通知...");
		synchronized (LockRes) {
			try {
				while (LockRes.getCode().equals(LDNULL)) {
					LockRes.wait();
				}
				logger.i("icSendApdu 获得了锁...被通知...");
				// A failed exchange surfaces as Exception("code:desc"). transceive swallows it and
				// returns null.
				if (LockRes.getResult() != 0) {
					throw new Exception(LockRes.getCode() + ":" + LockRes.getCodeDesc());
				}
				return Util.HexStringToByteArray(LockRes.getCodeDesc());
			} catch (InterruptedException e) {
				throw e;
			}
		}
	}

	/**
	 * Recreates the holder if it is null and resets only the code. The old result and codeDesc
	 * remain, but either callback overwrites both before it changes the code, so waiters never
	 * read them stale.
	 */
	private void initLockRes() {

		if (LockRes == null) {
			LockRes = new LockResult();
		}
		LockRes.setCode(LDNULL);
	}

	/**
	 * 功能:联迪私钥签名
	 * 
	 * @param strHexData
	 *            参与签名的数据，十六进制字符串
	 * @return String, 签名的数据，十六进制字符串
	 * @throws MyException
	 *             签名失败抛出异常
	 */
	private String priKeySign(String strHexData) throws MyException {

		// Signs the hex data with RSASSA PKCS1 v1.5 over SHA-1. A synchronous exception from
		// issuing the call is wrapped as MyException, and its cause is only printed.
		initLockRes();
		icUpStart = System.currentTimeMillis();
		try {
			LandiTrans.getInstance().priKeySign(
					LandiTrans.SignMethod.RSASSA_PKCS1_v15,
					LandiTrans.HashMethod.SHA1, strHexData,
					new LandiTrans.LandiTransResult() {

		                @Override
		                public void onSucc(LandiTransData transData) {
		
		                    icUpEnd = System.currentTimeMillis();
		                    synchronized (LockRes) {
		                        LockRes.setResult(0);
		                        LockRes.setCode("OK");
		                        LockRes.setCodeDesc(transData.my56_signValue_hex);
		                        LockRes.notifyAll();
		                        logger.i("priKeySign onSucc 调用了LockRes.notify()");
		                    }
		
		                    logger.i("LD-私钥签名耗时:" + (icUpEnd - icUpStart));
		                }
		
		                @Override
		                public void onProgress(String code, String desc, LandiTransData transData) {
		                }
		
		                @Override
		                public void onFail(String code, String desc, LandiTransData transData) {
		
		                    icUpEnd = System.currentTimeMillis();
		                    synchronized (LockRes) {
		                        LockRes.setResult(-1);
		                        LockRes.setCode(code);
		                        LockRes.setCodeDesc(desc);
		                        LockRes.notify();
		                        logger.i("priKeySign onFail 调用了Lock.notify()");
		                    }
		                    logger.i("priKeySign耗时:%d ms",(icUpEnd - icUpStart));
		                }
		            });
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new MyException("联迪私钥签名异常");
		}

		logger.i("priKeySign waiting for 被通知...");
		synchronized (LockRes) {
			try {
				// Same wait pattern as the other wrappers. On success the signature string stored
				// in codeDesc by onSucc is returned as is.
				while (LockRes.getCode().equals(LDNULL)) {
					LockRes.wait();
				}
				logger.i("priKeySign 获得了锁...被通知...");
				if (LockRes.getResult() != 0) {
					throw new MyException(LockRes.getCode() + ":" + LockRes.getCodeDesc());
				}
				
				return LockRes.getCodeDesc();
			} catch (InterruptedException e) {
				// An interrupt during the wait is converted to MyException, so callers see one
				// exception type for every failure.
				throw new MyException("私钥签名InterruptedException");
			}
		}
	}


	/**
	 * 功能:获取联迪设备证书号
	 * @return String, 证书序列号，十六进制字符串
	 * @throws MyException 获取设备证书号失败抛出异常
	 */
	private String getDevCertID() throws MyException {
		
		initLockRes();
		icUpStart = System.currentTimeMillis();
		try {
			LandiTrans.getInstance().getDevCertID(new LandiTrans.LandiTransResult(){

				@Override
				public void onSucc(LandiTransData transData) {
					
					icUpEnd = System.currentTimeMillis();
	                synchronized (LockRes) {
	                    LockRes.setResult(0);
	                    LockRes.setCode("OK");
	                    // Only the first 19 characters of the terminal certificate string are kept
	                    // as the ID. substring(0, 19) needs the string to have at least 19
	                    // characters.
	                    LockRes.setCodeDesc(transData.my56_terminalCert.substring(0, 19));
	                    LockRes.notifyAll();
	                    logger.i("priKeySign onSucc 调用了LockRes.notify()");
	                }

	                logger.i("LD-getDevCertID 耗时:" + (icUpEnd - icUpStart));
				}

				@Override
				public void onProgress(String code, String desc, LandiTransData transData) {
				}

				@Override
				public void onFail(String code, String desc, LandiTransData transData) {
					icUpEnd = System.currentTimeMillis();
	                synchronized (LockRes) {
	                    LockRes.setResult(-1);
	                    LockRes.setCode(code);
	                    LockRes.setCodeDesc(desc);
	                    LockRes.notify();
	                    logger.i("getDevCertID onFail 调用了Lock.notify()");
	                }
	                logger.i("getDevCertID耗时:%d ms",(icUpEnd - icUpStart));
				}});
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new MyException("联迪获取设备证书号异常");
		}

		logger.i("getDevCertID waiting for 被通知...");
		synchronized (LockRes) {
			try {
				while (LockRes.getCode().equals(LDNULL)) {
					LockRes.wait();
				}
				logger.i("getDevCertID 获得了锁...被通知...");
				if (LockRes.getResult() != 0) {
					throw new MyException(LockRes.getCode() + ":" + LockRes.getCodeDesc());
				}
				logger.i("证书序列号:%s",LockRes.getCodeDesc());
				return LockRes.getCodeDesc();
			} catch (InterruptedException e) {
                throw new MyException("联迪获取设备证书号 InterruptedException");
			}
		}
	}
	
	/**
	 * 功能:联迪私钥解密(RSAES_PKCS1_v15)
	 * 
	 * @param cipherData_hex
	 *            十六进制字符串 待解密数据
	 * @return String, 解密结果，十六进制字符串
	 * 
	 * @throws MyException
	 *             解密失败抛出异常
	 */
	private String priKeyDecrypt(String cipherData_hex) throws MyException {
		
		initLockRes();
		icUpStart = System.currentTimeMillis();
		try {
			// Decrypts the hex cipher text with RSAES PKCS1 v1.5. On success the plaintext string
			// stored in codeDesc by onSucc is returned.
			LandiTrans.getInstance().priKeyDecrypt(
					LandiTrans.CryptMethod.RSAES_PKCS1_v15, cipherData_hex,
					new LandiTrans.LandiTransResult() {

		                @Override
		                public void onSucc(LandiTransData transData) {
		
		                    icUpEnd = System.currentTimeMillis();
		                    synchronized (LockRes) {
		                        LockRes.setResult(0);
		                        LockRes.setCode("OK");
		                        LockRes.setCodeDesc(transData.my56_plainData_hex);
		                        LockRes.notifyAll();
		                        logger.i("priKeyDecrypt onSucc 调用了LockRes.notify()");
		                    }
		
		                    logger.i("LD-priKeyDecrypt 耗时:" + (icUpEnd - icUpStart));
		                }
		
		                @Override
		                public void onProgress(String code, String desc, LandiTransData transData) {
		                }
		
		                @Override
		                public void onFail(String code, String desc, LandiTransData transData) {
		
		                    icUpEnd = System.currentTimeMillis();
		                    synchronized (LockRes) {
		                        LockRes.setResult(-1);
		                        LockRes.setCode(code);
		                        LockRes.setCodeDesc(desc);
		                        LockRes.notify();
		                        logger.i("priKeyDecrypt onFail 调用了Lock.notify()");
		                    }
		                    logger.i("priKeyDecrypt耗时:%d ms",(icUpEnd - icUpStart));
		                }
		            });
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new MyException("联迪私钥解密异常");
		}

		logger.i("priKeyDecrypt waiting for 被通知...");
		synchronized (LockRes) {
			try {
				while (LockRes.getCode().equals(LDNULL)) {
					LockRes.wait();
				}
				logger.i("priKeyDecrypt 获得了锁...被通知...");
				if (LockRes.getResult() != 0) {
					throw new MyException(LockRes.getCode() + ":" + LockRes.getCodeDesc());
				}
				
				return LockRes.getCodeDesc();
			} catch (InterruptedException e) {
				throw new MyException("联迪私钥解密 InterruptedException");
			}
		}
	}

	@Override
	public String getDevId() {
		// No device ID is provided by this implementation, so callers receive null.
		return null;
	}

	@Override
	public String enCryptData(byte encryptMode, String data) throws MyException {
		
		// Steps run in this order: fetch the certificate ID, derive a random value, sign an
		// encoding of that random value, then hand the plaintext, certificate ID, signature and
		// raw random value to Jni.EncryptNetReqEx. Any step's MyException aborts the chain.
		String decCertID = this.getDevCertID();
		
		long start10 = System.currentTimeMillis();
		// The seed is a random UUID with its hyphens removed, so its 36-character text becomes 32
		// characters.
		String seekid = UUID.randomUUID().toString().replaceAll("-", "");
		long end10 = System.currentTimeMillis();
		logger.i("取种子时长 : %d ms",(end10-start10));
		
		String strRandom = Jni.getRandom(4, seekid);
		// The signed value is bcd2Str applied to the random string's bytes, while the unencoded
		// strRandom is what goes to Jni.
		String strAciRandom = StringTools.bcd2Str(strRandom.getBytes());
		logger.i("random : %s(%s)", strRandom, strAciRandom);
		
		String signedData = this.priKeySign(strAciRandom);
		logger.i("私钥签名结果:%s",signedData);
		
		// The length passed is the Java character count of data, not a byte count.
		String encryptedData = Jni.EncryptNetReqEx(data, data.length(), decCertID, signedData, strRandom);
		logger.i("JNI加密结果:%s",encryptedData);
		
		return encryptedData;
	}

	@Override
	public String deCryptData(byte decryptMode, String data) throws MyException {
		
		// The first 256 characters of data are decrypted with the private key. Input shorter than
		// 256 characters throws StringIndexOutOfBoundsException. The full data, including those
		// 256 characters, is still passed to Jni afterwards.
		String strKEYCIPHER = data.substring(0, 256);
		byte[] asc_data = priKeyDecrypt(strKEYCIPHER).getBytes();
		// The decrypted string's bytes go through StringTools.ASCII_To_BCD, and the result becomes
		// a String with the platform default charset before it reaches Jni.DecryptNetRespEx.
		byte[] hexDecrypted = StringTools.ASCII_To_BCD(asc_data, asc_data.length);
		String decryptedRes = Jni.DecryptNetRespEx(new String(hexDecrypted), data, data.length());
		
		return decryptedRes;
	}

	@Override
	public int setDevVerKey(String key) {
		// Accepts any key and reports 0 without storing it.
		return 0;
	}

	/**
	 * Result slot for one asynchronous call. result holds the numeric outcome, code holds LDNULL
	 * until a callback sets "OK" or the device code, and codeDesc holds the payload on success or
	 * the error text on failure. Its fields are plain, so every access goes through synchronized
	 * blocks on the instance.
	 */
	private class LockResult {
		private int result = 0;
		private String code = "";
		private String codeDesc = "";

		public int getResult() {
			return result;
		}

		public void setResult(int result) {
			this.result = result;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getCodeDesc() {
			return codeDesc;
		}

		public void setCodeDesc(String codeDesc) {
			this.codeDesc = codeDesc;
		}
	}

}
