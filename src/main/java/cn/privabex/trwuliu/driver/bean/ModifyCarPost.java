package cn.privabex.trwuliu.driver.bean;

/**
 * 修改车辆提交
 */
public class ModifyCarPost {
    private String desc3;
    private String drivingTime;
    private String id;
    private String opercode;
    private String operimage;
    private String registimage;
    private String roadtransportcode;
    private String vehiHeadImgPath;
    private String vehiHeight;
    private String vehiLength;
    private String vehiLicenseImgPath;
    private String vehiOwnerName;
    private String vehiOwnerTel;
    private String vehiWeight;
    private String vehiWidth;
    private String vehicleNo;
    private String vehiclePrefix;
    private String vehicleType;
    private String vehicleTypeName;

    public void setDesc3(String desc3) {
        this.desc3 = desc3;
    }

    public void setDrivingTime(String drivingTime) {
        this.drivingTime = drivingTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOpercode(String opercode) {
        this.opercode = opercode;
    }

    public void setOperimage(String operimage) {
        this.operimage = operimage;
    }

    public void setRegistimage(String registimage) {
        this.registimage = registimage;
    }

    public void setRoadtransportcode(String roadtransportcode) {
        this.roadtransportcode = roadtransportcode;
    }

    public void setVehiHeadImgPath(String vehiHeadImgPath) {
        this.vehiHeadImgPath = vehiHeadImgPath;
    }

    public void setVehiHeight(String vehiHeight) {
        this.vehiHeight = vehiHeight;
    }

    public void setVehiLength(String vehiLength) {
        this.vehiLength = vehiLength;
    }

    public void setVehiLicenseImgPath(String vehiLicenseImgPath) {
        this.vehiLicenseImgPath = vehiLicenseImgPath;
    }

    public void setVehiOwnerName(String vehiOwnerName) {
        this.vehiOwnerName = vehiOwnerName;
    }

    public void setVehiOwnerTel(String vehiOwnerTel) {
        this.vehiOwnerTel = vehiOwnerTel;
    }

    public void setVehiWeight(String vehiWeight) {
        this.vehiWeight = vehiWeight;
    }

    public void setVehiWidth(String vehiWidth) {
        this.vehiWidth = vehiWidth;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setVehiclePrefix(String vehiclePrefix) {
        this.vehiclePrefix = vehiclePrefix;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }
}
