package cn.privabex.trwuliu.driver.body;

/**
 * 提现校验
 */
public class WithdrawValidatorRequest {
    private String accountName;
    private double amount;
    private String bankName;
    private String bankNo;
    private long cardId;
    private boolean withdraw;

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public void setWithdraw(boolean withdraw) {
        this.withdraw = withdraw;
    }
}
