/*
 * Mutable holder for an unload record on an order: address text and county, coordinates as
 * doubles, two long time values, pound and box numbers, a capacity string and a shipper company
 * id. It also holds a list of document entries and one separate entry to delete. It is built only
 * through the default constructor and setters, so unset numbers read as 0 and unset strings and
 * the list read as null.
 */
package cn.privabex.trwuliu.driver.body;

import java.util.List;

public class RiskWayBillUnLoadRequest {

    private String addr;
    private String boxNo;
    private String county;
    private String delUnloadDocUrl;
    private String detail;
    /**
     * Unset lat and lon read as 0.0, the same as a real zero value, since primitive doubles cannot
     * be null.
     */
    private double lat;
    private double lon;
    private long modifyTakeTime;
    private long modifyUnloadTime;
    private String orderId;
    private String poundNo;
    private long shipperCid;
    /**
     * Capacity is text, so whatever decimal form the caller supplies is kept unchanged.
     */
    private String unloadCapacity;
    private List<String> unloadDocs;

    public String getAddr() {
        return addr;
    }

    public String getBoxNo() {
        return boxNo;
    }

    public String getCounty() {
        return county;
    }

    public String getDelUnloadDocUrl() {
        return delUnloadDocUrl;
    }

    public String getDetail() {
        return detail;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public long getModifyTakeTime() {
        return modifyTakeTime;
    }

    public long getModifyUnloadTime() {
        return modifyUnloadTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPoundNo() {
        return poundNo;
    }

    public long getShipperCid() {
        return shipperCid;
    }

    public String getUnloadCapacity() {
        return unloadCapacity;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * request.
     */
    public List<String> getUnloadDocs() {
        return unloadDocs;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDelUnloadDocUrl(String delUnloadDocUrl) {
        this.delUnloadDocUrl = delUnloadDocUrl;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setModifyTakeTime(long modifyTakeTime) {
        this.modifyTakeTime = modifyTakeTime;
    }

    public void setModifyUnloadTime(long modifyUnloadTime) {
        this.modifyUnloadTime = modifyUnloadTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPoundNo(String poundNo) {
        this.poundNo = poundNo;
    }

    public void setShipperCid(long shipperCid) {
        this.shipperCid = shipperCid;
    }

    public void setUnloadCapacity(String unloadCapacity) {
        this.unloadCapacity = unloadCapacity;
    }

    public void setUnloadDocs(List<String> unloadDocs) {
        this.unloadDocs = unloadDocs;
    }


}
