package cn.privabex.trwuliu.driver.bean;

/**
 * 登录令牌
 */
public class TokenBean {
    private String accessToken;
    private String customizeOrgCode;
    private String customizeOrgConfigUrl;
    private boolean hasLoginPassword;
    private String refreshToken;
    private String tokenStatus;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getCustomizeOrgCode() {
        return customizeOrgCode;
    }

    public void setCustomizeOrgCode(String customizeOrgCode) {
        this.customizeOrgCode = customizeOrgCode;
    }

    public String getCustomizeOrgConfigUrl() {
        return customizeOrgConfigUrl;
    }

    public void setCustomizeOrgConfigUrl(String customizeOrgConfigUrl) {
        this.customizeOrgConfigUrl = customizeOrgConfigUrl;
    }

    public boolean isHasLoginPassword() {
        return hasLoginPassword;
    }

    public void setHasLoginPassword(boolean hasLoginPassword) {
        this.hasLoginPassword = hasLoginPassword;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTokenStatus() {
        return tokenStatus;
    }

    public void setTokenStatus(String tokenStatus) {
        this.tokenStatus = tokenStatus;
    }
}
