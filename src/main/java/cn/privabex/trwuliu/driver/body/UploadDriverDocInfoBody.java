package cn.privabex.trwuliu.driver.body;

/**
 * 司机证件资料
 */
public class UploadDriverDocInfoBody {
    private String addr;
    private String certificate;
    private String driverName;
    private String endTime;
    private String fontCardImg;
    private String idcard;
    private String licenceEndTime;
    private String licenceNo;
    private String licenceStartTime;
    private String licenseImg;
    private String nation;
    private String resCardImg;
    private String roadQualificationImg;
    private int roadQualificationVerifyStatus;
    private String sex;
    private String startTime;
    private int type;
    private String vehicleClass;

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFontCardImg(String fontCardImg) {
        this.fontCardImg = fontCardImg;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setLicenceEndTime(String licenceEndTime) {
        this.licenceEndTime = licenceEndTime;
    }

    public void setLicenceNo(String licenceNo) {
        this.licenceNo = licenceNo;
    }

    public void setLicenceStartTime(String licenceStartTime) {
        this.licenceStartTime = licenceStartTime;
    }

    public void setLicenseImg(String licenseImg) {
        this.licenseImg = licenseImg;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setResCardImg(String resCardImg) {
        this.resCardImg = resCardImg;
    }

    public void setRoadQualificationImg(String roadQualificationImg) {
        this.roadQualificationImg = roadQualificationImg;
    }

    public void setRoadQualificationVerifyStatus(int roadQualificationVerifyStatus) {
        this.roadQualificationVerifyStatus = roadQualificationVerifyStatus;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVehicleClass(String vehicleClass) {
        this.vehicleClass = vehicleClass;
    }
}
