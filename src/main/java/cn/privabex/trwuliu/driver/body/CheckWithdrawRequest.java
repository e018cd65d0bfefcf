/*
 * Wraps one verifyCertificate flag, given at construction and changeable later through the setter.
 */
package cn.privabex.trwuliu.driver.body;

public class CheckWithdrawRequest {

    /**
     * verifyCertificate : true
     */

    private boolean verifyCertificate;

    /**
     * No no-argument constructor exists, so every instance starts with an explicit flag.
     */
    public CheckWithdrawRequest(boolean verifyCertificate) {
        this.verifyCertificate = verifyCertificate;
    }

    public boolean isVerifyCertificate() {
        return verifyCertificate;
    }

    public void setVerifyCertificate(boolean verifyCertificate) {
        this.verifyCertificate = verifyCertificate;
    }
}
