/*
 * Adapts an Android IsoDep NFC tag to the SDK's ICardCommTech interface and forwards APDUs
 * straight to the tag. open connects with up to two attempts and ignores failure, and close simply
 * closes the tag. transceive, isConnected and setTimeOut wrap the IsoDep calls and turn exceptions
 * into error arrays, false, or silence. Card seeking is not supported here: seekCard returns 0 and
 * its callback form returns -1.
 */
package com.soldavan.cardsdk.impl;

import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.util.Log;

import com.soldavan.cardsdk.Iso7816;
import com.soldavan.cardsdk.Jni;
import com.soldavan.cardsdk.Logger;
import com.soldavan.cardsdk.MyException;
import com.soldavan.cardsdk.XLResponseHandlerInterface;

import java.io.IOException;

public class NFCTechIsoDep implements ICardCommTech {
    private IsoDep nfcTag = null;
    private static final String TAG = "NFCTechIsoDep";
    private Logger logger = Logger.getLogger(NFCTechIsoDep.class);

    public NFCTechIsoDep(IsoDep tag){
        nfcTag = tag;
    }

    @Override
    public synchronized byte[] transceive(byte[] apdu_cmd) {
        byte[] respBytes = null;
        try {
            int len = nfcTag.getMaxTransceiveLength();
            logger.i("nfc max len:%d", len);
            respBytes = nfcTag.transceive(apdu_cmd);
        }catch (TagLostException e){
            e.printStackTrace();
            respBytes = Iso7816.Response.ERROR;
        }catch (IOException e) {
            e.printStackTrace();
            respBytes = Iso7816.Response.ERROR_TRANS;
        }
        return respBytes;
    }

    @Override
    public int open() {
        try {
            connect();
        } catch (MyException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void close() {
        disconnect();
    }

    @Override
    public int connect() throws MyException {
        int try_cnt = 2;
        boolean bneedclose = true;
        boolean bconnected = false;
        do{
            try {
                if(nfcTag.isConnected()){
                    nfcTag.close();
                    Thread.sleep(200);
                    nfcTag.connect();
                    bneedclose = false;
                }else{
                    nfcTag.connect();
                }
                // Setting try_cnt to 0 ends the loop after the first success.
                try_cnt = 0;
                bconnected = true;
                logger.e("nfc connect success");
            } catch (Exception e) {
                e.printStackTrace();
                logger.e("nfc connect exception");
                if(bneedclose){
                    try {
                        nfcTag.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        bneedclose = false;
                    }
                }
                try_cnt--;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }while(try_cnt>0);
        if(!bconnected){
            throw new MyException(putCardTips());
        }
        return 0;
    }

    @Override
    public void disconnect() {
        try{
            nfcTag.close();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean isConnected() {
        boolean ret = false;
        try{
            ret = nfcTag.isConnected();
        }catch (Exception e){
            Log.e("Test","isConected exception");
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void setTimeOut(int millsecons) {
        try{
            nfcTag.setTimeout(millsecons);
        }catch (Exception e){

        }
    }

    @Override
    public String putCardTips() {
        return "未寻到卡片，请将卡片贴于手机背面NFC感应区";
    }

    @Override
    public String reputCardTips() {
        return "请移开卡片，重新贴于手机背部NFC区域";
    }

    @Override
    public int getTechTagID() {
        return 0;
    }

    @Override
    public int seekCard() {
        return 0;
    }

    @Override
    public int seekCard(int timeOutSecond, final XLResponseHandlerInterface responseHandler) {
        logger.e("NFC should not use this method");
        return -1;
    }

    @Override
    public int stopSeekCard() {
        return 0;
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
        return null;
    }

    @Override
    public int setDevVerKey(String key) {
        return 0;
    }
}
