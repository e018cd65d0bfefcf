package cn.privabex.trwuliu.driver.bean;

/**
 * 车辆登记第三步
 */
public class Stepthree {
    private String driverCardFirstlicens;
    private String driverCardImg;
    private String driverCardLicenceorg;
    private String driverCardRegDate;
    private String driverCardType;
    private String driverCardUsefullife;
    private String driverIdCard;
    private String driverIdCardAddr;
    private String driverLinkTel;
    private String driverName;
    private int driverSex;
    private String id;

    public String getDriverCardFirstlicens() {
        return driverCardFirstlicens;
    }

    public String getDriverCardImg() {
        return driverCardImg;
    }

    public void setDriverCardImg(String driverCardImg) {
        this.driverCardImg = driverCardImg;
    }

    public String getDriverCardLicenceorg() {
        return driverCardLicenceorg;
    }

    public void setDriverCardLicenceorg(String driverCardLicenceorg) {
        this.driverCardLicenceorg = driverCardLicenceorg;
    }

    public String getDriverCardRegDate() {
        return driverCardRegDate;
    }

    public String getDriverCardType() {
        return driverCardType;
    }

    public String getDriverCardUsefullife() {
        return driverCardUsefullife;
    }

    public String getDriverIdCard() {
        return driverIdCard;
    }

    public void setDriverIdCard(String driverIdCard) {
        this.driverIdCard = driverIdCard;
    }

    public String getDriverIdCardAddr() {
        return driverIdCardAddr;
    }

    public void setDriverIdCardAddr(String driverIdCardAddr) {
        this.driverIdCardAddr = driverIdCardAddr;
    }

    public String getDriverLinkTel() {
        return driverLinkTel;
    }

    public void setDriverLinkTel(String driverLinkTel) {
        this.driverLinkTel = driverLinkTel;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverSex(int driverSex) {
        this.driverSex = driverSex;
    }

    public void setId(String id) {
        this.id = id;
    }
}
