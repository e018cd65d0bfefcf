/*
 * Holds summary data for one related waybill: load and unload addresses, order id and number, a
 * shareable balance, a shipper name and a take time. Because it implements Serializable, it can
 * travel through Java serialisation, for example as an Intent extra. It is a plain holder with no
 * logic.
 */
package cn.privabex.trwuliu.driver.bean;

import java.io.Serializable;

public class RalriRelInfoWayBill implements Serializable {

    private String loadAddr;
    /**
     * A primitive long, so it reads as 0 until it is set.
     */
    private long orderId;
    private String orderNo;
    /**
     * The amount is held as a double, so values such as 0.1 are not represented exactly.
     */
    private double shareableBalance;
    private String shipperCname;
    /**
     * A long whose unit is not fixed by this class; it is stored and returned unchanged.
     */
    private long takeTime;
    private String unloadAddr;

    public String getLoadAddr() {
        return loadAddr;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getShareableBalance() {
        return shareableBalance;
    }
    public String getShipperCname() {
        return shipperCname;
    }

    public long getTakeTime() {
        return takeTime;
    }

    public String getUnloadAddr() {
        return unloadAddr;
    }

    public void setLoadAddr(String loadAddr) {
        this.loadAddr = loadAddr;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setShareableBalance(double shareableBalance) {
        this.shareableBalance = shareableBalance;
    }

    public void setShipperCname(String shipperCname) {
        this.shipperCname = shipperCname;
    }

    public void setTakeTime(long takeTime) {
        this.takeTime = takeTime;
    }

    public void setUnloadAddr(String unloadAddr) {
        this.unloadAddr = unloadAddr;
    }
}
