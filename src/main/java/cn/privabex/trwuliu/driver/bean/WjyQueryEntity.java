package cn.privabex.trwuliu.driver.bean;

/**
 * 加油订单
 */
public class WjyQueryEntity {
    private String fuelName;
    private String fuelNo;
    private String goodsNum;
    private String orderSn;
    private String price;
    private String stationName;
    private double totalPrice;

    public String getFuelName() {
        return fuelName;
    }

    public void setFuelName(String fuelName) {
        this.fuelName = fuelName;
    }

    public String getFuelNo() {
        return fuelNo;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getPrice() {
        return price;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
