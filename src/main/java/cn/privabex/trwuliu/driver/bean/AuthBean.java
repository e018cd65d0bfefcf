package cn.privabex.trwuliu.driver.bean;

/**
 * 认证项
 */
public class AuthBean {
    private String buttonMsg;
    private int picType;
    private String realStatus;
    private int type;
    private String url;

    public String getButtonMsg() {
        return buttonMsg;
    }

    public int getPicType() {
        return picType;
    }

    public String getRealStatus() {
        return realStatus;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
