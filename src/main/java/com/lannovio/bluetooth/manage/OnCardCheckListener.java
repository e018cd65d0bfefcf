package com.lannovio.bluetooth.manage;

/**
 * 插卡检测回调, status 为 0 表示无卡
 */
public interface OnCardCheckListener {
    void onStatusChange(int status);
}
