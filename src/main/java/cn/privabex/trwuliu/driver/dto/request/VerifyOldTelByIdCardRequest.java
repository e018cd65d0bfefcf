/*
 * Stores an id card string and a phone number once, with no accessors.
 */
package cn.privabex.trwuliu.driver.dto.request;

public class VerifyOldTelByIdCardRequest {

    private String idcard;
    private String tel;

    public VerifyOldTelByIdCardRequest(String idcard, String tel) {
        this.idcard = idcard;
        this.tel = tel;
    }

}
