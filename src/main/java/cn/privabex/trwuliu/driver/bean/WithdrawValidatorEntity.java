/*
 * Holds the outcome of a withdrawal check: a numeric count rule, a message, and flags for
 * four-element checking, qualification and vehicle certificates, and risk control. The primitive
 * fields default to 0 and false, so an unset flag reads as a negative answer.
 */
package cn.privabex.trwuliu.driver.bean;

public class WithdrawValidatorEntity {

    /**
     * Kept as a plain int, and no range is checked here.
     */
    private int countRule;
    private boolean fourElementCheck;
    private String msg;
    private boolean needQualificationCertificate;
    private boolean needVehicleCertificate;
    private boolean riskControl;

    public int getCountRule() {
        return countRule;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isFourElementCheck() {
        return fourElementCheck;
    }

    public boolean isNeedQualificationCertificate() {
        return needQualificationCertificate;
    }

    public boolean isNeedVehicleCertificate() {
        return needVehicleCertificate;
    }

    public boolean isRiskControl() {
        return riskControl;
    }

    public void setCountRule(int countRule) {
        this.countRule = countRule;
    }

    public void setFourElementCheck(boolean fourElementCheck) {
        this.fourElementCheck = fourElementCheck;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNeedQualificationCertificate(boolean needQualificationCertificate) {
        this.needQualificationCertificate = needQualificationCertificate;
    }

    public void setNeedVehicleCertificate(boolean needVehicleCertificate) {
        this.needVehicleCertificate = needVehicleCertificate;
    }

    public void setRiskControl(boolean riskControl) {
        this.riskControl = riskControl;
    }

    @Override
    public String toString() {
        // Only fourElementCheck, msg and riskControl appear in the text. countRule and the two
        // certificate flags are left out, so logs show nothing about them.
        return "WithdrawValidatorEntity{" +
                "fourElementCheck=" + fourElementCheck +
                ", msg='" + msg + '\'' +
                ", riskControl=" + riskControl +
                '}';
    }
}
