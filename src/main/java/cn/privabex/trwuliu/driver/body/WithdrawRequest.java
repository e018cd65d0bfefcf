package cn.privabex.trwuliu.driver.body;

/**
 * 提现
 */
public class WithdrawRequest {
    private String accountName;
    private double amount;
    private String bankName;
    private String bankNo;
    private int bankType;
    private long cardId;
    private long companyId;
    private String payPassword;
    private String requestNo;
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

    public void setBankType(int bankType) {
        this.bankType = bankType;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public void setWithdraw(boolean withdraw) {
        this.withdraw = withdraw;
    }
}
