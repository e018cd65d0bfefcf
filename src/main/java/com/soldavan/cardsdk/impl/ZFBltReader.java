package com.soldavan.cardsdk.impl;

import android.bluetooth.BluetoothDevice;

import com.soldavan.cardsdk.Iso7816;
import com.soldavan.cardsdk.Jni;
import com.soldavan.cardsdk.Logger;
import com.soldavan.cardsdk.MyException;
import com.soldavan.cardsdk.Util;
import com.soldavan.cardsdk.XLResponseHandlerInterface;
import com.soldavan.cardsdk.config.SysConstant;
import com.taltetra.Bluetooth.ZFBluetoothManage;
import com.taltetra.Bluetooth.ZFBluetoothManageCallBack;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * ZF 蓝牙读写器: 经 ZFBluetoothManage 的蓝牙串口收发 APDU
 */
public class ZFBltReader implements ICardCommTech {
    private Logger logger = Logger.getLogger(ZFBltReader.class);
    private final BluetoothDevice mDevice;
    private final ZFBluetoothManage mManage = new ZFBluetoothManage();
    /* 连接等待时间 */
    private int mTimeOut = 10 * 1000;

    public ZFBltReader(BluetoothDevice device) {
        mDevice = device;
    }

    @Override
    public int getTechTagID() {
        return SysConstant.TECH_TAG_ZF_BLT;
    }

    @Override
    public byte[] transceive(byte[] apdu_cmd) {
        byte[] resp = new byte[512];
        byte[] respLen = new byte[2];
        int ret = mManage.ZFBluetoothDataTrans(apdu_cmd, apdu_cmd.length, resp, respLen);
        if (ret != 0) {
            logger.e("ZF transceive failed:%d, apdu:%s", ret, Util.ByteArrayToHexString(apdu_cmd));
            return Iso7816.Response.ERROR_TRANS;
        }
        int len = ((respLen[0] & 0xFF) << 8) | (respLen[1] & 0xFF);
        byte[] out = new byte[Math.min(len, resp.length)];
        System.arraycopy(resp, 0, out, 0, out.length);
        return out;
    }

    @Override
    public int open() {
        try {
            return connect();
        } catch (MyException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void close() {
        disconnect();
    }

    @Override
    public int seekCard(int timeOutSecond, XLResponseHandlerInterface responseHandler) {
        logger.e("ZF reader should not use this method");
        return -1;
    }

    @Override
    public int stopSeekCard() {
        return 0;
    }

    @Override
    public int seekCard() {
        return 0;
    }

    /**
     * 连接蓝牙, 最多等 mTimeOut 毫秒
     */
    @Override
    public int connect() throws MyException {
        if (ZFBluetoothManage.GetZFBluetoothConnectState()) {
            return 0;
        }
        if (!mManage.initialize()) {
            throw new MyException("蓝牙不可用");
        }
        final CountDownLatch latch = new CountDownLatch(1);
        final int[] err = {0};
        mManage.ZFBluetoothConnect(mDevice.getAddress(), new ZFBluetoothManageCallBack() {
            @Override
            public void onZFBluetoothConnectSuc() {
                latch.countDown();
            }

            @Override
            public void onZFBluetoothGetErr(int errcode) {
                err[0] = errcode;
                latch.countDown();
            }
        });
        try {
            latch.await(mTimeOut, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!ZFBluetoothManage.GetZFBluetoothConnectState()) {
            throw new MyException("连接蓝牙读卡器失败:" + err[0]);
        }
        return 0;
    }

    @Override
    public void disconnect() {
        if (ZFBluetoothManage.GetZFBluetoothConnectState()) {
            mManage.ZFBluetoothDisConnect();
        }
    }

    @Override
    public boolean isConnected() {
        return ZFBluetoothManage.GetZFBluetoothConnectState();
    }

    @Override
    public void setTimeOut(int millsecons) {
        mTimeOut = millsecons;
    }

    @Override
    public String putCardTips() {
        return "未检测到卡片，请将卡片插入读卡器";
    }

    @Override
    public String reputCardTips() {
        return "请拔出卡片，重新插入读卡器";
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
        return mDevice.getAddress();
    }

    @Override
    public int setDevVerKey(String key) {
        return 0;
    }
}
