package cn.privabex.trwuliu.driver.body;

/**
 * 轨迹点上报
 */
public class TrajectoryRequest {
    private String addr;
    private String county;
    private String detail;
    private double lat;
    private double lon;
    private String orderId;
    private String orderNo;
    private long shipperCid;
    private long trackTime;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setShipperCid(long shipperCid) {
        this.shipperCid = shipperCid;
    }

    public void setTrackTime(long trackTime) {
        this.trackTime = trackTime;
    }
}
