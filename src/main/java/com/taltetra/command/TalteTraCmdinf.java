/*
 * Declares a single Bluetooth connect operation whose outcome is reported through the supplied
 * TalteTraCmdCallback hooks.
 */
package com.taltetra.command;

public interface TalteTraCmdinf {
    //外部可以调用，外部可以实现该功能，连接蓝牙
    public void TalteTraConnectBluetooth(TalteTraCmdCallback cmdCallback);

}
