package cn.privabex.trwuliu.driver.bean;

/**
 * 保证金原因选项
 */
public class CashDepositReasonEntity {
    private String reason;
    private boolean select;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
