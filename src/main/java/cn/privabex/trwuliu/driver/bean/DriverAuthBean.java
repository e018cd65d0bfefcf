/*
 * Holds licence start and end dates, licence and road-qualification image references and a vehicle
 * class. The two date setters normalise their input, while the other setters store values as
 * given.
 */
package cn.privabex.trwuliu.driver.bean;

import android.text.TextUtils;

import cn.privabex.trwuliu.driver.utils.Utils;

public class DriverAuthBean {
    private String licenceEndTime;
    private String licenceStartTime;
    private String licenseImg;
    private String roadQualificationImg;
    private String vehicleClass;

    public String getLicenceEndTime() {
        return licenceEndTime;
    }

    public String getLicenceStartTime() {
        return licenceStartTime;
    }

    public String getLicenseImg() {
        return licenseImg;
    }

    public String getRoadQualificationImg() {
        return roadQualificationImg;
    }

    public String getVehicleClass() {
        return vehicleClass;
    }

    public void setLicenceEndTime(String licenceEndTime) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either input clears
        // the field to null instead of being passed to the formatter.
        if (TextUtils.isEmpty(licenceEndTime)) {
            this.licenceEndTime = null;
        } else {
            // Non-empty input is stored exactly as Utils.UformatDate returns it, so
            // getLicenceEndTime gives that result, not the raw string that was set.
            this.licenceEndTime = Utils.UformatDate(licenceEndTime);
        }
    }

    public void setLicenceStartTime(String licenceStartTime) {
        if (TextUtils.isEmpty(licenceStartTime)) {
            this.licenceStartTime = null;
        } else {
            this.licenceStartTime = Utils.UformatDate(licenceStartTime);
        }
    }

    public void setLicenseImg(String licenseImg) {
        this.licenseImg = licenseImg;
    }

    public void setRoadQualificationImg(String roadQualificationImg) {
        this.roadQualificationImg = roadQualificationImg;
    }

    public void setVehicleClass(String vehicleClass) {
        this.vehicleClass = vehicleClass;
    }
}
