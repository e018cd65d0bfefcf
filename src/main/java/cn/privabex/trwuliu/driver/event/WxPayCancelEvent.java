package cn.privabex.trwuliu.driver.event;

/**
 * 微信支付取消事件
 */
public class WxPayCancelEvent {
    private String errCode;

    public String getErrCode() {
        return errCode;
    }
}
