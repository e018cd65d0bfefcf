/*
 * Bridges the SDK's ICardCommTech interface to an ACS USB smart-card reader, sending every call to
 * slot 0 of the Reader passed to the constructor. The caller must open the reader first. connect
 * then warm-resets the card and selects T=0, and after that transceive sends APDUs: it cuts long
 * commands down to header plus data and follows a 61xx status with GET RESPONSE. seekCard,
 * isConnected and the state-change listener all read card presence from the slot state and clamp
 * it to the range 0–6. The listener that the callback form of seekCard installs runs the SDK's
 * offline card read and passes its JSON to the handler until stopSeekCard removes the listener.
 */
package com.soldavan.cardsdk.impl;

import com.acs.smartcard.Reader;
import com.acs.smartcard.ReaderException;
import com.soldavan.cardsdk.CardSDK;
import com.soldavan.cardsdk.Iso7816;
import com.soldavan.cardsdk.Jni;
import com.soldavan.cardsdk.Logger;
import com.soldavan.cardsdk.MyException;
import com.soldavan.cardsdk.Util;
import com.soldavan.cardsdk.XLResponseHandlerInterface;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class LjAcsUsbTech implements ICardCommTech {
    /**
     * Slot index given to every Reader call; this class only ever addresses slot 0.
     */
    private final int SOLTNUM = 0;
    private Reader mReader;
    /**
     * Log labels indexed by slot state. The seven entries cover states 0 through 6, the same range
     * the state checks below clamp to.
     */
    private static final String[] stateStrings = {"Unknown", "Absent","Present", "Swallowed", "Powered", "Negotiable", "Specific" };
    private Logger logger = Logger.getLogger(LjAcsUsbTech.class);

    public LjAcsUsbTech(Reader reader){
        mReader = reader;
    }

    @Override
    public int open() {
        return 0;
    }

    @Override
    public void close() {

    }

    @Override
    public int getTechTagID() {
        return 32;
    }

    @Override
    public byte[] transceive(byte[] apdu_cmd) {
        byte[] respBytes;
        try{
            byte[] response;
            int responseLength;
            try {
                // The 300-byte buffer bounds what one exchange can return; responseLength then
                // trims it.
                response = new byte[300];
                if(apdu_cmd.length > 5){
                    // Commands longer than 5 bytes are cut to the 5-byte header plus Lc data
                    // bytes, which drops a trailing Le for T=0. For example, 00 A4 04 00 07 with 7
                    // data bytes and a final 00 (13 bytes) gives Lc 7 and length 12. If Lc claims
                    // more bytes than the array holds, arraycopy throws and the outer catch
                    // returns ERROR_EXCEPT2.
                    final int T0CmdLen = (apdu_cmd[4]&0xFF) + 5;

                    byte[] T0_HEX_CMD = new byte[T0CmdLen];
                    System.arraycopy(apdu_cmd, 0, T0_HEX_CMD, 0, T0CmdLen);

                    responseLength = mReader.transmit(SOLTNUM, T0_HEX_CMD,
                            T0CmdLen,
                            response, response.length);
                }else{
                    // Commands of 5 bytes or fewer (a header alone, or a header with Le) are sent
                    // unchanged.
                    responseLength = mReader.transmit(SOLTNUM, apdu_cmd,
                            apdu_cmd.length,
                            response, response.length);
                }
            } catch (ReaderException e) {
                e.printStackTrace();
                return Iso7816.Response.ERROR_EXCEPT;
            }
            // Only the bytes the reader reported are copied, so Response reads the real status
            // word at the end.
            respBytes = new byte[responseLength];
            System.arraycopy(response, 0, respBytes, 0, responseLength);
            logger.i("apdu 1(%d):%s", responseLength,Util.ByteArrayToHexString(respBytes));

            Iso7816.Response resp = new Iso7816.Response(respBytes);
            // further get response from card
            // need to get response
            if (!resp.isOkey() && resp.getSw12S().startsWith("61")){
                ByteBuffer buff = ByteBuffer.allocate(5);
                buff.put((byte)0x00)
                    .put((byte)0xc0)
                    .put((byte)0x00)
                    .put((byte)0x00)
                    .put(resp.getSw2());

                response = new byte[300];
                try {
                    responseLength = mReader.transmit(SOLTNUM, buff.array(),
                            buff.array().length,
                            response, response.length);
                    // The GET RESPONSE reply replaces the first reply entirely, so the caller sees
                    // only the data and status of the second exchange.
                    respBytes = new byte[responseLength];
                    System.arraycopy(response, 0, respBytes, 0, responseLength);
                } catch (ReaderException e) {
                    e.printStackTrace();
                    return Iso7816.Response.ERROR_EXCEPT1;
                }
            }
        }catch (Exception e){
            return Iso7816.Response.ERROR_EXCEPT2;
        }
        return respBytes;
    }

    @Override
    public int connect() throws MyException {
        try {
            if (!mReader.isOpened()) {
                logger.e("should open reader first");
                throw new MyException("请先链接读卡器");
            }else {
                mReader.power(SOLTNUM, Reader.CARD_WARM_RESET);
                int preferredProtocols = Reader.PROTOCOL_T0;
                try {
                    int activeProtocol = mReader.setProtocol(SOLTNUM, preferredProtocols);
                    logger.i("龙杰设置APDU协议:%d", activeProtocol);
                    return 0;
                } catch (Exception e) {
                    throw new MyException(e.getMessage());
                }
            }
        } catch (ReaderException e) {
            e.printStackTrace();
            logger.e("连接卡片异常:%s", e.getMessage());
            throw new MyException(e.getMessage());
        }
    }

    @Override
    public void disconnect() {
        try {
            mReader.power(SOLTNUM, Reader.CARD_POWER_DOWN);
        } catch (ReaderException e) {
            e.printStackTrace();
            logger.e("卡片下电异常:%s", e.getMessage());
        }
    }

    @Override
    public int seekCard() {
        int ret = 0;
        if (!mReader.isOpened()) {
            logger.e("should open reader first");
            ret = -2;
        } else {
            int state = mReader.getState(SOLTNUM);
            logger.i("State:%s", stateStrings[state]);
            // States outside 0–6 are treated as unknown (0), so they give the 0 result.
            if(state < 0 || state > 6) state = 0;

            switch (state){
                case Reader.CARD_PRESENT:
                case Reader.CARD_SWALLOWED:
                case Reader.CARD_POWERED:
                case Reader.CARD_SPECIFIC:
                    ret = 1;
                    break;
            }
        }
        return ret;
    }

    @Override
    public boolean isConnected() {
        int state = 0;
        if (!mReader.isOpened()) {
            logger.e("should open reader first");
            return false;
        }

        state = mReader.getState(SOLTNUM);

        logger.i("State:%s", stateStrings[state]);

        if(state < 0 || state > 6) state = 0;

        switch (state){
            case Reader.CARD_UNKNOWN:
            case Reader.CARD_ABSENT:
                return false;
            case Reader.CARD_PRESENT:
                try {
                    mReader.power(SOLTNUM, Reader.CARD_WARM_RESET);
                } catch (ReaderException e) {
                    e.printStackTrace();
                    return false;
                }
            // A successful warm reset falls through to return true, the same as negotiable and
            // specific.
            case Reader.CARD_NEGOTIABLE:
            case Reader.CARD_SPECIFIC:
                return true;
        }
        // Swallowed and powered states end up here and count as connected.
        logger.e("default state:%d", state);
        return true;
    }

    @Override
    public void setTimeOut(int millsecons) {

    }

    @Override
    public String putCardTips() {
        return "请正确插入鲁通卡";
    }

    @Override
    public String reputCardTips() {
        return "检测不到卡片，请正确插入鲁通卡";
    }

    @Override
    public String enCryptData(byte encryptMode, String data) {
        return Jni.EncryptNetReq(data, data.length());
    }

    @Override
    public String deCryptData(byte decryptMode, String data) throws MyException {
        return Jni.DecryptNetResp(data, data.length());
    }

    @Override
    public String getDevId() {
        return "";
    }

    @Override
    public int setDevVerKey(String key) {
        return 0;
    }

    @Override
    public int seekCard(int timeOutSecond, final XLResponseHandlerInterface responseHandler) {
        int ret = 0;
        if (!mReader.isOpened()) {
            logger.e("should open reader first");
            ret = -1;
        }else {
            // for already put in at beginning
            int state = mReader.getState(SOLTNUM);
            if(state < 0 || state > 6) state = 0;

            switch (state) {
                // A present but unpowered card is warm-reset first. On success it falls through to
                // the read; on failure progress code 176 asks for reinsertion and nothing is read.
                case Reader.CARD_PRESENT: // need pw up
                    try {
                        mReader.power(SOLTNUM, Reader.CARD_WARM_RESET);
                    } catch (ReaderException e) {
                        responseHandler.sendPrgressMessage(176, "卡片放置有误，请重新插卡");
                        break;
                    }
                case Reader.CARD_NEGOTIABLE:
                case Reader.CARD_SPECIFIC:
                    logger.i("开始读卡...");
                    responseHandler.sendStartMessage();
                    // offlineReadCard runs on the calling thread and returns JSON text. A null or
                    // empty reply produces a failure JSON with result -1.
                    String result = CardSDK.instance().offlineReadCard();
                    if (result != null && !result.equals("")) {
                        try {
                            JSONObject j = new JSONObject(result);
                            // optInt yields 0 when "result" is missing or not numeric, so such a
                            // reply goes to sendSuccessMessage.
                            int resultCode = j.optInt("result");
                            if (resultCode != 0) {
                                logger.i("调用新的回调函数处理...");
                                responseHandler.sendFailureMessage(result);
                            } else {
                                logger.i("调用新的回调函数处理...");
                                responseHandler.sendSuccessMessage(result);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            logger.e("解析返回结果JSON异常:%s", result);
                            responseHandler.sendFailureMessage("{\"result\":-1,\"desc\":'解析结果异常',\"data\":''}");
                        }
                    } else {
                        logger.i("调用新的回调函数处理...");
                        responseHandler.sendFailureMessage("{\"result\":-1,\"desc\":'返回数据为空',\"data\":''}");
                    }
                    break;
                // Unknown and absent prompt the user to insert a card. Powered and swallowed send
                // nothing in this initial check.
                case Reader.CARD_UNKNOWN:
                case Reader.CARD_ABSENT:
                    responseHandler.sendPrgressMessage(176, "请插卡");
                    break;
            }

            // The listener is installed after the initial check, so a card that is already
            // inserted is read now and read again only when its slot state changes.
            mReader.setOnStateChangeListener(new Reader.OnStateChangeListener() {
                @Override
                public void onStateChange(int slotNum, int prevState, int currState) {
                    if(prevState < 0 || prevState > 6) prevState = 0;
                    if(currState < 0 || currState > 6) currState = 0;
                    String outputString =  "Slot " + slotNum + ": " +
                            stateStrings[prevState] + " -> " +
                            stateStrings[currState];
                    // Unlike the initial check, a change to swallowed also triggers a read; a
                    // change to powered still sends nothing.
                    switch (currState) {
                        case Reader.CARD_PRESENT: // need pw up
                            try {
                                mReader.power(SOLTNUM, Reader.CARD_WARM_RESET);
                            } catch (ReaderException e) {
                                responseHandler.sendPrgressMessage(176, "卡片放置有误，请重新插卡");
                                break;
                            }
                        case Reader.CARD_SWALLOWED:
                        case Reader.CARD_NEGOTIABLE:
                        case Reader.CARD_SPECIFIC:
                            logger.i("开始读卡...");
                            responseHandler.sendStartMessage();
                            String result = CardSDK.instance().offlineReadCard();
                            if (result != null && !result.equals("")) {
                                try {
                                    JSONObject j = new JSONObject(result);
                                    int resultCode = j.optInt("result");
                                    if (resultCode != 0) {
                                        logger.i("调用新的回调函数处理...");
                                        responseHandler.sendFailureMessage(result);
                                    } else {
                                        logger.i("调用新的回调函数处理...");
                                        responseHandler.sendSuccessMessage(result);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    logger.e("解析返回结果JSON异常:%s", result);
                                    responseHandler.sendFailureMessage("{\"result\":-1,\"desc\":'解析结果异常',\"data\":''}");
                                }
                            } else {
                                logger.i("调用新的回调函数处理...");
                                responseHandler.sendFailureMessage("{\"result\":-1,\"desc\":'返回数据为空',\"data\":''}");
                            }
                            break;
                        case Reader.CARD_UNKNOWN:
                        case Reader.CARD_ABSENT:
                            logger.i("未寻到卡...");
                            responseHandler.sendPrgressMessage(176, "请插卡");
                            break;
                    }

                    // The transition text is logged only after the state has been handled.
                    logger.i("reader state:%s", outputString);
                }
            });
        }

        return ret;
    }

    @Override
    public int stopSeekCard() {
        mReader.setOnStateChangeListener(null);
        return 0;
    }
}
