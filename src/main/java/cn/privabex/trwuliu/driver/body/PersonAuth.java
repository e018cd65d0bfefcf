package cn.privabex.trwuliu.driver.body;

import java.io.Serializable;

/**
 * 从业资格认证
 */
public class PersonAuth implements Serializable {
    private String licenseImg;
    private String roadQualificationImg;

    public void setLicenseImg(String licenseImg) {
        this.licenseImg = licenseImg;
    }

    public void setRoadQualificationImg(String roadQualificationImg) {
        this.roadQualificationImg = roadQualificationImg;
    }
}
