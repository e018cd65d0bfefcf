/*
 * Carries a shipper's company id and name with a pay-on-time flag and a pay deal time, as plain
 * mutable fields with no logic between them.
 */
package cn.privabex.trwuliu.driver.bean;

public class ShipperActionBean {
    /**
     * The flag and numbers default to false and 0 when never set, so an unset value cannot be told
     * apart from a real false or zero.
     */
    private boolean payOnTime;
    private int payDealTime;
    private String shipperCname;
    private long shipperCid;

    public int getPayDealTime() {
        return payDealTime;
    }

    public long getShipperCid() {
        return shipperCid;
    }

    public String getShipperCname() {
        return shipperCname;
    }

    public boolean isPayOnTime() {
        return payOnTime;
    }

    public void setPayDealTime(int payDealTime) {
        this.payDealTime = payDealTime;
    }

    public void setPayOnTime(boolean payOnTime) {
        this.payOnTime = payOnTime;
    }

    public void setShipperCid(long shipperCid) {
        this.shipperCid = shipperCid;
    }

    public void setShipperCname(String shipperCname) {
        this.shipperCname = shipperCname;
    }
}
