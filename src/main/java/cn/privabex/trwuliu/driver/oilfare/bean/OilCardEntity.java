/*
 * Serializable public-field holder for one oil card: number, type, status codes, supplier, and a
 * recharge amount kept as a String.
 */
package cn.privabex.trwuliu.driver.oilfare.bean;

import java.io.Serializable;

public class OilCardEntity implements Serializable{

    public int auditStatus;
    public String cardNo;
    public int cardType;
    public long id;
    public String rechargeAmount;
    public int status;
    public int supplierId;
    public String supplierName;
}
