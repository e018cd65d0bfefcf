package cn.privabex.trwuliu.driver.bean;

/**
 * 定位异常上报信息
 */
public class BuglyEntity {
    private String address;
    private String addressCode;
    private String city;
    private String detail;
    private String district;
    private String driverId;
    private int errCode;
    private String errMsg;
    private double latitude;
    private int locationCount;
    private double longitude;
    private long time;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationCount(int locationCount) {
        this.locationCount = locationCount;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
