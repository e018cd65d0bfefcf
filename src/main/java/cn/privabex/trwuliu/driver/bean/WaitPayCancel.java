package cn.privabex.trwuliu.driver.bean;

/**
 * 取消待支付订单结果
 */
public class WaitPayCancel {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
