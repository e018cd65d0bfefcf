/*
 * Holds one vehicle-search record: creator and updater details, driver and referrer contact
 * fields, the order, plan and shipper it refers to, addresses, fees and reward fields. Every
 * member is a private field with a plain getter and setter; nothing is validated, converted or
 * derived, so each getter returns the last value set, null for unset strings, or 0 for the two
 * numeric fields.
 */
package cn.privabex.trwuliu.driver.bean;

/** 寻车对象数据
 */
public class FindCarBean {
    private String cancelReason;
    /**
     * createTime is a long while updateTime is a String, so the two cannot be compared or sorted
     * together without converting one of them; an unset createTime reads as 0.
     */
    private long createTime;
    private String createUid;
    private String createUname;
    private String driverId;
    private String driverName;
    private String driverTel;
    private String failReason;
    /**
     * The id is text, unlike the long id of DriverSupplyDetailBean, so matching the two needs an
     * explicit conversion.
     */
    private String id;
    /**
     * Fee and reward amounts are strings, so any sum or comparison must parse them first and cope
     * with null or blank values.
     */
    private String infoFee;
    private String loadAddr;
    private String orderId;
    private String orderNo;
    private String orePlant;
    private String planId;
    private String planNo;
    private String referrerName;
    private String referrerTel;
    /**
     * rewardAmount and rewardRatio are set independently; nothing here computes one from the
     * other, so a caller that changes the ratio must also update the amount itself.
     */
    private String rewardAmount;
    private String rewardRatio;
    /**
     * Primitive int, so a record whose status was never set reads 0; the meaning of each code is
     * not defined in this class.
     */
    private int rewardStatus;
    private String routeName;
    private String shipperCid;
    private String shipperCname;
    private String shuntNo;
    private String unloadAddr;
    /**
     * Text rather than a long like createTime; its format is whatever the caller stored.
     */
    private String updateTime;
    private String updateUid;
    private String updateUname;

    public String getCancelReason() {
        return cancelReason;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUid() {
        return createUid;
    }

    public String getCreateUname() {
        return createUname;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getId() {
        return id;
    }

    public String getInfoFee() {
        return infoFee;
    }

    public String getLoadAddr() {
        return loadAddr;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrePlant() {
        return orePlant;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanNo() {
        return planNo;
    }

    public String getReferrerName() {
        return referrerName;
    }

    public String getReferrerTel() {
        return referrerTel;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardRatio() {
        return rewardRatio;
    }

    /**
     * Returns the raw status code; callers comparing it must use the same numbering as whoever set
     * it.
     */
    public int getRewardStatus() {
        return rewardStatus;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getShipperCid() {
        return shipperCid;
    }

    public String getShipperCname() {
        return shipperCname;
    }

    public String getShuntNo() {
        return shuntNo;
    }

    public String getUnloadAddr() {
        return unloadAddr;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUid() {
        return updateUid;
    }

    public String getUpdateUname() {
        return updateUname;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    /**
     * Stores the value as given, with no unit check; a value of 0 cannot be told apart from unset.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public void setCreateUname(String createUname) {
        this.createUname = createUname;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfoFee(String infoFee) {
        this.infoFee = infoFee;
    }

    public void setLoadAddr(String loadAddr) {
        this.loadAddr = loadAddr;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrePlant(String orePlant) {
        this.orePlant = orePlant;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPlanNo(String planNo) {
        this.planNo = planNo;
    }

    public void setReferrerName(String referrerName) {
        this.referrerName = referrerName;
    }

    public void setReferrerTel(String referrerTel) {
        this.referrerTel = referrerTel;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardRatio(String rewardRatio) {
        this.rewardRatio = rewardRatio;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setShipperCid(String shipperCid) {
        this.shipperCid = shipperCid;
    }

    public void setShipperCname(String shipperCname) {
        this.shipperCname = shipperCname;
    }

    public void setShuntNo(String shuntNo) {
        this.shuntNo = shuntNo;
    }

    public void setUnloadAddr(String unloadAddr) {
        this.unloadAddr = unloadAddr;
    }

    /**
     * Setting updateTime leaves createTime unchanged, and no setter touches any field but its own.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUid(String updateUid) {
        this.updateUid = updateUid;
    }

    /**
     * Fields are independent, so the setters may run in any order and a partly filled record is
     * allowed.
     */
    public void setUpdateUname(String updateUname) {
        this.updateUname = updateUname;
    }
}
