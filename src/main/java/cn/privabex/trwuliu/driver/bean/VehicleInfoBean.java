/*
 * Carries one vehicle's info fields with plain getters and setters; the comment above endTime
 * shows a sample record. endTime is a boxed Long, so a missing value, like the sample's null,
 * stays null. The temp-licence flag can be read through getIsTempLicense or isTempLicense and
 * written through setTempLicense or setIsTempLicense, and all four touch the same field.
 */
package cn.privabex.trwuliu.driver.bean;

public class VehicleInfoBean {

    /**
     * endTime : null
     * isTempLicense : false
     * transCard :
     * useCharacter :
     * vehicleLoad : 23
     * vehicleLoadMain : 2
     * vehicleNo :
     * vehicleTonnage : 34.0
     * vehicleType : 1
     */

    private Long endTime;
    /**
     * Not in the sample above; null until setFuelType runs.
     */
    private String fuelType;
    private boolean isTempLicense;
    private String transCard;
    private String useCharacter;
    private String vehicleLoad;
    private String vehicleLoadMain;
    private String vehicleNo;
    private String vehicleTonnage;
    private String vehicleType;

    /**
     * May return null, as the sample shows; unboxing that into a long throws NullPointerException,
     * so check first.
     */
    public Long getEndTime() {
        return endTime;
    }

    public String getFuelType() {
        return fuelType;
    }

    public boolean getIsTempLicense() {
        return isTempLicense;
    }

    public String getTransCard() {
        return transCard;
    }

    public String getUseCharacter() {
        return useCharacter;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public String getVehicleLoadMain() {
        return vehicleLoadMain;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleTonnage() {
        return vehicleTonnage;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public boolean isTempLicense() {
        return isTempLicense;
    }

    public void setTempLicense(boolean tempLicense) {
        isTempLicense = tempLicense;
    }

    /**
     * Second writer for isTempLicense with the same effect as setTempLicense:
     * setIsTempLicense(true) makes both isTempLicense() and getIsTempLicense() return true.
     */
    public void setIsTempLicense(boolean tempLicense) {
        isTempLicense = tempLicense;
    }

    public void setTransCard(String transCard) {
        this.transCard = transCard;
    }

    public void setUseCharacter(String useCharacter) {
        this.useCharacter = useCharacter;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public void setVehicleLoadMain(String vehicleLoadMain) {
        this.vehicleLoadMain = vehicleLoadMain;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setVehicleTonnage(String vehicleTonnage) {
        this.vehicleTonnage = vehicleTonnage;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
