package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * 地图上的加油站
 */
public class QueryStationEntity {
    private String address;
    private boolean click;
    private String description;
    private double distance;
    private String image;
    private double latitude;
    private double longitude;
    private String name;
    private double price;
    private List<PriceEntity> prices;
    private String state;
    private String stationId;
    private String supplierCode;
    private String tel;
    private int type;
    private String unit;

    public String getAddress() {
        return address;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public String getDescription() {
        return description;
    }

    public double getDistance() {
        return distance;
    }

    public String getImage() {
        return image;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public List<PriceEntity> getPrices() {
        return prices;
    }

    public String getState() {
        return state;
    }

    public String getStationId() {
        return stationId;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getTel() {
        return tel;
    }

    public int getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }
}
