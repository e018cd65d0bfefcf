/*
 * Adapts a Bluetooth OBU card device, reached through ObuInterface, to ICardCommTech, and switches
 * every operation between two behaviours according to isNewDev. getDevId sets that flag from the
 * device's reported version, and setNewDevFlag can also set it. On a newer device, connect first
 * runs a random-plus-MAC authentication with the key from setDevVerKey, and transceive refuses to
 * send APDUs until that authentication has returned 0. For a device with the flag set, the
 * expected order is setDevVerKey, getDevId, connect, then transceive. Card seeking uses either the
 * device's own card-check listener or a scheduled AutoReadTimerTask. Data encryption goes to Jni
 * either directly or after the OBU signs a random value or decrypts a key with its private key.
 */
package com.soldavan.cardsdk.impl;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.android.recharge.ObuInterface;
import com.lannovio.bluetooth.manage.BleApi;
import com.lannovio.bluetooth.manage.OnCardCheckListener;
import com.soldavan.cardsdk.AutoReadTimerTask;
import com.soldavan.cardsdk.CardManager;
import com.soldavan.cardsdk.CardSDK;
import com.soldavan.cardsdk.Iso7816;
import com.soldavan.cardsdk.Jni;
import com.soldavan.cardsdk.Logger;
import com.soldavan.cardsdk.MyException;
import com.soldavan.cardsdk.Util;
import com.soldavan.cardsdk.XLResponseHandlerInterface;
import com.soldavan.cardsdk.biz.Response;
import com.soldavan.cardsdk.utils.NewDES;
import com.soldavan.cardsdk.utils.StringTools;

import etc.obu.data.DeviceInformation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LannovioObu implements ICardCommTech {
    private ObuInterface mObuInterface = null;

    private Logger logger = Logger.getLogger(LannovioObu.class);

    /**
     * Raw version string from the last successful getDeviceInformation call; getDevId parses it to
     * decide between the two behaviours.
     */
    private String mDevVerID = "";

    /**
     * Drives every old/new branch in this class; volatile because getDevId, setNewDevFlag and the
     * seek-card threads can all touch it.
     */
    private volatile boolean isNewDev;//是否是新设备
    private volatile boolean isHadAuthed = false;
    /**
     * Set once iccReset succeeds, so doA2 does not repeat the reset.
     */
    private boolean isA2OK = false;

    /**
     * 自动刷卡定时任务
     */
    private ScheduledExecutorService execSeekCard = null;
    private AutoReadTimerTask mAutoReadTask = null;

    /**
     * Outcome of the last device authentication: -1 until one has run, 0 on success, otherwise the
     * code intAuthDev returned; transceive checks it before each APDU.
     */
    private int mExAuthResult = -1;
    /**
     * Authentication key given to setDevVerKey; exDevAuth and transceive both treat an empty value
     * as "no key".
     */
    private String mDevKey = "";
    /**
     * Error codes returned by exDevAuth when the key is empty (-10) or the MAC comes out empty
     * (-12); -11 is declared alongside them.
     */
    private final int ERR_RESET_NO_KEY = -10;
    private final int ERR_RESET_AUTH = -11;
    private final int ERR_RESET_NO_MAC = -12;

    public LannovioObu(ObuInterface applicationInterface) {
        mObuInterface = applicationInterface;
        isNewDev = false;
        isA2OK = false;
        isHadAuthed = false;
        // isNewDev has just been cleared, so doA2 and exDevAuth return here without talking to the
        // device; the real reset and authentication happen once getDevId or setNewDevFlag has set
        // the flag and connect calls exDevAuth.
        doA2();
        exDevAuth();
    }

    /**
     * Lets a caller force the new-device paths without calling getDevId; it does not run the A2
     * reset or authentication itself.
     */
    public void setNewDevFlag(boolean flag) {
        isNewDev = flag;
    }

    @Override
    public int getTechTagID() {
        // CardManager must report this same tag for newDevSeekCard to start.
        return 17;
    }

    /**
     * Sends one APDU to the card through the device and returns the card's reply. The reply is
     * taken from the device frame, or is an Iso7816 error response when authentication or the
     * exchange failed. It returns null only when the command converts to an empty or odd-length
     * hex string.
     */
    @Override
    public byte[] transceive(byte[] apdu_cmd) {
        byte[] real_apdu;
        String hex_cmd = Util.ByteArrayToHexString(apdu_cmd);
        if (TextUtils.isEmpty(hex_cmd) || hex_cmd.length() % 2 != 0) {
            logger.e("transceive cmd is invalid:%s", hex_cmd);
            return null;
        }
        // When a newer device has not yet authenticated successfully, the command is never sent;
        // the caller gets an error built from the authentication state instead.
        if (isNewDev && mExAuthResult != 0) {
            if (TextUtils.isEmpty(mDevKey)) {
                return Iso7816.Response.ERROR_NOKEY;
            }
            if (mExAuthResult < 0) {
                return Iso7816.Response.ERROR_AUTH;
            }
            // A positive device code is returned as two bytes, like a status word: 0x6A82 becomes
            // "6A82" and then bytes 6A 82. Codes above 0xFFFF keep only their first four hex
            // digits, so 0x12345 gives "1234".
            String info = String.format("%04X", mExAuthResult);
            if (info.length() > 4) {
                info = info.substring(0, 4);
            }
            real_apdu = Util.HexStringToByteArray(info);
            if (real_apdu == null) {
                real_apdu = Iso7816.Response.ERROR_AUTH2;
            }
        } else {
            // Fixed response buffer. The APDU length read from byte 8 is at most 255, so the 381
            // bytes after offset 9 always hold it.
            byte[] resData = new byte[390];
            StringBuilder sb_cmd = new StringBuilder("A300");
            StringBuilder sb_tlv = new StringBuilder("80");
            // The TLV length counts the APDU plus the tag "01" and the one-byte APDU length that
            // precede it, so a 7-byte APDU gives 9.
            int apdu_len_i = apdu_cmd.length + 2;
            String apdu_len;
            int n;
            // Lengths up to 255 take one hex byte; longer ones take two, and n records that byte
            // count for the long-form prefix below.
            if (apdu_len_i <= 255) {
                apdu_len = String.format("%02X", apdu_len_i);
                n = 1;
            } else {
                apdu_len = String.format("%04X", apdu_len_i);
                n = 2;
            }

            String str_apdu_hex_cmd_len = String.format("%02X", apdu_cmd.length);
            // Short form below 128, long form otherwise. A 200-byte APDU gives 202 = CA, so the
            // TLV starts 80 81 CA 01 C8 with 0x81 = 128 + 1 length byte. A 7-byte select such as
            // 00A4000002DF0A gives 80 09 01 07 followed by the APDU.
            if (apdu_len_i < 128) {
                sb_tlv.append(apdu_len).append("01").append(str_apdu_hex_cmd_len).append(hex_cmd);
            } else {
                int tlv_len = 128 + n;
                sb_tlv.append(String.format("%02X", tlv_len)).append(apdu_len).append("01").append(str_apdu_hex_cmd_len).append(hex_cmd);
            }
            // Length of the TLV in bytes (hex characters / 2). In the 7-byte example it is 11, and
            // it is written after the A300 header as little-endian 0B00.
            short cmd_total_len = (short) (sb_tlv.toString().length() / 2);
            logger.i("cmd total len:%d", cmd_total_len);

            ByteBuffer buffer = ByteBuffer.allocate(2);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.asShortBuffer().put(cmd_total_len);
            String little_end_len = Util.ByteArrayToHexString(buffer.array());
            logger.i("小端模式len:%s", little_end_len);
            sb_cmd.append(little_end_len);

            sb_cmd.append(sb_tlv.toString());
            String fullCMD = sb_cmd.toString();
            logger.i("ic cmd:%s", fullCMD);
            byte[] byFullCMD = Util.HexStringToByteArray(fullCMD);
            try {
                // The device fills resData in place; the A300 frame is sent on channel byte 0, and
                // any exception becomes ERROR_EXCEPT.
                mObuInterface.transCommand(
                        false,
                        (byte) 0x00,
                        byFullCMD,
                        byFullCMD.length,
                        resData);

                if (resData == null || resData.length < 2) {
                    logger.e("transceive resp is invalid");
                    return Iso7816.Response.ERROR_INVALID;
                }
            } catch (Exception e) {
                logger.e("transceive resp is exception:%s", e.getMessage());
                return Iso7816.Response.ERROR_EXCEPT;
            }

            byte respDataLenHigh = resData[1];
            String strRes = Util.ByteArrayToHexString(resData);
            byte[] fullLen = new byte[2];

            // Bytes 3 and 4 hold the little-endian total length of the response frame; it is only
            // logged.
            fullLen[0] = resData[3];
            fullLen[1] = resData[4];
            ByteBuffer wrapped = ByteBuffer.wrap(fullLen).order(ByteOrder.LITTLE_ENDIAN);
            short resp_cmd_len = wrapped.getShort();
            // Byte 8 is read unsigned, so the resulting APDU is at most 255 bytes.
            int apdu_01_len = resData[8] & 0xFF;
            logger.i("resp cmd len:%d, real apdu len:%d", resp_cmd_len, apdu_01_len);
            // Rejects a length that would run past the buffer before copying the APDU reply that
            // starts at offset 9.
            if (apdu_01_len < 0 || apdu_01_len > resData.length - 9) {
                logger.e("transceive resp is invalid");
                return Iso7816.Response.ERROR_INVALID;
            }

            real_apdu = new byte[apdu_01_len];
            System.arraycopy(resData, 9, real_apdu, 0, apdu_01_len);
            String ic_real_reap = Util.ByteArrayToHexString(real_apdu, apdu_01_len);
            logger.i("real ic resp:%s", ic_real_reap);
        }
        return real_apdu;
    }

    /**
     * Same framing as transceive, but the header can be chosen: channel 0 sends A300 and any other
     * channel sends A400. Here failures return null instead of Iso7816 error responses, a missing
     * key is not checked separately, and exceptions from transCommand reach the caller.
     */
    private byte[] tranceive(int channel, byte[] apdu_cmd) {
        byte[] real_apdu;
        String hex_cmd = Util.ByteArrayToHexString(apdu_cmd);
        if (TextUtils.isEmpty(hex_cmd) || hex_cmd.length() % 2 != 0) {
            logger.e("transceive cmd is invalid:%s", hex_cmd);
            return null;
        }
        if (isNewDev && mExAuthResult != 0) {
            if (mExAuthResult < 0) {
                return Iso7816.Response.ERROR_AUTH;
            }
            String info = String.format("%04X", mExAuthResult);
            if (info.length() > 4) {
                info = info.substring(0, 4);
            }
            real_apdu = Util.HexStringToByteArray(info);
            if (real_apdu == null) {
                real_apdu = Iso7816.Response.ERROR_AUTH2;
            }
        } else {
            byte[] resData = new byte[390];
            StringBuilder sb_cmd;
            if (channel == 0) {
                sb_cmd = new StringBuilder("A300");
            } else {
                sb_cmd = new StringBuilder("A400");
            }
            StringBuilder sb_tlv = new StringBuilder("80");
            int apdu_len_i = apdu_cmd.length + 2;
            String apdu_len;
            int n;
            if (apdu_len_i <= 255) {
                apdu_len = String.format("%02X", apdu_len_i);
                n = 1;
            } else {
                apdu_len = String.format("%04X", apdu_len_i);
                n = 2;
            }

            String str_apdu_hex_cmd_len = String.format("%02X", apdu_cmd.length);
            if (apdu_len_i < 128) {
                sb_tlv.append(apdu_len).append("01").append(str_apdu_hex_cmd_len).append(hex_cmd);
            } else {
                int tlv_len = 128 + n;
                sb_tlv.append(String.format("%02X", tlv_len)).append(apdu_len).append("01").append(str_apdu_hex_cmd_len).append(hex_cmd);
            }
            short cmd_total_len = (short) (sb_tlv.toString().length() / 2);
            logger.i("cmd total len:%d", cmd_total_len);

            ByteBuffer buffer = ByteBuffer.allocate(2);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.asShortBuffer().put(cmd_total_len);
            String little_end_len = Util.ByteArrayToHexString(buffer.array());
            logger.i("小端模式len:%s", little_end_len);
            sb_cmd.append(little_end_len);

            sb_cmd.append(sb_tlv.toString());
            String fullCMD = sb_cmd.toString();
            logger.i("ic cmd:%s", fullCMD);
            byte[] byFullCMD = Util.HexStringToByteArray(fullCMD);
            mObuInterface.transCommand(
                    false,
                    (byte) 0x00,
                    byFullCMD,
                    byFullCMD.length,
                    resData);

            if (resData == null || resData.length < 2) {
                logger.e("transceive resp is invalid");
                return null;
            }

            byte respDataLenHigh = resData[1];
            String strRes = Util.ByteArrayToHexString(resData);
            byte[] fullLen = {resData[3], resData[4]};
            ByteBuffer wrapped = ByteBuffer.wrap(fullLen).order(ByteOrder.LITTLE_ENDIAN);
            short resp_cmd_len = wrapped.getShort();
            int apdu_01_len = resData[8] & 0xFF;
            logger.i("resp cmd len:%d, real apdu len:%d", resp_cmd_len, apdu_01_len);
            if (apdu_01_len < 0 || apdu_01_len > resData.length - 9) {
                logger.e("transceive resp is invalid");
                return null;
            }

            real_apdu = new byte[apdu_01_len];
            System.arraycopy(resData, 9, real_apdu, 0, apdu_01_len);
            String ic_real_reap = Util.ByteArrayToHexString(real_apdu, apdu_01_len);
            logger.i("real ic resp:%s", ic_real_reap);
        }
        return real_apdu;
    }

    @Override
    public int open() {
        return 0;
    }


    @Override
    public void close() {

    }

    /**
     * Old devices rely on the device's own card-check listener, polled every 1000 and reporting
     * through the handler. Newer devices start the scheduled auto-read task instead. On the old
     * path the return value is always 0, because results arrive only through the handler.
     */
    @Override
    public int seekCard(final int timeOutSecond, final XLResponseHandlerInterface responseHandler) {
        int ret = 0;
        if (!isNewDev) {
            logger.i("金溢老设备寻卡...");
            mObuInterface.startCardCheckListener(true, 1000, new OnCardCheckListener() {
                @Override
                public void onStatusChange(int status) {
                    // Status 0 means no card is present, so only an "insert card" progress message
                    // (code 176) is sent.
                    if (status == 0) {
                        responseHandler.sendPrgressMessage(176, "请插卡");
                    } else {
                        responseHandler.sendStartMessage();
                        // Any other status is treated as a card being present: it is read offline,
                        // and the JSON "result" field routes the whole string to success when it
                        // is 0 or to failure otherwise. Null, empty or unparsable results produce
                        // a fixed failure JSON.
                        String result = CardSDK.instance().offlineReadCard();
                        if (result != null && !result.equals("")) {
                            //表示有卡
                            try {
                                JSONObject object = new JSONObject(result);
                                int connect = object.optInt("result");
                                if (connect == 0) {
                                    logger.i("调用新的回调函数处理...");
                                    //交易成功
                                    responseHandler.sendSuccessMessage(result);
                                } else {
                                    logger.i("调用新的回调函数处理...");
                                    //交易失败
                                    responseHandler.sendFailureMessage(result);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                logger.e("解析返回结果JSON异常:%s", result);
                                //交易失败
                                responseHandler.sendFailureMessage("{\"result\":-1,\"desc\":'解析结果异常',\"data\":''}");
                            }
                        } else {
                            logger.i("调用新的回调函数处理...");
                            //交易失败
                            responseHandler.sendFailureMessage("{\"result\":-1,\"desc\":'返回数据为空',\"data\":''}");
                        }
                    }
                }
            });
        } else {
            logger.i("金溢新设备寻卡...");
            ret = newDevSeekCard(timeOutSecond, responseHandler);
        }

        return ret;
    }

    /**
     * Validates the arguments and then runs AutoReadTimerTask on a single-thread scheduler. It
     * returns 0 when started; -1 for a null handler or a tag other than 17; -2 while an earlier
     * executor is still alive; -3 if a task object already exists; -4 if scheduling throws. Each
     * failure is also sent to the handler as a Response, if a handler was given.
     */
    private int newDevSeekCard(final int timeOutSecond, final XLResponseHandlerInterface responseHandler
    ) {
        String strDesc = "";
        int result = -1;
        logger.i("GVReader seekCard start...");
        //参数判断
        if (responseHandler == null) {
            strDesc = "the arg handler is null, please check";
        } else if (CardManager.getTagID() != 17) {
            strDesc = "please init tech tag first, please check";
        } else if (null != execSeekCard && !execSeekCard.isTerminated()) {
            strDesc = "the Scheduled seekCard Task is running??";
            result = -2;
        } else {
            // The executor is created before the task check, so in the -3 case execSeekCard
            // already refers to a new scheduler.
            execSeekCard = Executors.newScheduledThreadPool(1);
            if (mAutoReadTask == null) {
                mAutoReadTask = new AutoReadTimerTask(responseHandler);

                try {
                    // The first read runs after 500 ms, and each later run starts 900 ms after the
                    // previous one finishes.
                    execSeekCard.scheduleWithFixedDelay(
                            mAutoReadTask, 500, 900, TimeUnit.MILLISECONDS);
                    result = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    strDesc = e.getMessage();
                    result = -4;
                }
            } else {
                strDesc = "the mAutoReadTask is not null ,is running??";
                result = -3;
            }
        }
        if (result != 0) {
            logger.e(strDesc);
            if (responseHandler != null) {
                Response resp = new Response();
                resp.setResult(result);
                resp.setDesc(strDesc);
                responseHandler.sendFailureMessage(resp.toString());
            }
        }
        logger.i("GVReader seekCard end...");
        return result;
    }

    @Override
    public int stopSeekCard() {
        int ret = 0;
        if (!isNewDev) {
            mObuInterface.startCardCheckListener(false, 1000, new OnCardCheckListener() {
                @Override
                public void onStatusChange(int status) {

                }
            });
        } else {
            ret = newStopSeekCard();
        }
        return ret;
    }

    /**
     * 停止寻卡定时器.
     */
    public int newStopSeekCard() {
        // Clearing both fields is what lets the next newDevSeekCard pass its -2 and -3 checks.
        // shutdown does not wait, so a read already running may still finish and report.
        mAutoReadTask = null;
        if (null != execSeekCard && !execSeekCard.isTerminated()) {
            execSeekCard.shutdown();
            execSeekCard = null;
        }
        return 0;
    }

    @Override
    public int seekCard() {
        try {
            int resetRet = mObuInterface.ModuleReset((byte) 0);
            if (resetRet == 0) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sends the A2 (ICC reset) command once per instance, and only for newer devices. It returns
     * true when there is nothing to do or the reset succeeded, and only success sets isA2OK.
     */
    private boolean doA2() {
        //A2
        boolean isA2 = true;
        if (isNewDev && !isA2OK) {
            isA2 = mObuInterface.iccReset();
            if (isA2) {
                logger.i("A2指令执行成功");
                isA2OK = true;
            } else {
                logger.e("A2指令执行失败");
            }
        }
        return isA2;
    }

    /**
     * Authenticates a newer device at most once. A random value from Jni and a fresh UUID seed is
     * sent together with the first 8 hex characters (4 bytes) of a 3DES MAC over it under mDevKey.
     * The device's answer is stored in mExAuthResult. Returns -10 with no key, -1 if the MAC step
     * throws, -12 for an empty MAC, and otherwise the device result. An exception from intAuthDev
     * leaves the result at -1 and mExAuthResult unchanged.
     */
    private int exDevAuth() {
        int result = 0;
        if (isNewDev && !isHadAuthed) {
            String seekid = UUID.randomUUID().toString().replaceAll("-", "");
            String random = Jni.getRandom(4, seekid);
            Log.e("AUTH", "计算MAC随机数:" + random);
            if (TextUtils.isEmpty(mDevKey)) {
                return ERR_RESET_NO_KEY;
            }
            String macStr = null;
            try {
                macStr = NewDES.PBOC_3DES_MAC(random, mDevKey).substring(0, 8);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            if (TextUtils.isEmpty(macStr)) {
                return ERR_RESET_NO_MAC;
            }
            Log.e("AUTH", "计算MAC结果:" + macStr);
            result = -1;
            try {
                // The length argument is the random value's byte count, taken as half its hex
                // length.
                result = mObuInterface.intAuthDev(random.length() / 2, random, macStr);
                if (result == 0) {
                    Log.e("AUTH", "设备认证系统成功:" + result);
                    isHadAuthed = true;
                    mExAuthResult = 0;
                } else {
                    Log.e("AUTH", "设备认证系统失败:" + result);
                    isHadAuthed = false;
                    mExAuthResult = result;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Runs authentication first but ignores its return value, since transceive enforces the result
     * later. It then resets the card: ModuleReset on newer devices, BleApi.IccReset on old ones.
     * Either failure throws MyException; on success it returns 0.
     */
    @Override
    public int connect() throws MyException {
        int result = 0;
        exDevAuth();
        if (isNewDev) {
            result = mObuInterface.ModuleReset((byte) 0);
            if (result != 0) {
                Log.e("RESET", "复位失败:" + result);
                throw new MyException("复位失败");
            }
            Log.e("RESET", "复位成功:" + result);
        } else {
            boolean boonResult = BleApi.IccReset();
            if (!boonResult) {
                logger.e("复位失败");
                throw new MyException("复位失败");
            }
        }
        return result;
    }

    @Override
    public void disconnect() {
    }

    /**
     * Connection is probed by actually resetting the card module, so every call resets the card.
     */
    @Override
    public boolean isConnected() {
        boolean isConn = false;
        if (isNewDev) {
            int resetRet = mObuInterface.ModuleReset((byte) 0);
            isConn = resetRet == 0;
        } else {
            isConn = BleApi.IccReset();
        }
        return isConn;
    }

    @Override
    public void setTimeOut(int millsecons) {

    }

    @Override
    public String putCardTips() {
        return "请插卡或检查蓝牙是否连接";
    }

    /**
     * Newer devices encrypt entirely in Jni. Old devices first select ESAM DF0A on the A400
     * channel. They then read the certificate number, obtain a 4-unit random, have the OBU sign
     * it, and pass certificate, signature and random to EncryptNetReqEx.
     */
    @Override
    public String enCryptData(byte encryptMode, String data) throws MyException {
        if (isNewDev) {
            return Jni.EncryptNetReq(data, data.length());
        }
        //选择ESAM DF0A
        byte[] resp1 = tranceive(1, Util.HexStringToByteArray("00A4000002DF0A"));
        logger.i("选择ESAM DF0A:%s", Util.ByteArrayToHexString(resp1));

        /*获取证书号*/
        String decCertID = "";
        String strCertID = mObuInterface.GetCert();
        // Only the first 38 characters of the certificate string are used; a shorter string throws
        // StringIndexOutOfBoundsException to the caller.
        decCertID = strCertID.substring(0, 38);
        byte[] ascCertId = decCertID.getBytes();
        byte[] byCertID = StringTools.ASCII_To_BCD(ascCertId, ascCertId.length);
        decCertID = new String(byCertID);

        logger.i("证书号:%s", decCertID);
        /*获取随机数*/
        long start10 = System.currentTimeMillis();
        String seekid = UUID.randomUUID().toString().replaceAll("-", "");
        String strRandom = "";
        long end10 = System.currentTimeMillis();
        logger.i("取种子时长 : %d ms", (end10 - start10));

        strRandom = Jni.getRandom(4, seekid);
        logger.i("random : %s", strRandom);

        /*OBU签名*/
        int ret = 0;
        // The random string's bytes go through bcd2Str and then hex decoding to form the bytes
        // that are signed.
        String strAciRandom = StringTools.bcd2Str(strRandom.getBytes());
        byte[] signSrc = Util.HexStringToByteArray(strAciRandom);
        byte[] signedRes = new byte[128];

        logger.i("签名原数据 : %s(%d)", strAciRandom, signSrc.length);
        // Fills the 128-byte signedRes; a non-zero code throws MyException, and the whole buffer
        // is passed on as hex.
        ret = mObuInterface.GetDataSign(signSrc, signSrc.length, signedRes);
        if (ret != 0) {
            throw new MyException("OBU签名失败:" + ret);
        }

        String signedData = Util.ByteArrayToHexString(signedRes);
        logger.i("私钥签名结果:%s", signedData);

        /*加密*/
        String encData = Jni.EncryptNetReqEx(data, data.length(), decCertID, signedData, strRandom);
        logger.i("JNI加密结果:%s", encData);
        return encData;
    }

    @Override
    public String deCryptData(byte decryptMode, String data) throws MyException {
        if (isNewDev) {
            return Jni.DecryptNetResp(data, data.length());
        }
        //获取服务端DEC密钥密文
        String strKEYCIPHER = data.substring(0, 256);
        // The first 256 hex characters (128 bytes) of the response are the key ciphertext for the
        // OBU private key; input shorter than that throws StringIndexOutOfBoundsException.
        byte[] cipher = Util.HexStringToByteArray(strKEYCIPHER);

        //解密
        int ret = 0;
        byte[] decryptedData = new byte[256];
        // Decrypts into a 256-byte buffer; a non-zero return throws MyException.
        ret = mObuInterface.PrikeyDecypt(cipher, cipher.length, decryptedData);
        if (ret != 0) {
            throw new MyException("OBU私钥解密失败:" + ret);
        }

        //在结果第一个字节表示结果长度，后面是密钥明文字节
        int data_len = decryptedData[0] & 0xFF;
        // The length byte is read unsigned, so for 0x10 the 16 key bytes that follow are turned
        // into hex text.
        String strAscDecryptedData = Util.ByteArrayToHexString(decryptedData, 1, data_len);

        // The hex text is packed back through ASCII_To_BCD into the key string that
        // DecryptNetRespEx uses to decrypt the full original response.
        byte[] bcdDecData = StringTools.ASCII_To_BCD(strAscDecryptedData.getBytes(), strAscDecryptedData.length());
        String strDecryptedData = new String(bcdDecData);
        logger.i("DEC ASCII:%s", strAscDecryptedData);
        logger.i("DEC BCD:%s", strDecryptedData);
        strDecryptedData = Jni.DecryptNetRespEx(strDecryptedData, data, data.length());
        return strDecryptedData;
    }

    @Override
    public String reputCardTips() {
        return "检测不到卡片，请重新放置鲁通卡";
    }

    /**
     * Reads device information with at most one retry and returns the serial number, or "" if
     * nothing was read or an exception occurred. As a side effect it sets isNewDev from the
     * version and, for newer devices, sends the A2 reset.
     */
    @Override
    public String getDevId() {
        DeviceInformation dev = null;
        try {
            logger.i("获取金溢设备ID>>>");
            // retryCnt starts at 1: the first null result drops it to 0, sleeps 1 s and loops; a
            // second null takes the break. Success sets it to -1 to end the loop. So there are at
            // most two calls and one sleep.
            int retryCnt = 1;
            do {
                long start = System.currentTimeMillis();
                dev = mObuInterface.getDeviceInformation();
                long end = System.currentTimeMillis();
                logger.i("getDeviceInformation耗时:%d ms", (end - start));

                if (null != dev) {
                    mDevVerID = dev.VerId;
                    // A non-numeric version throws NumberFormatException, which the generic catch
                    // turns into "" and which leaves isNewDev unchanged.
                    int devVerId = Integer.valueOf(mDevVerID);
                    logger.i("金溢设备<%s>版本号:%s(%d)", dev.Sn, mDevVerID, devVerId);
                    // Versions below 200 take the old paths: "150" is old, while "200" and above
                    // are new.
                    if (devVerId < 200) {
                        isNewDev = false;
                        logger.e("金溢老设备");
                    } else {
                        isNewDev = true;
                        doA2();
                        logger.e("金溢新设备");
                    }
                    //终止标识
                    retryCnt = -1;
                } else {
                    logger.i("金溢getDeviceInformation is null:%d", retryCnt);
                    if (retryCnt > 0) {
                        --retryCnt;
                        //重试前等待
                        logger.i("金溢getDeviceInformation is null, retry:%d", retryCnt);
                        SystemClock.sleep(1000);
                    } else {
                        //不再重试
                        logger.i("金溢getDeviceInformation is null, break, retry:%d", retryCnt - 1);
                        break;
                    }
                }
            } while (0 <= retryCnt);
            logger.i("获取金溢设备ID<<<");
        } catch (NullPointerException e) {
            return "";
        } catch (Exception e) {
            return "";
        }

        if (null != dev) {
            return dev.Sn;
        } else return "";
    }

    /**
     * The key is only stored; it is used at the next exDevAuth, normally from connect, so it must
     * be set before connecting.
     */
    @Override
    public int setDevVerKey(String key) {
        mDevKey = key;
        return 0;
    }
}
