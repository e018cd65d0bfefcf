package cn.privabex.trwuliu.driver.bean;

/**
 * 风控校验结果
 */
public class RiskVerifyEntity {
    private int appTrackStatus;
    private String msg;
    private Boolean result;

    public int getAppTrackStatus() {
        return appTrackStatus;
    }

    public String getMsg() {
        return msg;
    }

    public Boolean getResult() {
        return result;
    }
}
