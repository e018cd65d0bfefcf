package cn.privabex.trwuliu.driver.body;

import java.util.List;

/**
 * 卸货
 */
public class WayBillUnLoadEntity {
    private String addr;
    private String boxNo;
    private String county;
    private List<String> delUnloadDocUrls;
    private String detail;
    private double lat;
    private double lon;
    private String orderId;
    private String poundNo;
    private long shipperCid;
    private String unloadCapacity;
    private List<String> unloadDocs;

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDelUnloadDocUrls(List<String> delUnloadDocUrls) {
        this.delUnloadDocUrls = delUnloadDocUrls;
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
