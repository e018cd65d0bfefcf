package cn.privabex.trwuliu.driver.oilfare.bean;

import java.io.Serializable;

/**
 * Payment outcome. The amount is text and the status is an int code.
 */
public class RalriRelQrResultEntity implements Serializable{

    public String amount;

    public int status;
}
