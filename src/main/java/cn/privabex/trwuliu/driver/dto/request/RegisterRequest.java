/*
 * Stores a username, a user type and a verify code once in its constructor; it has no getters or
 * setters, so the fields stay as given.
 */
package cn.privabex.trwuliu.driver.dto.request;

public class RegisterRequest {

    private String username;
    private String userType;
    private String verifyCode;

    public RegisterRequest(String username, String userType, String verifyCode) {
        this.username = username;
        this.userType = userType;
        this.verifyCode = verifyCode;
    }

}
