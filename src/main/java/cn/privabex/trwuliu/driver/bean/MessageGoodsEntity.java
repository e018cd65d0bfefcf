package cn.privabex.trwuliu.driver.bean;

/**
 * 货源推荐消息
 */
public class MessageGoodsEntity {
    private String areaInfo;
    private String contentTitle;
    private String load;
    private String oreInfo;
    private String planNo;
    private double price;
    private String routeName;
    private long supplyId;
    private long supplyType;
    private String title;
    private String unit;
    private String unload;

    public String getAreaInfo() {
        return areaInfo;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getLoad() {
        return load;
    }

    public String getOreInfo() {
        return oreInfo;
    }

    public String getPlanNo() {
        return planNo;
    }

    public double getPrice() {
        return price;
    }

    public String getRouteName() {
        return routeName;
    }

    public long getSupplyId() {
        return supplyId;
    }

    public long getSupplyType() {
        return supplyType;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnload() {
        return unload;
    }
}
