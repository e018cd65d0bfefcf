package cn.privabex.trwuliu.driver.dto.request;

/**
 * 登录
 */
public class LoginRequest {
    private String password;
    private String userType;
    private String username;
    private String verifyCode;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
