/*
 * Carries a string id and six image strings, one for each photo named in the field comments. It
 * has plain getters and setters with no checks.
 */
package cn.privabex.trwuliu.driver.bean;

public class CarAuthBody {

    private String id;// 	主键id
    private String licenseImg;// 	行驶证要单页照
    /**
     * The field name is capitalised; getAllImg and setAllImg are its only accessors.
     */
    private String AllImg;// 	行驶证全页照
    private String licenseAllImg;// 	行驶证要单页照副页照
    private String resLicenseImg;// 	运营许可证照
    private String roadImg;// 	道路运输证照
    private String carImg;// 	拖头正面照

    public String getAllImg() {
        return AllImg;
    }

    public String getCarImg() {
        return carImg;
    }

    public String getId() {
        return id;
    }

    public String getLicenseAllImg() {
        return licenseAllImg;
    }

    public String getLicenseImg() {
        return licenseImg;
    }

    public String getResLicenseImg() {
        return resLicenseImg;
    }

    public String getRoadImg() {
        return roadImg;
    }

    /**
     * Stores its argument, named hangAnnualTakeView, into AllImg.
     */
    public void setAllImg(String hangAnnualTakeView) {
        AllImg = hangAnnualTakeView;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLicenseAllImg(String licenseAllImg) {
        this.licenseAllImg = licenseAllImg;
    }

    /**
     * Stores its argument, named carLicenseTakeView, into licenseImg.
     */
    public void setLicenseImg(String carLicenseTakeView) {
        this.licenseImg = carLicenseTakeView;
    }

    public void setResLicenseImg(String resLicenseImg) {
        this.resLicenseImg = resLicenseImg;
    }

    public void setRoadImg(String roadImg) {
        this.roadImg = roadImg;
    }

}
