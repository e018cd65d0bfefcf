package cn.privabex.trwuliu.driver.oilfare.bean;

/**
 * 油卡充值账户
 */
public class AccountEntity {
    private String accountNo;
    private int bankType;
    private boolean checked;
    private String companyName;
    private String paRechargeAccountName;
    private String paRechargeAccountNo;

    public String getAccountNo() {
        return accountNo;
    }

    public int getBankType() {
        return bankType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPaRechargeAccountName() {
        return paRechargeAccountName;
    }

    public String getPaRechargeAccountNo() {
        return paRechargeAccountNo;
    }
}
