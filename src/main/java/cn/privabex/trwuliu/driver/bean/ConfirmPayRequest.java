package cn.privabex.trwuliu.driver.bean;

/**
 * 确认支付请求
 */
public class ConfirmPayRequest {
    private long id;
    private String payPassword;
    private int payStatus;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
