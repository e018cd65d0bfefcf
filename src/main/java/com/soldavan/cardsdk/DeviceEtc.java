package com.soldavan.cardsdk;

public class DeviceEtc {
    /**
     * Empty by default, never null.
     */
    public String mDevId = "";  //Etc设备ID

    public boolean isNeedVerify = false; //验证标志：false 不需要验证签名 true 需要验证签名
}
