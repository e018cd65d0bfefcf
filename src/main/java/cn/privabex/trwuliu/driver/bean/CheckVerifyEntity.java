package cn.privabex.trwuliu.driver.bean;

/**
 * 核验结果
 */
public class CheckVerifyEntity {
    private String msg;
    private boolean status;

    public String getMsg() {
        return msg;
    }

    public boolean getStatus() {
        return status;
    }
}
