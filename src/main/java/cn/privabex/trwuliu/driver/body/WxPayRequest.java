package cn.privabex.trwuliu.driver.body;

/**
 * 微信支付
 */
public class WxPayRequest {
    private String orderId;
    private Position position;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPosition(Position position) {
        this.position = position;
    }
}
