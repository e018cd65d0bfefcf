package cn.privabex.trwuliu.driver.dto.request;

/**
 * 议价
 */
public class BiddingRequest {
    private String bargainPrice;
    private double lat;
    private double lon;
    private long planId;
    private String vehicleId;
    private String vehicleNo;

    public void setBargainPrice(String bargainPrice) {
        this.bargainPrice = bargainPrice;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
