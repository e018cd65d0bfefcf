package cn.privabex.trwuliu.driver.body;

/**
 * 修改手机号
 */
public class ModifyTelRequest {
    private String oldTel;
    private String tel;

    public void setOldTel(String oldTel) {
        this.oldTel = oldTel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
