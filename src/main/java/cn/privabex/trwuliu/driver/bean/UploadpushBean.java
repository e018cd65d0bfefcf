package cn.privabex.trwuliu.driver.bean;

/**
 * 上报推送标识
 */
public class UploadpushBean {
    private String appId;
    private String pushId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
