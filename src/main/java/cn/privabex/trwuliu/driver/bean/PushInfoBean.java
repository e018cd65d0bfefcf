package cn.privabex.trwuliu.driver.bean;

/**
 * 轨迹上报参数
 */
public class PushInfoBean {
    private String account;
    private String env;
    private boolean needUpload;
    private String secret;

    public String getAccount() {
        return account;
    }

    public String getEnv() {
        return env;
    }

    public boolean isNeedUpload() {
        return needUpload;
    }

    public String getSecret() {
        return secret;
    }
}
