/*
 * Groups status values about driver and vehicle documents: boolean document flags, int verify and
 * lack statuses, a vehicleId, a message and a temporary-license flag. Every field is plain storage
 * behind getters and setters, so any meaning of the int codes comes from the code that sets them.
 * Booleans default to false and ints to 0, which means an unset status reads the same as a real
 * false or 0.
 */
package cn.privabex.trwuliu.driver.bean;

public class LackOfLicenseInfoBean {
    private boolean driverDocStatus;
    private int driverVerifyStatus;
    private boolean forgetTag;
    private int lackStatus;
    private String msg;
    private boolean status;
    private boolean vehicleDocStatus;
    private long vehicleId;
    private int vehicleVerifyStatus;
    /**
     * The accessors are isTempLicense and setTempLicense, so bean-style property naming sees a
     * property tempLicense rather than isTempLicense.
     */
    private  boolean isTempLicense;


    public boolean isTempLicense() {
        return isTempLicense;
    }

    public void setTempLicense(boolean tempLicense) {
        isTempLicense = tempLicense;
    }

    public boolean isDriverDocStatus() {
        return driverDocStatus;
    }

    public int getDriverVerifyStatus() {
        return driverVerifyStatus;
    }

    public boolean isForgetTag() {
        return forgetTag;
    }

    public int getLackStatus() {
        return lackStatus;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the raw status field; it is not derived from the document or verify fields.
     */
    public boolean isStatus() {
        return status;
    }

    public boolean isVehicleDocStatus() {
        return vehicleDocStatus;
    }

    public long getVehicleId() {
        return vehicleId;
    }

    public int getVehicleVerifyStatus() {
        return vehicleVerifyStatus;
    }

    public void setDriverDocStatus(boolean driverDocStatus) {
        this.driverDocStatus = driverDocStatus;
    }

    public void setDriverVerifyStatus(int driverVerifyStatus) {
        this.driverVerifyStatus = driverVerifyStatus;
    }

    public void setForgetTag(boolean forgetTag) {
        this.forgetTag = forgetTag;
    }

    public void setLackStatus(int lackStatus) {
        this.lackStatus = lackStatus;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setVehicleDocStatus(boolean vehicleDocStatus) {
        this.vehicleDocStatus = vehicleDocStatus;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleVerifyStatus(int vehicleVerifyStatus) {
        this.vehicleVerifyStatus = vehicleVerifyStatus;
    }
}
