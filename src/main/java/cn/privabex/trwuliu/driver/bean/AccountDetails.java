/*
 * Holds one company's amounts (freight, oil fee and insurance money) together with the company id
 * and name. It is a plain mutable holder with no checks on its values: the numbers start at zero
 * and the name starts null until a setter or a data mapper fills them.
 */
package cn.privabex.trwuliu.driver.bean;

/**
 * 账单明细
 */

public class AccountDetails {
    private long companyId;
    private String companyName;
    private double freight;
    private double insureMoney;
    private double oilFee;

    public AccountDetails() {
    }

    public long getCompanyId() {
        return this.companyId;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public double getFreight() {
        return this.freight;
    }

    public double getInsureMoney() {
        return this.insureMoney;
    }

    public double getOilFee() {
        return this.oilFee;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public void setInsureMoney(double insureMoney) {
        this.insureMoney = insureMoney;
    }

    public void setOilFee(double oilFee) {
        this.oilFee = oilFee;
    }

    /**
     * Includes every field, with the company name in single quotes. It is meant for logging only.
     */
    public String toString() {
        return "AccountDetails{companyId=" + this.companyId + ", companyName='" + this.companyName + '\'' + ", freight=" + this.freight + ", oilFee=" + this.oilFee + ", insureMoney=" + this.insureMoney + '}';
    }
}
