// 替身: 代替 ACS 读卡器 SDK (com.acs.smartcard, 厂商库, 这里没有) 的 ReaderException。
package com.acs.smartcard;

public class ReaderException extends Exception {

    public ReaderException(String message) {
        super(message);
    }
}
