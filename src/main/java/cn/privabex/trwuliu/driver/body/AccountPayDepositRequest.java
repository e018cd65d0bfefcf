package cn.privabex.trwuliu.driver.body;

/**
 * 余额支付保证金
 */
public class AccountPayDepositRequest {
    private double amount;
    private String password;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
