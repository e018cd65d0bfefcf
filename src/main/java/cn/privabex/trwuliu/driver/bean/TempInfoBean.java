/*
 * Describes a vehicle that may run on a temporary licence: its plate number, ids, an end time, a
 * temporary-document object and the temporary-licence flag.
 */
package cn.privabex.trwuliu.driver.bean;

/**
 * 临牌车辆
 */

public class TempInfoBean {

    /**
     * Ids and end time are boxed Long, so they read as null rather than 0 when never set, and
     * callers unboxing them must check for null first.
     */
    private Long bindId;
    private Long endTime;
    private Long id;
    private boolean isTempLicense;
    private String vehicleNo;
    private TempDocBean tempDoc;

    public Long getBindId() {
        return bindId;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getId() {
        return id;
    }

    /**
     * This getter and isTempLicense below return the same field, and both setters write it, so
     * either accessor naming sees one shared value.
     */
    public boolean getIsTempLicense() {
        return isTempLicense;
    }

    public TempDocBean getTempDoc() {
        return tempDoc;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public boolean isTempLicense() {
        return isTempLicense;
    }

    public void setBindId(Long bindId) {
        this.bindId = bindId;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsTempLicense(boolean tempLicense) {
        isTempLicense = tempLicense;
    }

    public void setTempDoc(TempDocBean tempDoc) {
        this.tempDoc = tempDoc;
    }

    public void setTempLicense(boolean tempLicense) {
        isTempLicense = tempLicense;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }


}
