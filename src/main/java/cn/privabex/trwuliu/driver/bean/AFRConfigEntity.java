package cn.privabex.trwuliu.driver.bean;

/**
 * 人脸核身的配置参数
 */
public class AFRConfigEntity {
    private String appid;
    private String faceId;
    private String licence;
    private String openApiNonce;
    private String openApiSign;
    private String orderNo;

    public String getAppid() {
        return appid;
    }

    public String getFaceId() {
        return faceId;
    }

    public String getLicence() {
        return licence;
    }

    public String getOpenApiNonce() {
        return openApiNonce;
    }

    public String getOpenApiSign() {
        return openApiSign;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
