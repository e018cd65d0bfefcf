package cn.privabex.trwuliu.driver.oilfare.bean;

import java.io.Serializable;

/**
 * QR content and balance, both kept as strings, not numbers.
 */
public class RalriRelQrCodeEntity implements Serializable{

    public String qrcode;
    public String balance;
}
