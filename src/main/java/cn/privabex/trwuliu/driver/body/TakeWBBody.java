package cn.privabex.trwuliu.driver.body;

/**
 * 接单
 */
public class TakeWBBody {
    private String addr;
    private String county;
    private Integer createBy;
    private String detail;
    private double lat;
    private double lon;
    private String orderId;
    private Position position;
    private long shipperCid;
    private String vehicleId;
    private String vehicleNo;

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setCreateBy(Integer createBy) {
        this.createBy = createBy;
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

    public void setPosition(Position position) {
        this.position = position;
    }

    public void setShipperCid(long shipperCid) {
        this.shipperCid = shipperCid;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
