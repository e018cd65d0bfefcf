/*
 * Holds one charge order as a mutable bean. Each field is private and has a plain getter and
 * setter that store and return the value as given, with no checks, defaults or derived values.
 * Every numeric field is a boxed Double, Integer or Long, so it starts as null and stays null
 * until set. Callers that unbox a value for display or arithmetic must test it for null first, or
 * they get a NullPointerException. Time fields are Long, and no unit or epoch is fixed here.
 */
package cn.privabex.trwuliu.driver.bean;

public class ChargeOrderEntity {
    private String orderSn;
    private String driverName;
    private String driverMobile;
    private String carNo;
    private String stationName;
    /**
     * Boxed Double, so null means the value was never set; check for null before unboxing it into
     * a double.
     */
    private Double electricQuantity;
    /**
     * Money amounts and prices are Double, so sums carry binary rounding: for example, 0.1 + 0.2
     * gives 0.30000000000000004, and totals may need rounding before they are shown or compared.
     */
    private Double actualPrice;
    private Double actualServiceFee;
    private Double actualElectricityFee;
    /**
     * No status values are defined in this class. Compare with equals or after a null check,
     * because == on two Integer objects compares references and is only reliable inside the cached
     * range -128 to 127.
     */
    private Integer confirmStatus;
    private String confirmMessage;
    private String foreignUniqueId;
    /**
     * Time values are stored as given with no conversion. Comparing two of these Long fields with
     * == compares references, so use equals or compareTo instead.
     */
    private Long createTime;
    private Long confirmTime;
    private Long updateTime;
    /**
     * Like confirmStatus, a boxed code with no values fixed here. It is set independently of
     * settleTime, so either one can be null while the other holds a value.
     */
    private Integer settleStatus;
    private Long consumeDateTime;

    /**
     * Counter kept as a boxed Integer, so an increment such as setPushCount(getPushCount() + 1)
     * throws NullPointerException on an order whose count was never set.
     */
    private Integer pushCount;
    private Long lastPushTime;
    private Integer statusWeight;
    private Long startTime;
    private Double actualMoney;
    private Long id;
    /**
     * No unit is fixed here, and duration is not computed from startTime and endTime, so the three
     * values can disagree.
     */
    private Integer duration;
    /**
     * Unlike the Integer status fields, this status is a String and must be compared with equals.
     */
    private String chargeStatus;
    private Long driverId;
    private Long endTime;
    private Double actualServiceUnitPrice;
    private Double actualElectricityUnitPrice;
    private String zzNumber;
    /**
     * No amount field is derived from another. totalMoney, actualMoney and payableAmount each hold
     * whatever was last set; for example, setting actualServiceFee to 3.0 and actualElectricityFee
     * to 7.0 does not set actualMoney to 10.0.
     */
    private Double totalMoney;
    private String fuelName;
    private String fuelNo;
    /**
     * freezeAmount and freezeStatus are set independently, and nothing here clears the amount when
     * the status changes.
     */
    private Double freezeAmount;
    private Integer freezeStatus;
    private Double payableServiceFee;
    private Double payableElectricityFee;
    private Double payableAmount;
    /**
     * The station unit prices sit beside the actual unit prices but are separate fields; setting
     * one never changes the other.
     */
    private Double stationElectricityFeeUnitPrice;
    private Double stationServiceFeeUnitPrice;
    private Double stationPrice;
    private String stationId;

    public String getConfirmMessage() {
        return confirmMessage;
    }

    public void setConfirmMessage(String confirmMessage) {
        this.confirmMessage = confirmMessage;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(Long confirmTime) {
        this.confirmTime = confirmTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Long getConsumeDateTime() {
        return consumeDateTime;
    }

    public void setConsumeDateTime(Long consumeDateTime) {
        this.consumeDateTime = consumeDateTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public Double getElectricQuantity() {
        return electricQuantity;
    }

    public void setElectricQuantity(Double electricQuantity) {
        this.electricQuantity = electricQuantity;
    }

    public Double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(Double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public Double getActualServiceFee() {
        return actualServiceFee;
    }

    public void setActualServiceFee(Double actualServiceFee) {
        this.actualServiceFee = actualServiceFee;
    }

    public Double getActualElectricityFee() {
        return actualElectricityFee;
    }

    public void setActualElectricityFee(Double actualElectricityFee) {
        this.actualElectricityFee = actualElectricityFee;
    }

    public Integer getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(Integer confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public String getForeignUniqueId() {
        return foreignUniqueId;
    }

    public void setForeignUniqueId(String foreignUniqueId) {
        this.foreignUniqueId = foreignUniqueId;
    }

    public Integer getSettleStatus() {
        return settleStatus;
    }

    public void setSettleStatus(Integer settleStatus) {
        this.settleStatus = settleStatus;
    }

    public Integer getPushCount() {
        return pushCount;
    }

    public void setPushCount(Integer pushCount) {
        this.pushCount = pushCount;
    }

    public Long getLastPushTime() {
        return lastPushTime;
    }

    public void setLastPushTime(Long lastPushTime) {
        this.lastPushTime = lastPushTime;
    }

    public Integer getStatusWeight() {
        return statusWeight;
    }

    public void setStatusWeight(Integer statusWeight) {
        this.statusWeight = statusWeight;
    }

    public Double getActualMoney() {
        return actualMoney;
    }

    public void setActualMoney(Double actualMoney) {
        this.actualMoney = actualMoney;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public Double getActualServiceUnitPrice() {
        return actualServiceUnitPrice;
    }

    public void setActualServiceUnitPrice(Double actualServiceUnitPrice) {
        this.actualServiceUnitPrice = actualServiceUnitPrice;
    }

    public Double getActualElectricityUnitPrice() {
        return actualElectricityUnitPrice;
    }

    public void setActualElectricityUnitPrice(Double actualElectricityUnitPrice) {
        this.actualElectricityUnitPrice = actualElectricityUnitPrice;
    }

    public String getZzNumber() {
        return zzNumber;
    }

    public void setZzNumber(String zzNumber) {
        this.zzNumber = zzNumber;
    }

    /**
     * Returns the stored reference unchanged, which may be null; it does not sum the fee fields.
     */
    public Double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(Double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getFuelName() {
        return fuelName;
    }

    public void setFuelName(String fuelName) {
        this.fuelName = fuelName;
    }

    public String getFuelNo() {
        return fuelNo;
    }

    public void setFuelNo(String fuelNo) {
        this.fuelNo = fuelNo;
    }

    public Double getFreezeAmount() {
        return freezeAmount;
    }

    public void setFreezeAmount(Double freezeAmount) {
        this.freezeAmount = freezeAmount;
    }

    public Integer getFreezeStatus() {
        return freezeStatus;
    }

    public void setFreezeStatus(Integer freezeStatus) {
        this.freezeStatus = freezeStatus;
    }

    public Double getPayableServiceFee() {
        return payableServiceFee;
    }

    public void setPayableServiceFee(Double payableServiceFee) {
        this.payableServiceFee = payableServiceFee;
    }

    public Double getPayableElectricityFee() {
        return payableElectricityFee;
    }

    public void setPayableElectricityFee(Double payableElectricityFee) {
        this.payableElectricityFee = payableElectricityFee;
    }

    public Double getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(Double payableAmount) {
        this.payableAmount = payableAmount;
    }

    public Double getStationElectricityFeeUnitPrice() {
        return stationElectricityFeeUnitPrice;
    }

    public void setStationElectricityFeeUnitPrice(Double stationElectricityFeeUnitPrice) {
        this.stationElectricityFeeUnitPrice = stationElectricityFeeUnitPrice;
    }

    public Double getStationServiceFeeUnitPrice() {
        return stationServiceFeeUnitPrice;
    }

    public void setStationServiceFeeUnitPrice(Double stationServiceFeeUnitPrice) {
        this.stationServiceFeeUnitPrice = stationServiceFeeUnitPrice;
    }

    public Double getStationPrice() {
        return stationPrice;
    }

    public void setStationPrice(Double stationPrice) {
        this.stationPrice = stationPrice;
    }

    /**
     * This field is declared among the methods, but its position has no effect because no field in
     * this class has an initializer.
     */
    private String confirmCode;

    public String getConfirmCode() {
        return confirmCode;
    }

    public void setConfirmCode(String confirmCode) {
        this.confirmCode = confirmCode;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    /**
     * These company amounts match the actual* fields by name but are stored separately, so setting
     * actualMoney leaves companyActualMoney unchanged.
     */
    private Double companyActualMoney;
    private Double companyActualServiceUnitPrice;
    private Double companyActualElectricityUnitPrice;
    private Double companyActualServiceFee;
    private Double companyActualElectricityFee;

    public Double getCompanyActualMoney() {
        return companyActualMoney;
    }

    public void setCompanyActualMoney(Double companyActualMoney) {
        this.companyActualMoney = companyActualMoney;
    }

    public Double getCompanyActualServiceUnitPrice() {
        return companyActualServiceUnitPrice;
    }

    public void setCompanyActualServiceUnitPrice(Double companyActualServiceUnitPrice) {
        this.companyActualServiceUnitPrice = companyActualServiceUnitPrice;
    }

    public Double getCompanyActualElectricityUnitPrice() {
        return companyActualElectricityUnitPrice;
    }

    public void setCompanyActualElectricityUnitPrice(Double companyActualElectricityUnitPrice) {
        this.companyActualElectricityUnitPrice = companyActualElectricityUnitPrice;
    }

    public Double getCompanyActualServiceFee() {
        return companyActualServiceFee;
    }

    public void setCompanyActualServiceFee(Double companyActualServiceFee) {
        this.companyActualServiceFee = companyActualServiceFee;
    }

    public Double getCompanyActualElectricityFee() {
        return companyActualElectricityFee;
    }

    public void setCompanyActualElectricityFee(Double companyActualElectricityFee) {
        this.companyActualElectricityFee = companyActualElectricityFee;
    }

    /**
     * Free text that is null until set; callers should check for null before calling string
     * methods on it.
     */
    private String stopReasonDesc;

    public String getStopReasonDesc() {
        return stopReasonDesc;
    }

    public void setStopReasonDesc(String stopReasonDesc) {
        this.stopReasonDesc = stopReasonDesc;
    }

    /**
     * Coordinates are boxed Doubles with no range check, so null or out-of-range values pass
     * straight through; test for null before unboxing them.
     */
    private Double pileLatitude;
    private Double pileLongitude;

    public Double getPileLatitude() {
        return pileLatitude;
    }

    public void setPileLatitude(Double pileLatitude) {
        this.pileLatitude = pileLatitude;
    }

    public Double getPileLongitude() {
        return pileLongitude;
    }

    public void setPileLongitude(Double pileLongitude) {
        this.pileLongitude = pileLongitude;
    }

    /**
     * Set independently of settleStatus and consumeDateTime; no setter here updates another field.
     */
    private Long settleTime;

    public Long getSettleTime() {
        return settleTime;
    }

    public void setSettleTime(Long settleTime) {
        this.settleTime = settleTime;
    }
}
