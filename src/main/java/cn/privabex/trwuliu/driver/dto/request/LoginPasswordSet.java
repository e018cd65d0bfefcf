package cn.privabex.trwuliu.driver.dto.request;

/**
 * 设置登录密码
 */
public class LoginPasswordSet {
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

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
