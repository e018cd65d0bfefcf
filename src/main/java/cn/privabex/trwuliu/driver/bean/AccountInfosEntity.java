package cn.privabex.trwuliu.driver.bean;

/**
 * 收款账户信息
 */
public class AccountInfosEntity {
    private String accountNo;
    private int bankType;
    private long companyId;
    private String companyName;
    private int companyType;
    private double mainBalance;

    public String getAccountNo() {
        return accountNo;
    }

    public int getBankType() {
        return bankType;
    }

    public long getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getCompanyType() {
        return companyType;
    }

    public double getMainBalance() {
        return mainBalance;
    }
}
