package cn.privabex.trwuliu.driver.bean;

/**
 * 银行卡绑定状态
 */
public class BankCardDataBean {
    private String msg;
    private int status;

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }
}
