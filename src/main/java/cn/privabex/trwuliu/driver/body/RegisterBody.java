/*
 * Bundles a username, user type and verification code, set once in the constructor; with no
 * getters or setters, the fields cannot be changed afterwards.
 */
package cn.privabex.trwuliu.driver.body;

public class RegisterBody {
    private String username;
    private String userType;
    private String verifyCode;
    private String telephone;

    public RegisterBody(String username, String userType, String verifyCode) {
        this.username = username;
        this.userType = userType;
        this.verifyCode = verifyCode;
    }
}
