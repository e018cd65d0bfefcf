package cn.privabex.trwuliu.driver.bean;

/**
 * 注销时的银行账户
 */
public class UnsubscribeBankEntity {
    private String accountNo;
    private int balance;
    private int bankType;
    private boolean checked;
    private String companyName;

    public String getAccountNo() {
        return accountNo;
    }

    public int getBalance() {
        return balance;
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
}
