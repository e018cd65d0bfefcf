package cn.privabex.trwuliu.driver.bean;

/**
 * 个人认证提交
 */
public class PersonalBean {
    private String birthday;
    private String idcardsImagePath;
    private String identityCard;
    private String rtblimgurl;
    private String rtblno;
    private String sex;
    private String telphone;
    private String userName;

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setIdcardsImagePath(String idcardsImagePath) {
        this.idcardsImagePath = idcardsImagePath;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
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

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
