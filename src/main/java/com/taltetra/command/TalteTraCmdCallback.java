/*
 * Abstract base for command callbacks: each of its three hooks (error code, operation message,
 * Bluetooth connected) has an empty default body, so a subclass overrides only the events it cares
 * about.
 */
package com.taltetra.command;

public abstract class TalteTraCmdCallback {
    //出现错误
    public void onTalteTraGetErr(int errcode) {}
    //控制状态
    public void onTalteTraGetOperationMessage(String message) {}
    //外部 回调函数，实现外部，功能【当蓝牙连接成功之后，执行相应的操作】
    public void onTalteTraConnectBluetoothSuc() {}
}
