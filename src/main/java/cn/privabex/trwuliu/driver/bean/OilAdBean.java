/*
 * Holds the seven text values of an oil advertisement: driver, station and goods names, quantity,
 * subsidy price, discount amount and ad text. Every field is a String, including the ones that
 * look numeric. This class neither parses nor checks any of them, so any arithmetic on them is
 * left to the caller.
 */
package cn.privabex.trwuliu.driver.bean;

public class OilAdBean {

    private String driverName;
    private String stationName;
    private String goodsName;
    /**
     * Kept as text, so a value like 12.50 keeps its exact formatting but must be parsed before it
     * can be used in arithmetic. subsidyPrice and discountAmount work the same way.
     */
    private String quantity;
    private String subsidyPrice;
    private String discountAmount;
    /**
     * Stored apart from the structured fields. Nothing in this class builds it from them or keeps
     * the two in step.
     */
    private String adText;

    public String getAdText() {
        return adText;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getStationName() {
        return stationName;
    }

    public String getSubsidyPrice() {
        return subsidyPrice;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setSubsidyPrice(String subsidyPrice) {
        this.subsidyPrice = subsidyPrice;
    }
}
