/*
 * Holds the eleven values of a notice about an order: enterprise name, order number, vehicle
 * number, goods name with unit, capacity, an end time, load and unload addresses, a planned
 * transport period, driver name and a sign time. It is a plain holder that is not Parcelable, with
 * getters, setters and a toString that prints every field in the order they are declared.
 */
package cn.privabex.trwuliu.driver.bean;

public class NoticeParamsEntity {

    private String enterpriseName;
    private String orderNo;
    private String vehicleNo;
    private String goodsNameAndUnit;
    /**
     * A double with no range check. Double.toString prints it, so 30 shows up as 30.0 in toString.
     */
    private double takeCapacity;
    /**
     * Held as a long, while planTransPeriod is free text. The two need different handling when
     * they are shown.
     */
    private long endTakeTime;
    private String loadAddr;
    private String unloadAddr;
    private String planTransPeriod;
    private String driverName;
    /**
     * A long here, whereas the contract Entity in MyContractBean holds its signTime as a String.
     */
    private long signTime;

    public String getDriverName() {
        return driverName;
    }

    public long getEndTakeTime() {
        return endTakeTime;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getGoodsNameAndUnit() {
        return goodsNameAndUnit;
    }

    public String getLoadAddr() {
        return loadAddr;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPlanTransPeriod() {
        return planTransPeriod;
    }

    public long getSignTime() {
        return signTime;
    }

    public double getTakeCapacity() {
        return takeCapacity;
    }

    public String getUnloadAddr() {
        return unloadAddr;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setEndTakeTime(long endTakeTime) {
        this.endTakeTime = endTakeTime;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setGoodsNameAndUnit(String goodsNameAndUnit) {
        this.goodsNameAndUnit = goodsNameAndUnit;
    }

    public void setLoadAddr(String loadAddr) {
        this.loadAddr = loadAddr;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPlanTransPeriod(String planTransPeriod) {
        this.planTransPeriod = planTransPeriod;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public void setTakeCapacity(double takeCapacity) {
        this.takeCapacity = takeCapacity;
    }

    public void setUnloadAddr(String unloadAddr) {
        this.unloadAddr = unloadAddr;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    /**
     * String fields are quoted and numbers are bare. A field that was never set prints as null or
     * 0.
     */
    @Override
    public String toString() {
        return "NoticeParamsEntity{" +
                "enterpriseName='" + enterpriseName + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", vehicleNo='" + vehicleNo + '\'' +
                ", goodsNameAndUnit='" + goodsNameAndUnit + '\'' +
                ", takeCapacity=" + takeCapacity +
                ", endTakeTime=" + endTakeTime +
                ", loadAddr='" + loadAddr + '\'' +
                ", unloadAddr='" + unloadAddr + '\'' +
                ", planTransPeriod='" + planTransPeriod + '\'' +
                ", driverName='" + driverName + '\'' +
                ", signTime=" + signTime +
                '}';
    }
}
