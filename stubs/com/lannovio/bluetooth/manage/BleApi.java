// 替身: 代替 OBU 厂商蓝牙库的 BleApi (老款 OBU 经蓝牙收发的接口, 帧协议在厂商库里, 这里没有)。
// 这里没有 OBU 设备: 卡片复位总是失败。
package com.lannovio.bluetooth.manage;

public class BleApi {

    public static boolean IccReset() {
        return false;
    }
}
