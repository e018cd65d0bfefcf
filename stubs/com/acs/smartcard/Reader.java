// 替身: 代替 ACS USB 读卡器 SDK 的 Reader。
// 这里没有读卡器: 不支持任何 USB 设备, 打不开, 卡片状态为未知, 上电和收发报 "无设备"。
package com.acs.smartcard;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

public class Reader {

    // 卡片状态
    public static final int CARD_UNKNOWN = 0;
    public static final int CARD_ABSENT = 1;
    public static final int CARD_PRESENT = 2;
    public static final int CARD_SWALLOWED = 3;
    public static final int CARD_POWERED = 4;
    public static final int CARD_NEGOTIABLE = 5;
    public static final int CARD_SPECIFIC = 6;

    // 上电动作
    public static final int CARD_POWER_DOWN = 0;
    public static final int CARD_WARM_RESET = 2;

    public static final int PROTOCOL_T0 = 1;

    public interface OnStateChangeListener {
        void onStateChange(int slotNum, int prevState, int currState);
    }

    public Reader(UsbManager manager) {
    }

    public boolean isSupported(UsbDevice device) {
        return false;
    }

    public void open(UsbDevice device) {
        throw new IllegalArgumentException("无设备");
    }

    public void close() {
    }

    public boolean isOpened() {
        return false;
    }

    public UsbDevice getDevice() {
        return null;
    }

    public int getState(int slotNum) {
        return CARD_UNKNOWN;
    }

    public byte[] power(int slotNum, int action) throws ReaderException {
        throw new ReaderException("无设备");
    }

    public int setProtocol(int slotNum, int preferredProtocols) throws ReaderException {
        throw new ReaderException("无设备");
    }

    public int transmit(int slotNum, byte[] sendBuffer, int sendBufferLength, byte[] recvBuffer,
                        int recvBufferLength) throws ReaderException {
        throw new ReaderException("无设备");
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
    }
}
