/*
 * Mutable contract-signing request holding an order id, a sign flag, a shipper cid and
 * takeCapacity text, with a readable toString.
 */
package cn.privabex.trwuliu.driver.dto.request;

public class ContractSignReq {

    private String orderId;
    /**
     * The field is named isSign, but it is exposed as isSign() and setSign(boolean), the bean
     * accessor pair for a boolean property called sign.
     */
    private boolean isSign;
    private Long shipperCid;
    private String takeCapacity;

    public String getOrderId() {
        return orderId;
    }

    public Long getShipperCid() {
        return shipperCid;
    }

    public String getTakeCapacity() {
        return takeCapacity;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setShipperCid(Long shipperCid) {
        this.shipperCid = shipperCid;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public void setTakeCapacity(String takeCapacity) {
        this.takeCapacity = takeCapacity;
    }

    /**
     * For example, orderId "A1", signed, cid 5 and a null takeCapacity give
     * ContractSignReq{orderId='A1', isSign=true, shipperCid=5, takeCapacity='null'}.
     */
    @Override
    public String toString() {
        return "ContractSignReq{" +
                "orderId='" + orderId + '\'' +
                ", isSign=" + isSign +
                ", shipperCid=" + shipperCid +
                ", takeCapacity='" + takeCapacity + '\'' +
                '}';
    }
}
