package cn.privabex.trwuliu.driver.bean;

/**
 * 提前结算申请结果
 */
public class CreditOrderResultBean {
    private String amount;
    private String applyNo;
    private String bankName;
    private String bankNo;
    private int orderNum;

    public String getAmount() {
        return amount;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public int getOrderNum() {
        return orderNum;
    }
}
