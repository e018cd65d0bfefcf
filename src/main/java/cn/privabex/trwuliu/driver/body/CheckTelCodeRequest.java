package cn.privabex.trwuliu.driver.body;

/**
 * 校验手机验证码
 */
public class CheckTelCodeRequest {
    private String code;
    private String tel;

    public void setCode(String code) {
        this.code = code;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
