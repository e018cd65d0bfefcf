package cn.privabex.trwuliu.driver.bean;

/**
 * 提前结算记录
 */
public class CreditQueryBean {
    private String amount;
    private String applyNo;
    private long applyTime;
    private long payTime;
    private int status;

    public String getAmount() {
        return amount;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public int getStatus() {
        return status;
    }
}
