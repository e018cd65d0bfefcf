/*
 * Holds two Strings, billingParty and seal, as a Serializable bean with plain accessors, no
 * validation and no derived state.
 */
package cn.privabex.trwuliu.driver.bean;

import java.io.Serializable;

public class ContractCompanyInfo implements Serializable {
    private String billingParty;//   签署委托方甲方名称 委托方
    private String seal;//印章
    
    public String getBillingParty() {
        return billingParty;
    }
    
    public String getSeal() {
        return seal;
    }
    
    public void setBillingParty(String billingParty) {
        this.billingParty = billingParty;
    }
    
    public void setSeal(String seal) {
        this.seal = seal;
    }
}
