package cn.privabex.trwuliu.driver.body;

/**
 * 风控校验
 */
public class RiskVerifyRequest {
    private String orderId;
    private Position position;
    private long shipperCid;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public void setShipperCid(long shipperCid) {
        this.shipperCid = shipperCid;
    }
}
