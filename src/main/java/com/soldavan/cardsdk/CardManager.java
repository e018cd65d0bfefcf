/*
 * Static entry point that keeps one shared BaseCard and forwards every card operation to it. The
 * first device setup call, whatever its source, creates a LuTongKa object; later setup calls reuse
 * that same object and only attach the new source. Until a setup call has run, each forwarding
 * method logs an error and returns a fallback value (-1, "", false or null) instead of calling
 * through. query1 is the one method without this check. The static block also builds the NFC tech
 * lists and intent filters an activity can use for foreground dispatch.
 */
package com.soldavan.cardsdk;

import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Parcelable;
import android.util.Log;

import com.acs.smartcard.Reader;
import com.android.recharge.ObuInterface;
import com.centerm.smartpos.aidl.rfcard.AidlRFCard;
import com.soldavan.cardsdk.biz.Response;

import etc.obu.data.DeviceInformation;

/**
 * @Description: 卡片操作统一接口
 */
public class CardManager {
    /**
     * Shared by all static methods; it is created once and never replaced or cleared, only
     * re-tagged.
     */
    private static BaseCard ltkCard = null;  // 设备
    private java.util.logging.Logger logger = java.util.logging.Logger.getLogger(CardManager.class.getSimpleName());
    /**
     * Each inner array names one tech, and Android matches a tag if it meets any one inner array,
     * so a tag with any single one of these techs is dispatched.
     */
    public static String[][] TECHLISTS; // 安卓NFC卡片类型的匹配数组
    public static IntentFilter[] FILTERS;// 安卓NFC卡片类型的匹配数组

    public static BaseCard getCardInstance() {
        return ltkCard;
    }

    public static String query1() throws MyException {
        // Has no null check, so calling it before any setup method throws NullPointerException.
        return ltkCard.queryCardInfo1();
    }

    /**
     * 判断NFC卡片
     */
    static {
        // IntentFilter's MIME-type constructor declares MalformedMimeTypeException; the empty
        // catch means a failure leaves TECHLISTS or FILTERS null.
        try {
            TECHLISTS = new String[][]{
                    new String[]{IsoDep.class.getName()},
                    new String[]{NfcV.class.getName()},
                    new String[]{NfcF.class.getName()},
                    new String[]{MifareClassic.class.getName()},
                    new String[]{MifareUltralight.class.getName()},
                    new String[]{NfcA.class.getName()},
                    new String[]{NfcB.class.getName()},
                    new String[]{Ndef.class.getName()},
                    new String[]{NdefFormatable.class.getName()},
            };
            FILTERS = new IntentFilter[]
                    {
                            new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED, "*/*")
                    };
        } catch (Exception e) {

        }
    }

    /** 手机NFC */
    public static void setNFCTagOnNewIntent(Parcelable mParcelable) {
        // Throws ClassCastException if the parcelable is not an android.nfc.Tag.
        Tag tag = (Tag) mParcelable;
        if (ltkCard == null) {
            ltkCard = new LuTongKa();
            ltkCard.setTag(tag);
        } else
            ltkCard.setTag(tag);
        Log.i("CardManager","setNFCTagOnNewIntent inVoke~~~");
    }

    /** Centerm 设备 */
    public static void setCentermRFCardDev(AidlRFCard rfCardDev) {
        if (ltkCard == null) {
            ltkCard = new LuTongKa();
            ltkCard.setTag(rfCardDev);
        } else
            ltkCard.setTag(rfCardDev);
        Log.i("CardManager","setCentermRFCardDev inVoke~~~");
    }

    /** 蓝牙设备 */
    public static DeviceEtc setBluetoothDev(BluetoothDevice dev) {
        int result;
        if (ltkCard == null) {
            ltkCard = new LuTongKa();
            result = ltkCard.setTag(dev);
        } else
            result = ltkCard.setTag(dev);

        DeviceEtc deviceEtc = new DeviceEtc();
        // Only a setTag return of 1 marks the device as needing verification; any other value,
        // including errors, gives false.
        if (result == 1)
            deviceEtc.isNeedVerify = true;
        else
            deviceEtc.isNeedVerify = false;

        // The device id is read back from the tag that setTag just attached; it becomes "" when no
        // tag is available.
        Iso7816.Tag tag = getTag();
        if (tag != null) {
            deviceEtc.mDevId = tag.getDevId();
            Log.i("CardManager","setBluetoothDev inVoke~~~");
        } else {
            deviceEtc.mDevId = "";
            Log.e("CardManager","setBluetoothDev Tag is null~~~");
        }

        return deviceEtc;
    }

    public static DeviceEtc setBluetoothDev(ObuInterface gvObu) {
        DeviceEtc deviceEtc = new DeviceEtc();

        DeviceInformation devInfo = gvObu.getDeviceInformation();
        // When no device information comes back, both DeviceEtc fields are left as they are, and
        // that isNeedVerify value is still passed to setTag below.
        if (devInfo != null) {
            deviceEtc.mDevId = devInfo.Sn;
            // The version number decides verification, for example VerId 150 gives false and VerId
            // 200 gives true.
            if (Integer.valueOf(devInfo.VerId) < 200) { // 低于200都为老设备
                deviceEtc.isNeedVerify = false;
                Log.e("CardManager","金溢老设备");
            } else {
                deviceEtc.isNeedVerify = true;
                Log.e("CardManager","金溢新设备");
            }
        }

        if (ltkCard == null) {
            ltkCard = new LuTongKa();
            // The verify flag is worked out before the card object exists, so setTag gets it on
            // first creation and on re-use alike.
            ltkCard.setTag(gvObu, deviceEtc.isNeedVerify);
        } else
            ltkCard.setTag(gvObu, deviceEtc.isNeedVerify);

        Log.i("CardManager","setBluetoothDev ObuInterface inVoke~~~");
        return deviceEtc;
    }

    //USB设备处理
    public static void initUsbDev(UsbDevice usbDevice, Reader stCardReaderDev) {
        if (ltkCard == null) {
            ltkCard = new LuTongKa();
            ltkCard.setTag(stCardReaderDev);
        } else
            ltkCard.setTag(stCardReaderDev);
        Log.i("CardManager","initUsbDev Reader inVoke~~~");
    }

    /** 离线读卡 */
    public static String offLineRead() throws MyException {
        // Returns "" rather than null when no card object exists.
        String ret = "";
        if (ltkCard == null) {
            Log.e("CardManager","please init tag first");
        } else
            ret = ltkCard.read();
        return ret;
    }

    /** 校验是否已经建立连接 */
    public static boolean isConnected() {
        boolean connected = false;
        if (ltkCard == null)
            Log.e("CardManager","please init tag first");
        else
            connected = ltkCard.isConnected();
        return connected;
    }

    public static String load(String orderId, XLResponseHandlerInterface respHandler) throws MyException {
        String ret = "";
        if (ltkCard == null) {
            Log.e("CardManager","please init tag first");
        } else
            ret = ltkCard.load(orderId, respHandler);
        return ret;
    }

    public static void setSeekCardTime(int second) {
        if (ltkCard == null)
            Log.e("CardManager","please init tag first");
        else
            ltkCard.setSeekCardTime(second);
    }

    /**
     * 寻卡
     *
     * @return 未初始化时返回 -1
     */
    public static int seekCard() {
        // AutoReadTimerTask treats this -1 as an unknown status, so without a setup call it
        // reports failure and stops.
        int result = -1;
        if (ltkCard == null)
            Log.e("CardManager","please init tag first");
        else
            result = ltkCard.seekCard();
        return result;
    }

    /** 带超时的寻卡 */
    public static int seekCard(int timeOutSecond, CardSDKAsyncResponseHandler responseHandler) {
        int result = -1;
        // Here the failure also goes to the handler, so responseHandler must not be null when no
        // card object exists.
        if (ltkCard == null) {
            Log.e("CardManager","please init tag first");
            Response resp = new Response();
            resp.setResult(-1);
            resp.setDesc("please init tag first");
            responseHandler.sendFailureMessage(resp.toString());
        } else
            result = ltkCard.seekCard(timeOutSecond, responseHandler);
        return result;
    }

    public static int stopSeekCard() {
        int ret = -1;
        if (ltkCard == null)
            Log.e("CardManager","please init tag first");
        else
            ret = ltkCard.stopSeekCard();
        return ret;
    }

    public static int getTagID() {
        // Returns -1, not 0, when no setup call has run.
        int dev = -1;
        if (ltkCard == null)
            Log.e("CardManager","please init tag first");
        else
            dev = ltkCard.getTagID();
        return dev;
    }


    public static Iso7816.Tag getTag() {
        // Returns null when no setup call has run; setBluetoothDev relies on this to fall back to
        // an empty device id.
        Iso7816.Tag tag = null;
        if (ltkCard == null)
            Log.e("CardManager","please init tag first");
        else
            tag = ltkCard.getTag();
        return tag;
    }

    /** 断开连接 */
    public static void disConnect() {
        // AutoReadTimerTask calls this after each tick, so it must be safe to call even when no
        // card was found.
        if (ltkCard == null) {
            Log.e("CardManager","please init tag first");
        } else
            ltkCard.disConnect();
    }
}
