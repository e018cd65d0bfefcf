package cn.privabex.trwuliu.driver.bean;

/**
 * 重新支付
 */
public class Payagain {
    private String bankCardId;
    private String bankId;
    private String bankType;
    private String billId;
    private String id;

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setId(String id) {
        this.id = id;
    }
}
