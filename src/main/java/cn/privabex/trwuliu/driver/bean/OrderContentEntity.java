package cn.privabex.trwuliu.driver.bean;

/**
 * 订单消息内容
 */
public class OrderContentEntity {
    private String content;
    private String contentTitle;
    private String title;
    private String vehicleNo;

    public String getContent() {
        return content;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }
}
