package cn.privabex.trwuliu.driver.body;

/**
 * 余额支付
 */
public class AccountPayRequest {
    private String orderId;
    private String password;
    private Position position;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPosition(Position position) {
        this.position = position;
    }
}
