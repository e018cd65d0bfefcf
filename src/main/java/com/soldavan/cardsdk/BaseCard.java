/*
 * Abstract card type that a device source is attached to through one of the setTag overloads (NFC
 * tag, Bluetooth device, OBU interface, RF card service or USB reader). After that, subclasses
 * provide seek, read, load and disconnect. It also holds shared directory identifier bytes and a
 * helper that turns an ISO 7816 response into a balance.
 */
package com.soldavan.cardsdk;

import android.bluetooth.BluetoothDevice;
import android.nfc.Tag;

import com.acs.smartcard.Reader;
import com.android.recharge.ObuInterface;
import com.centerm.smartpos.aidl.rfcard.AidlRFCard;
import com.soldavan.cardsdk.bean.CardBean;

/**
 * @Description: 卡片抽象类
 */
public abstract class BaseCard {

    protected String id;
    protected String name;

    protected static final byte[] DFI_MF = {(byte) 0x3F, (byte) 0x00}; //主目录

    protected static final byte[] DFI_EP = {(byte) 0x10, (byte) 0x01}; //电子钱包目录

    protected static final byte[] DFN_PSE = {(byte) 0x44, (byte) 0x46, (byte) 0x30, (byte) 0x31}; //PSE
    /**
     * Holds the same two bytes as DFI_EP.
     */
    protected static final byte[] DFI_PSE = {(byte) 0x10, (byte) 0x01}; //PSE

    /** 分析余额 */
    protected int parseBalance(Iso7816.Response data) {
        // The balance stays -1 unless the response is OK and has at least 4 bytes; only the first
        // 4 bytes go to Util.toInt.
        int balance = -1;
        if (data.isOkey() && data.size() >= 4) {
            byte[] dat = data.getBytes();
            balance = Util.toInt(dat, 0, 4);
        }
        return balance;
    }

    public String queryCardInfo1() {
        // The default returns null; CardManager.query1 passes this value straight through unless a
        // subclass overrides it.
        return null;
    }

    /** 根据卡片的标签，进行数据的读取 */
    public abstract String read();

    /** 修改标签对象 */
    public abstract void setTag(String pos);

    /** 连接是否丢失 */
    public abstract boolean isConnected();

    public abstract Iso7816.Tag getTag();

    public abstract int getTagID();

    public abstract String load(String orderId, XLResponseHandlerInterface respHandler);

    public abstract void disConnect();

    /** 寻卡 */
    public abstract int seekCard();

    /** 带超时的寻卡 */
    public abstract int seekCard(int timeOutSecond, XLResponseHandlerInterface respHandler);

    /** 设置寻卡超时时间 */
    public abstract void setSeekCardTime(int second);

    /** 停止寻卡 */
    public abstract int stopSeekCard();

    /**
     * The return code and the MyException a subclass throws both reach the caller.
     */
    public abstract int handleLoadFailed(CardBean cb, String orderId, int retcode, int timeout, String reason, String tac, String random, XLResponseHandlerInterface handler) throws MyException;

    /** NFC */
    public abstract void setTag(Tag tag);

    /** 蓝牙设备 */
    public abstract int setTag(BluetoothDevice dev);

    /** 金溢 obu */
    public abstract int setTag(ObuInterface gvObu, boolean bNeedVerify);

    /** 初始化aidl */
    public abstract void setTag(AidlRFCard rfCardDev);

    /**
     * Each overload replaces the device source the subclass works with; CardManager calls exactly
     * one of them per setup call.
     */
    public abstract void setTag(Reader stCardReaderDev);//USB读卡器


}
