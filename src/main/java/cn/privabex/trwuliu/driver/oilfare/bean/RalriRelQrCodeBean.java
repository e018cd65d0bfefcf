package cn.privabex.trwuliu.driver.oilfare.bean;

import java.io.Serializable;

/**
 * Response wrapper holding a result code and the QR payload in entity.
 */
public class RalriRelQrCodeBean implements Serializable{

    public int code;
    public RalriRelQrCodeEntity entity;
}
