package cn.privabex.trwuliu.driver.bean;

/**
 * 车辆登记第二步
 */
public class StepTwo {
    private int authType;
    private String drivingLicenseImg;
    private String drivingLicenseNo;
    private String id;
    private String roadTransportNo;
    private String taxiLicenseImg;
    private String taxiLicenseNo;
    private String vehicleGradeImg;
    private String vehicleGradeNo;
    private String vehicleImg;

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getDrivingLicenseImg() {
        return drivingLicenseImg;
    }

    public void setDrivingLicenseImg(String drivingLicenseImg) {
        this.drivingLicenseImg = drivingLicenseImg;
    }

    public String getDrivingLicenseNo() {
        return drivingLicenseNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoadTransportNo() {
        return roadTransportNo;
    }

    public void setRoadTransportNo(String roadTransportNo) {
        this.roadTransportNo = roadTransportNo;
    }

    public String getTaxiLicenseImg() {
        return taxiLicenseImg;
    }

    public void setTaxiLicenseImg(String taxiLicenseImg) {
        this.taxiLicenseImg = taxiLicenseImg;
    }

    public String getTaxiLicenseNo() {
        return taxiLicenseNo;
    }

    public void setTaxiLicenseNo(String taxiLicenseNo) {
        this.taxiLicenseNo = taxiLicenseNo;
    }

    public String getVehicleGradeImg() {
        return vehicleGradeImg;
    }

    public void setVehicleGradeImg(String vehicleGradeImg) {
        this.vehicleGradeImg = vehicleGradeImg;
    }

    public String getVehicleGradeNo() {
        return vehicleGradeNo;
    }

    public String getVehicleImg() {
        return vehicleImg;
    }

    public void setVehicleImg(String vehicleImg) {
        this.vehicleImg = vehicleImg;
    }
}
