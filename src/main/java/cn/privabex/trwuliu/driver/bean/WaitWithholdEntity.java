package cn.privabex.trwuliu.driver.bean;

/**
 * 待扣费记录
 */
public class WaitWithholdEntity {
    private String amount;
    private long createTime;
    private String orderId;
    private String orderNo;
    private int type;

    public String getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getType() {
        return type;
    }
}
