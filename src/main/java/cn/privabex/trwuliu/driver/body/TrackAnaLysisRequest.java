package cn.privabex.trwuliu.driver.body;

/**
 * 轨迹上报情况
 */
public class TrackAnaLysisRequest {
    private int action;
    private long billingCid;
    private String detail;
    private long driverId;
    private long interval;
    private double lat;
    private double lon;
    private String msg;
    private long orderId;
    private String orderNo;
    private int sendCount;
    private int status;
    private long vehicleId;

    public void setAction(int action) {
        this.action = action;
    }

    public void setBillingCid(long billingCid) {
        this.billingCid = billingCid;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }
}
