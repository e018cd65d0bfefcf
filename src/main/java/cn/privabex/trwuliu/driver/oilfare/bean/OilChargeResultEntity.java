/*
 * Serializable holder for a charge result: card number, amount kept as text, and a long applyTime.
 */
package cn.privabex.trwuliu.driver.oilfare.bean;

import java.io.Serializable;

public class OilChargeResultEntity implements Serializable {

    public long applyTime;
    public String cardNo;
    public String rechargeAmount;
}
