package cn.privabex.trwuliu.driver.bean;

/**
 * 驾驶证识别请求
 */
public class DrivingLicensePost {
    private String configure;
    private String image;

    public void setConfigure(String configure) {
        this.configure = configure;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
