/*
 * Holds a verification code and a password in public fields; the no-argument constructor leaves
 * both null for later assignment.
 */
package cn.privabex.trwuliu.driver.body;

import java.io.Serializable;

public class RequestSetPayPwdBody implements Serializable{
    public String verifyCode;
    public String password;

    public RequestSetPayPwdBody(String verifyCode, String password) {
        this.verifyCode = verifyCode;
        this.password = password;
    }

    public RequestSetPayPwdBody() {
    }
}
