package cn.privabex.trwuliu.driver.bean;

/**
 * 接单申请状态
 */
public class ApplyOrderBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
