package cn.privabex.trwuliu.driver.body;

/**
 * 更换手机号
 */
public class ChangePhoneBody {
    private String code;
    private String tel;

    public void setCode(String code) {
        this.code = code;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
