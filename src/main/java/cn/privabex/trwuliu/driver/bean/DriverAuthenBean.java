package cn.privabex.trwuliu.driver.bean;

/**
 * 司机认证提交
 */
public class DriverAuthenBean {
    private String birthday;
    private String driveImagePath;
    private String firstlicens;
    private String idcardaddress;
    private String identityCard;
    private String licenceorg;
    private String licenseType;
    private String opposite;
    private String positive;
    private String rtblimgurl;
    private String rtblno;
    private String sex;
    private String starttime;
    private String telphone;
    private String usefullife;
    private String userName;

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDriveImagePath(String driveImagePath) {
        this.driveImagePath = driveImagePath;
    }

    public void setFirstlicens(String firstlicens) {
        this.firstlicens = firstlicens;
    }

    public void setIdcardaddress(String idcardaddress) {
        this.idcardaddress = idcardaddress;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setLicenceorg(String licenceorg) {
        this.licenceorg = licenceorg;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public void setOpposite(String opposite) {
        this.opposite = opposite;
    }

    public void setPositive(String positive) {
        this.positive = positive;
    }

    public void setRtblimgurl(String rtblimgurl) {
        this.rtblimgurl = rtblimgurl;
    }

    public void setRtblno(String rtblno) {
        this.rtblno = rtblno;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setUsefullife(String usefullife) {
        this.usefullife = usefullife;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
