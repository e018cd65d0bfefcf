/*
 * Holds an oil account recharge: account type, amount, company id and open id. accountType is a
 * boxed Integer that may stay null. amount is a double, so decimal amounts are subject to binary
 * rounding.
 */
package cn.privabex.trwuliu.driver.body;

public class OilAccountRechargeRequest {

    private Integer accountType;
    private double amount;
    private long companyId;
    private String openId;

    public Integer getAccountType() {
        return accountType;
    }

    public double getAmount() {
        return amount;
    }

    public long getCompanyId() {
        return companyId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
