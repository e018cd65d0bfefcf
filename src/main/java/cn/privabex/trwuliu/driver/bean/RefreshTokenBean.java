package cn.privabex.trwuliu.driver.bean;

/**
 * 刷新令牌
 */
public class RefreshTokenBean {
    private String accessToken;
    private String refreshToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
