/*
 * Holds one driver's personal profile: contact details, identity and licence image references,
 * verification and real-name status, and three boolean flags. Most getters return the stored field
 * unchanged. The getters for the licence image, road qualification image, verification status,
 * real reason and remark instead turn a null into a default and write that default back into the
 * field. No setter checks its argument, so each field keeps whatever was last assigned to it.
 */
package cn.privabex.trwuliu.driver.bean;

public class PersonMsgEntity {
    private String addr;
    private boolean black;
    private String contactsTel;
    private boolean del;
    private String driverName;
    private String driverNo;
    private String driverTel;
    private boolean enabled;
    private String fontCardImg;
    /**
     * Stored as a primitive long, so an entity whose id was never set reads as 0 rather than null.
     */
    private long id;
    private String licenseImg;
    private String realReason;
    private String realStatus;
    private String remark;
    private String resCardImg;
    private String roadQualificationImg;
    private String sex;
    private String verifyStatus;

    public String getAddr() {
        return this.addr;
    }

    public String getContactsTel() {
        return this.contactsTel;
    }

    public String getDriverName() {
        return this.driverName;
    }

    public String getDriverNo() {
        return this.driverNo;
    }

    public String getDriverTel() {
        return this.driverTel;
    }

    public String getFontCardImg() {
        return this.fontCardImg;
    }

    public long getId() {
        return this.id;
    }

    /**
     * Replaces a null path with the empty string and keeps it in the field, so this getter never
     * returns null. An empty value passed to setLicenseImg is returned as is.
     */
    public String getLicenseImg() {
        if (this.licenseImg == null) {
            this.licenseImg = "";
        }
        return this.licenseImg;
    }

    /**
     * A null reason is replaced by a fixed fallback text, and that text is stored in the field.
     * The default therefore stays in place until setRealReason is called again. An empty string is
     * not null and is returned unchanged.
     */
    public String getRealReason() {
        if (this.realReason == null) {
            this.realReason = "失败";
        }
        return this.realReason;
    }

    public String getRealStatus() {
        return this.realStatus;
    }

    /**
     * Uses the same fallback as getRealReason: a null remark becomes the same fixed text and is
     * written back, so getRemark never returns null.
     */
    public String getRemark() {
        if (this.remark == null) {
            this.remark = "失败";
        }
        return this.remark;
    }

    public String getResCardImg() {
        return this.resCardImg;
    }

    /**
     * Null becomes the empty string and is stored, as in getLicenseImg, so callers can call
     * isEmpty on the result without a null check.
     */
    public String getRoadQualificationImg() {
        if (this.roadQualificationImg == null) {
            this.roadQualificationImg = "";
        }
        return this.roadQualificationImg;
    }

    public String getSex() {
        return this.sex;
    }

    /**
     * A null status is normalised to the empty string and stored, so calling a method such as
     * equals on the result cannot throw NullPointerException.
     */
    public String getVerifyStatus() {
        if (this.verifyStatus == null) {
            this.verifyStatus = "";
        }
        return this.verifyStatus;
    }

    public boolean isBlack() {
        return this.black;
    }

    public boolean isDel() {
        return this.del;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    public void setContactsTel(String contactsTel) {
        this.contactsTel = contactsTel;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFontCardImg(String fontCardImg) {
        this.fontCardImg = fontCardImg;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLicenseImg(String licenseImg) {
        this.licenseImg = licenseImg;
    }

    public void setRealReason(String realReason) {
        this.realReason = realReason;
    }

    public void setRealStatus(String realStatus) {
        this.realStatus = realStatus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResCardImg(String resCardImg) {
        this.resCardImg = resCardImg;
    }

    public void setRoadQualificationImg(String roadQualificationImg) {
        this.roadQualificationImg = roadQualificationImg;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
