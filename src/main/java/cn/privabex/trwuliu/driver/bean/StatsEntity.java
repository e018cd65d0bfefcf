/*
 * Holds a snapshot of order statistics: whole counts for orders, dispatches, shunts, driver views
 * and broker bids, plus counts paired with capacity totals for the traffic, unload and unsigned
 * stages, and finish and surplus capacities. Values are only stored and returned. Nothing is
 * summed or checked here, so any relation between a count and its capacity depends on whoever
 * fills the object.
 */
package cn.privabex.trwuliu.driver.bean;

public class StatsEntity {
    /**
     * These counters are long, while trafficNum, unloadNum and unsignNum below are int, so those
     * three are limited to the int range.
     */
    private long orderNum;
    /**
     * Unlike the other Num fields, surplusNum is a double, so it can hold a fractional value.
     */
    private double surplusNum;
    private long dispatchNum;
    private long shuntNum;
    private long driverSeeNum;
    private long brokerBidNum;
    /**
     * Capacity fields are doubles starting at 0.0, so a missing value reads the same as a real
     * zero.
     */
    private double trafficCapacity;
    private double unloadCapacity;
    private double surplusCapacity;
    private double unsignCapacity;
    private double finishCapacity;
    private int trafficNum;
    private int unloadNum;
    private int unsignNum;

    public long getBrokerBidNum() {
        return brokerBidNum;
    }

    public long getDispatchNum() {
        return dispatchNum;
    }

    public long getDriverSeeNum() {
        return driverSeeNum;
    }

    public double getFinishCapacity() {
        return finishCapacity;
    }

    public long getOrderNum() {
        return orderNum;
    }

    public long getShuntNum() {
        return shuntNum;
    }

    public double getSurplusCapacity() {
        return surplusCapacity;
    }

    public double getSurplusNum() {
        return surplusNum;
    }

    public double getTrafficCapacity() {
        return trafficCapacity;
    }

    public int getTrafficNum() {
        return trafficNum;
    }

    public double getUnloadCapacity() {
        return unloadCapacity;
    }

    public int getUnloadNum() {
        return unloadNum;
    }

    public double getUnsignCapacity() {
        return unsignCapacity;
    }

    public int getUnsignNum() {
        return unsignNum;
    }

    public void setBrokerBidNum(long brokerBidNum) {
        this.brokerBidNum = brokerBidNum;
    }

    public void setDispatchNum(long dispatchNum) {
        this.dispatchNum = dispatchNum;
    }

    public void setDriverSeeNum(long driverSeeNum) {
        this.driverSeeNum = driverSeeNum;
    }

    public void setFinishCapacity(double finishCapacity) {
        this.finishCapacity = finishCapacity;
    }

    public void setOrderNum(long orderNum) {
        this.orderNum = orderNum;
    }

    public void setShuntNum(long shuntNum) {
        this.shuntNum = shuntNum;
    }

    public void setSurplusCapacity(double surplusCapacity) {
        this.surplusCapacity = surplusCapacity;
    }

    public void setSurplusNum(double surplusNum) {
        this.surplusNum = surplusNum;
    }

    public void setTrafficCapacity(double trafficCapacity) {
        this.trafficCapacity = trafficCapacity;
    }

    public void setTrafficNum(int trafficNum) {
        this.trafficNum = trafficNum;
    }

    public void setUnloadCapacity(double unloadCapacity) {
        this.unloadCapacity = unloadCapacity;
    }

    public void setUnloadNum(int unloadNum) {
        this.unloadNum = unloadNum;
    }

    public void setUnsignCapacity(double unsignCapacity) {
        this.unsignCapacity = unsignCapacity;
    }

    public void setUnsignNum(int unsignNum) {
        this.unsignNum = unsignNum;
    }
}
