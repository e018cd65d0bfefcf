package cn.privabex.trwuliu.driver.body;

/**
 * 临时行驶证
 */
public class TempLicenseImgBody {
    private long driverId;
    private String endTime;
    private long id;
    private String tempLicenseImg;
    private String vehicleNo;

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTempLicenseImg(String tempLicenseImg) {
        this.tempLicenseImg = tempLicenseImg;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
