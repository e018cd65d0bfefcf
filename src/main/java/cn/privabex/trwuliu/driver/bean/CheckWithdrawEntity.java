/*
 * Holds two boolean requirement flags with plain accessors. Both are primitives, so an instance
 * that is never filled in reports false for each flag rather than null.
 */
package cn.privabex.trwuliu.driver.bean;

public class CheckWithdrawEntity {
    private boolean needQualificationCertificate;
    private boolean needVehicleCertificate;

    public boolean isNeedQualificationCertificate() {
        return needQualificationCertificate;
    }

    public boolean isNeedVehicleCertificate() {
        return needVehicleCertificate;
    }

    public void setNeedQualificationCertificate(boolean needQualificationCertificate) {
        this.needQualificationCertificate = needQualificationCertificate;
    }

    public void setNeedVehicleCertificate(boolean needVehicleCertificate) {
        this.needVehicleCertificate = needVehicleCertificate;
    }
}
