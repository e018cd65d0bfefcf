// 替身: 代替升腾 POS SDK 的非接读卡 AIDL 接口 AidlRFCard (厂商库, 这里没有)。
// 句柄原本由升腾的系统服务给出; 这里没有这项服务, 应用拿不到句柄, 只按类型使用它。
package com.centerm.smartpos.aidl.rfcard;

import android.os.IInterface;
import android.os.RemoteException;

public interface AidlRFCard extends IInterface {

    void open() throws RemoteException;

    void reset() throws RemoteException;

    void halt() throws RemoteException;

    byte status() throws RemoteException;

    byte[] send(byte[] apdu) throws RemoteException;
}
