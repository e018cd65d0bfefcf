package cn.privabex.trwuliu.driver.bean;

/**
 * 接单需缴保证金的信息
 */
public class ApplyOrderCashDepositEntity {
    private int applyInfo;
    private long orderId;

    public int getApplyInfo() {
        return applyInfo;
    }

    public long getOrderId() {
        return orderId;
    }
}
