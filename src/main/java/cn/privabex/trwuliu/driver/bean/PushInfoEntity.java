package cn.privabex.trwuliu.driver.bean;

/**
 * 轨迹上报参数
 */
public class PushInfoEntity {
    private String account;
    private String env;
    private String name;
    private boolean needUpload;
    private String secret;

    public String getAccount() {
        return account;
    }

    public String getEnv() {
        return env;
    }

    public String getName() {
        return name;
    }

    public boolean isNeedUpload() {
        return needUpload;
    }

    public String getSecret() {
        return secret;
    }
}
