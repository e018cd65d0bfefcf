package cn.privabex.trwuliu.driver.bean;

/**
 * 待扣费账户
 */
public class BrivoVanEntity {
    private String amount;
    private String bankAccount;
    private String bankName;
    private long billingCid;
    private String name;

    public String getAmount() {
        return amount;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankName() {
        return bankName;
    }

    public long getBillingCid() {
        return billingCid;
    }

    public String getName() {
        return name;
    }
}
