package cn.privabex.trwuliu.driver.oilfare.bean;

import java.io.Serializable;

/**
 * Response wrapper for a QR payment result: a code plus its entity.
 */
public class RalriRelQrResultBean implements Serializable{

    public int code;
    public RalriRelQrResultEntity entity;
}
