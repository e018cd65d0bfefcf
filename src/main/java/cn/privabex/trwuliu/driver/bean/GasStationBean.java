/*
 * Describes a fuel station as a plain mutable bean: address, coordinates, phone, code, name,
 * picture, type, state and a list of GasStationPrice entries. Accessors only assign or return
 * fields and do not validate coordinates or list contents. toString gives a readable dump that
 * includes the price list.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * 加油站bean
 */

public class GasStationBean {

    private String addressDetail;
    /**
     * Latitude and longitude default to 0.0, so a station whose coordinates were never set reports
     * 0,0 rather than a missing value.
     */
    private double latitude;
    private double longitude;
    private String phone;
    private String remark;
    private long source;
    private String state;
    private String stationCode;
    private String stationName;
    private String stationPic;
    private String stationType;
    /**
     * Null until set. The getter returns the stored list itself and the setter keeps the caller's
     * reference, so a change to that list through either shows up in this bean.
     */
    private List<GasStationPrice> prices;

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getSource() {
        return source;
    }

    public void setSource(long source) {
        this.source = source;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationPic() {
        return stationPic;
    }

    public void setStationPic(String stationPic) {
        this.stationPic = stationPic;
    }

    public String getStationType() {
        return stationType;
    }

    public void setStationType(String stationType) {
        this.stationType = stationType;
    }

    public List<GasStationPrice> getPrices() {
        return prices;
    }

    public void setPrices(List<GasStationPrice> prices) {
        this.prices = prices;
    }

    @Override
    public String toString() {
        // prices prints through List.toString, which calls toString on each GasStationPrice
        // element; a null list prints as null. Fields appear in a different order than declared,
        // with prices right after phone.
        return "GasStationBean{" +
                "addressDetail='" + addressDetail + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", phone='" + phone + '\'' +
                ", prices=" + prices +
                ", remark='" + remark + '\'' +
                ", source=" + source +
                ", state='" + state + '\'' +
                ", stationCode='" + stationCode + '\'' +
                ", stationName='" + stationName + '\'' +
                ", stationPic='" + stationPic + '\'' +
                ", stationType='" + stationType + '\'' +
                '}';
    }

}
