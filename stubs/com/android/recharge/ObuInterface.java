// 替身: 代替 ETC OBU 蓝牙 SDK 的 ObuInterface (com.android.recharge, 厂商库, 这里没有)。
// 这里没有 OBU 设备: 从不连上 (连接状态为 null), 打开读写器、复位、认证、签名、解密都返回失败码,
// 取证书得到空串, 取设备信息得到 null, 插卡检测不会有回调。
package com.android.recharge;

import android.content.Context;

import com.lannovio.bluetooth.manage.OnCardCheckListener;

import etc.obu.data.ConnectStatus;
import etc.obu.data.DeviceInformation;

public class ObuInterface {

    // 失败返回码
    private static final int NO_DEVICE = -1;

    public ObuInterface(Context context) {
    }

    public void initialize() {
    }

    public ConnectStatus getConnectStatus() {
        return null;
    }

    public int OpenReader(String deviceName) {
        return NO_DEVICE;
    }

    public void CloseReader() {
    }

    public void disconnectDevice() {
    }

    public int transCommand(boolean encrypt, byte channel, byte[] command, int commandLength, byte[] response) {
        return NO_DEVICE;
    }

    public int startCardCheckListener(boolean start, int interval, OnCardCheckListener listener) {
        return NO_DEVICE;
    }

    public int ModuleReset(byte mode) {
        return NO_DEVICE;
    }

    public boolean iccReset() {
        return false;
    }

    public int intAuthDev(int randomLength, String random, String mac) {
        return NO_DEVICE;
    }

    public String GetCert() {
        return "";
    }

    public int GetDataSign(byte[] data, int dataLength, byte[] signed) {
        return NO_DEVICE;
    }

    public int PrikeyDecypt(byte[] cipher, int cipherLength, byte[] plain) {
        return NO_DEVICE;
    }

    public DeviceInformation getDeviceInformation() {
        return null;
    }
}
