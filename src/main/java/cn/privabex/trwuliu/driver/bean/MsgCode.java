package cn.privabex.trwuliu.driver.bean;

/**
 * 获取验证码请求
 */
public class MsgCode {
    private String telephone;
    private String userType;
    private String username;

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
