/*
 * Carries phone-change fields. Each constructor fills a different subset and leaves the rest null,
 * or 0 for userType.
 */
package cn.privabex.trwuliu.driver.body;

public class ChangeTelBody {
    private int userType;
    private String code;
    private String oldTel;
    private String oldCode;
    private String tel;

    /**
     * Told apart from the three-string constructor by the int in second place, so argument order
     * matters when calling it.
     */
    public ChangeTelBody(String oldTel, int userType, String oldCode) {
        this.oldTel = oldTel;
        this.userType = userType;
        this.oldCode = oldCode;
    }

    public ChangeTelBody(String tel, String code, String oldTel) {
        this.tel = tel;
        this.code = code;
        this.oldTel = oldTel;
    }

    public ChangeTelBody(String tel, String code) {
        this.tel = tel;
        this.code = code;
    }

    public ChangeTelBody(String code) {
        this.code = code;
    }
}
