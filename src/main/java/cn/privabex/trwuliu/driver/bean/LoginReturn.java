/*
 * Holds the values a login returns together: access and refresh tokens, a token status, a
 * customize org code and config URL, and a hasLoginPassword value. Every field, including
 * tokenStatus and hasLoginPassword, is a String, so callers compare text rather than booleans or
 * numbers.
 */
package cn.privabex.trwuliu.driver.bean;

public class LoginReturn {
    private String accessToken;
    private String customizeOrgCode;
    private String customizeOrgConfigUrl;//定制化配置文件地址
    private String refreshToken;
    private String tokenStatus;
    /**
     * hasLoginPassword is a String, not a boolean; null means it was never set, which is distinct
     * from any text value.
     */
    private String hasLoginPassword;

    public String getAccessToken() {
        return accessToken;
    }

    public String getCustomizeOrgCode() {
        return customizeOrgCode;
    }

    public String getCustomizeOrgConfigUrl() {
        return customizeOrgConfigUrl;
    }

    public String getHasLoginPassword() {
        return hasLoginPassword;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenStatus() {
        return tokenStatus;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCustomizeOrgCode(String customizeOrgCode) {
        this.customizeOrgCode = customizeOrgCode;
    }

    public void setCustomizeOrgConfigUrl(String customizeOrgConfigUrl) {
        this.customizeOrgConfigUrl = customizeOrgConfigUrl;
    }

    public void setHasLoginPassword(String hasLoginPassword) {
        this.hasLoginPassword = hasLoginPassword;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setTokenStatus(String tokenStatus) {
        this.tokenStatus = tokenStatus;
    }
}
