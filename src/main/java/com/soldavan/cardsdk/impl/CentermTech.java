/*
 * Wraps an AidlRFCard contactless reader handle, supplied at construction, so that callers of
 * ICardCommTech can open the reader, reset or halt the card, read its status and exchange APDUs.
 * Every card call goes through that one handle field. Callers should use open and connect before
 * transceive. Most methods log and swallow RemoteException instead of passing it on. Encryption
 * and decryption are handed to Jni, and several interface methods return fixed values.
 */
package com.soldavan.cardsdk.impl;

import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.centerm.smartpos.aidl.rfcard.AidlRFCard;
import com.umeng.analytics.MobclickAgent;
import com.soldavan.cardsdk.CardSDK;
import com.soldavan.cardsdk.Iso7816;
import com.soldavan.cardsdk.Jni;
import com.soldavan.cardsdk.MyException;
import com.soldavan.cardsdk.Util;
import com.soldavan.cardsdk.XLResponseHandlerInterface;

public class CentermTech implements ICardCommTech
{
    private final String TAG = "CentermTech";

    private AidlRFCard priRfCardDev_ = null;//升腾的非接设备句柄

    public CentermTech(AidlRFCard aidlRFCardDev)
    {
        priRfCardDev_ = aidlRFCardDev;
    }

    @Override
    public byte[] transceive(byte[] apdu_cmd)
    {
        // apdu_resp stays null until a send returns data, so a RemoteException ends with null
        // while any other exception ends with Iso7816.Response.ERROR.
        byte[] apdu_resp = null;

        try {
            // This check only logs. A null handle then fails at send, lands in the outer catch and
            // yields Iso7816.Response.ERROR.
            if (priRfCardDev_ == null) {
                Log.e(TAG, "非接设备句柄为空，请先绑定");
            }
            // Trace: the first failure drops the counter to 1 and retries, the second drops it to
            // 0 and retries, and the third drops it to -1 and returns null, giving at most three
            // sends.
            int retry_cnt = 2;//最多发送3次
            try {
                while (true) {
                    Log.d(TAG, "升腾发送apdu start " + retry_cnt);
                    apdu_resp = priRfCardDev_.send(apdu_cmd);
                    if (apdu_resp != null) {//成功
                        Log.d(TAG, "升腾发送apdu end OK...");
                        return  apdu_resp;
                    }
                    //失败
                    String apduHex = "升腾发送apdu返回NULL, retry:" + retry_cnt + ",apdu:" + Util.ByteArrayToHexString(apdu_cmd, 4);
                    Log.e(TAG, apduHex);
                    long start1 = System.currentTimeMillis();
                    // The report runs inline in the retry loop, so the duration logged next adds
                    // to the delay of every failed attempt.
                    MobclickAgent.reportError(CardSDK.instance().getAppContext(), apduHex);
                    long end1 = System.currentTimeMillis();
                    Log.e(TAG, "MobclickAgent.reportError 耗时:" + (end1 - start1));

                    //只对 00 a4 选文件指令 报错重试，其他指令报错 直接返回
                    if (apdu_cmd[0] != 0x00 || apdu_cmd[1] != (byte)0xA4) {
                        // Only select-file commands (CLA 00, INS A4) are retried; any other
                        // command returns null after its first failed send.
                        Log.e(TAG, "不是00A4指令，不重试，直接返回错误");
                        return  apdu_resp;
                    }
                    if (--retry_cnt < 0) {
                        return apdu_resp;
                    }
                    // Wait 300 ms, then halt and reset the card before the same APDU is resent.
                    SystemClock.sleep(300);
                    Log.e(TAG, "retry to connect...");
                    //重连卡片后再重发APDU
                    reconnect();
                }
            } catch (RemoteException re) {
                Log.e(TAG, "priRfCardDev_ send RemoteException");
                re.printStackTrace();
            }
        } catch (Exception e) {
            apdu_resp = Iso7816.Response.ERROR;
        }
        return  apdu_resp;
    }

    @Override
    public int open()
    {
        try {
            if (priRfCardDev_ == null) {
                Log.e(TAG, "非接设备句柄为空，请先绑定");
                return -2001;
            }
            // A RemoteException here is printed and 0 is still returned, so only a missing handle
            // yields -2001.
            priRfCardDev_.open();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void close()
    {

    }

    @Override
    public void setTimeOut(int millsecons)
    {
        //priRfCardDev_ 这里是不需要的
    }

    @Override
    public int getTechTagID()
    {
        return 1;
    }

    @Override
    public int connect() throws MyException
    {
        try {
            if (priRfCardDev_ == null) {
                Log.e(TAG, "非接设备句柄为空，请先绑定");
                throw new MyException("非接设备句柄为空，请先绑定");
            }
            // Unlike the other methods, connect turns a RemoteException into MyException, so
            // callers see the failure.
            priRfCardDev_.reset();//复位卡片
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new MyException(e.getMessage());
        }
        return 0;
    }

    public void reconnect()
    {
        try {
            if (priRfCardDev_ == null) {
                Log.e(TAG, "非接设备句柄为空，请先绑定");
            } else {
                priRfCardDev_.halt();
                // A 100 ms gap separates halt from reset, so the card is reactivated before the
                // next APDU.
                SystemClock.sleep(100);
                priRfCardDev_.reset();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void disconnect()
    {
        try {
            if (priRfCardDev_ == null) {
                Log.e(TAG, "非接设备句柄为空，请先绑定");
            } else {
                priRfCardDev_.halt();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isConnected()
    {
        boolean conn_flag = false;//假设未连接状态
        try {
            if (priRfCardDev_ == null) {
                Log.e(TAG, "非接设备句柄为空，请先绑定");
            } else {
                // Only status 1 counts as connected; any other value, a null handle or a
                // RemoteException gives false.
                byte ret = priRfCardDev_.status();
                if (ret == 1) {//返回值1：连接成功
                    conn_flag = true;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return conn_flag;
    }

    @Override
    public String putCardTips()
    {
        return "请将卡片放在设备右上角射频读卡区域";
    }

    @Override
    public String reputCardTips()
    {
        return "请重新将卡片放在射频感应区";
    }

    @Override
    public int seekCard()
    {
        int bret = 0;
        try {
            // Returns the raw status byte after a reset, or 0 on RemoteException. There is no
            // null-handle check here.
            priRfCardDev_.reset();
            bret = priRfCardDev_.status();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bret;
    }

    @Override
    public int seekCard(int timeOutSecond, XLResponseHandlerInterface responseHandler)
    {
        return 0;
    }

    @Override
    public int stopSeekCard()
    {
        return 0;
    }

    @Override
    public String enCryptData(byte encryptMode, String data)
    {
        // The length passed is the string's character count.
        return Jni.EncryptNetReq(data, data.length());
    }

    @Override
    public String deCryptData(byte decryptMode, String data) throws MyException
    {
        return Jni.DecryptNetResp(data, data.length());
    }

    @Override
    public String getDevId()
    {
        return null;
    }

    @Override
    public int setDevVerKey(String key)
    {
        return 0;
    }
}
