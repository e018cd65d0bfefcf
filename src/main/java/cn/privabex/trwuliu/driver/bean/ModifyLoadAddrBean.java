/*
 * Holds one load-address change record: the record's own id, the order it belongs to, the driver
 * and the shipper company involved, approval and processor status codes, a type code, and creation
 * and update times. Two AfterBeforeInfo values sit side by side, one for the state after the
 * change and one for the state before it. The class has no logic beyond getters and setters. Each
 * setter stores its argument unchanged, and each getter returns the stored value.
 */
package cn.privabex.trwuliu.driver.bean;

public class ModifyLoadAddrBean {

    /**
     * Kept by reference. The getter returns this same object and the setter stores the argument as
     * given, so a change made through either one shows up in the bean. It is null until it is set,
     * and the same holds for beforeInfo.
     */
    private AfterBeforeInfo afterInfo;
    private String approvalNo;
    /**
     * A plain int with no range check. An approval status that was never set reads 0, which looks
     * the same as a stored 0. The same is true of processorStatus and type.
     */
    private int approvalStatus;
    private AfterBeforeInfo beforeInfo;
    /**
     * Held as a long with no unit conversion in this class. updateTime is handled the same way.
     */
    private long createTime;
    private int createUid;
    private int driverId;
    private String driverName;
    private String driverTel;
    /**
     * The record id is an int while orderId is a long, so an order id too large for an int fits in
     * orderId but could not be held in id.
     */
    private int id;
    private long orderId;
    private String orderNo;
    private int processorStatus;
    private int shipperCid;
    private String shipperCname;
    private String shipperTel;
    private int type;
    private long updateTime;

    public AfterBeforeInfo getAfterInfo() {
        return afterInfo;
    }

    public String getApprovalNo() {
        return approvalNo;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public AfterBeforeInfo getBeforeInfo() {
        return beforeInfo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCreateUid() {
        return createUid;
    }

    public int getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public int getId() {
        return id;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getProcessorStatus() {
        return processorStatus;
    }

    public int getShipperCid() {
        return shipperCid;
    }

    public String getShipperCname() {
        return shipperCname;
    }

    public String getShipperTel() {
        return shipperTel;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAfterInfo(AfterBeforeInfo afterInfo) {
        this.afterInfo = afterInfo;
    }

    public void setApprovalNo(String approvalNo) {
        this.approvalNo = approvalNo;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public void setBeforeInfo(AfterBeforeInfo beforeInfo) {
        this.beforeInfo = beforeInfo;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUid(int createUid) {
        this.createUid = createUid;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProcessorStatus(int processorStatus) {
        this.processorStatus = processorStatus;
    }

    public void setShipperCid(int shipperCid) {
        this.shipperCid = shipperCid;
    }

    public void setShipperCname(String shipperCname) {
        this.shipperCname = shipperCname;
    }

    public void setShipperTel(String shipperTel) {
        this.shipperTel = shipperTel;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
