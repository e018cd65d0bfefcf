package cn.privabex.trwuliu.driver.bean;

/**
 * 可提前结算的运单
 */
public class OrderCreditBean {
    private double amount;
    private boolean checked;
    private long id;
    private long orderId;
    private String orderNo;

    public double getAmount() {
        return amount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getId() {
        return id;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
