package cn.privabex.trwuliu.driver.bean;

/**
 * 车辆注册信息
 */
public class CarEntity {
    private String carImg;
    private String id;
    private String issueDate;
    private String licenseAllImg;
    private String licenseImg;
    private String owner;
    private String registerDate;
    private String resLicenseImg;
    private String roadImg;
    private String useCharacter;
    private String vehicleLoadMain;
    private String vehicleLoadOther;
    private String vehicleNo;
    private String vehicleType;
    private String vin;

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setLicenseAllImg(String licenseAllImg) {
        this.licenseAllImg = licenseAllImg;
    }

    public void setLicenseImg(String licenseImg) {
        this.licenseImg = licenseImg;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public void setResLicenseImg(String resLicenseImg) {
        this.resLicenseImg = resLicenseImg;
    }

    public void setRoadImg(String roadImg) {
        this.roadImg = roadImg;
    }

    public void setUseCharacter(String useCharacter) {
        this.useCharacter = useCharacter;
    }

    public void setVehicleLoadMain(String vehicleLoadMain) {
        this.vehicleLoadMain = vehicleLoadMain;
    }

    public void setVehicleLoadOther(String vehicleLoadOther) {
        this.vehicleLoadOther = vehicleLoadOther;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
