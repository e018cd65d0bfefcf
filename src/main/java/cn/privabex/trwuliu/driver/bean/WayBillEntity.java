/*
 * Holds one waybill record as a mutable bean: private fields, each read and written through a
 * plain getter and setter pair, with no input checks anywhere. Callers fill an instance through
 * the setters and read it back through the getters; the class computes nothing from one field to
 * another. Two getters, for the goods weight unit and the loading address, replace a null field
 * with an empty string and store it, so reading them changes state. toString builds a one-line
 * text from part of the fields and reads them directly rather than through the getters.
 */
package cn.privabex.trwuliu.driver.bean;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with null references,
 * zero numbers and false flags until its setters are called.
 */
public class WayBillEntity {

    /**
     * Money-like values use mixed types: advanceAmount here is text, brokerAmount below is a
     * double, and estimateAmount and finishAmount further down are floats. Callers must parse or
     * convert before doing arithmetic across them, because nothing in this class does it.
     */
    private String advanceAmount;
    private boolean advanceFund;
    /**
     * brokerPrice is text while brokerAmount is a double, and no method links the two, so setting
     * one leaves the other unchanged.
     */
    private String brokerPrice;
    private String brokerId;
    private String brokerName;
    private String brokerTel;
    private double brokerAmount;
    /**
     * A primitive long, so an unset value reads as 0 rather than null and cannot be told apart
     * from a real 0; shipperCid behaves the same way.
     */
    private long billingCid;

    private String changeAmount;
    /**
     * A boxed Integer that stays null until set. Unboxing it, as in int x = getCreateBy(), throws
     * NullPointerException when it is null. insType, settleMode, poundDocCheckStatus and
     * riskControlStatus follow the same rule.
     */
    private Integer createBy;
    /**
     * Creation time is kept as text, unlike the long-valued takeTime, startLoadTime and
     * unloadTime, so the two kinds cannot be compared without parsing first.
     */
    private String createTime;
    private String createUid;
    private boolean deducteInfo;
    private boolean del;
    private String driverId;
    private double driverInfoCost;
    private String driverName;
    private String driverTel;
    /**
     * A boxed Long that can be null, while goodsCategoryType two lines down is a primitive int
     * that defaults to 0.
     */
    private Long goodsCategoryId;
    private String goodsCategoryName;
    private int goodsCategoryType;
    private String goodsName;
    private String goodsWeight;
    /**
     * Never returned as null by its getter, which swaps null for an empty string on first read;
     * the field itself may still be null before that read.
     */
    private String goodsWeightUnit;
    private double handingFee;
    private String id;
    private double infoFee;
    private String invoiceCid;
    /**
     * status and displayStatusText are set independently. Nothing here derives the text from the
     * status, so a caller that changes one must update the other itself.
     */
    private String status;
    private String displayStatusText;
    private boolean buyIns;
    private String insCompanyName;
    private int insObj;
    private double insPrice;
    private double insRate;
    private Integer insType;
    private double driverAmount;


    /**
     * A double, so sums are done in binary fractions: adding 0.1 and 0.2 gives
     * 0.30000000000000004, which matters if these amounts are compared for equality.
     */
    private double receivedAmount;
    private String mileage;
    private String oilcardAmount;
    private String orderNo;
    private String origin;

    private String payStatus;
    private String payee;
    private String payeeAccount;
    private String payeeIdcard;
    private String settleObj;
    private long shipperCid;
    private String shipperCname;
    private String shipperPrice;
    private String shipperTel;
    private String signCapacity;
    private String takeCapacity;
    private long takeTime;
    private String totalAmount;
    private String type;

    /**
     * A float keeps about seven significant digits, so 12345678.9 stored here reads back as
     * 12345679 and prints as 1.2345679E7. finishAmount on the next line has the same limit.
     */
    private float estimateAmount;
    private float finishAmount;
    /**
     * The getter returns this same reference, not a copy, so changes made through the returned
     * object show up in this bean as well; extend below works the same way.
     */
    private OrderShuntExtendBean orderShuntExtend;
    private String shuntCompany;
    private String specialMark;
    /**
     * The explicit false matches the default value. With getter isSelect() and setter setSelect,
     * bean-style introspection sees a property named select, and isHideTel below is exposed as
     * hideTel.
     */
    private boolean isSelect = false;

    private String loadProvince;
    private String loadCity;
    private String loadCounty;
    private String loadDetail;
    /**
     * loadAddr sits beside the separate province, city, county and detail parts; no method joins
     * or splits them, so loadAddr can disagree with the parts if only one side is updated.
     */
    private String loadAddr;

    private String unloadProvince;
    private String unloadCity;
    private String unloadCounty;
    private String unloadDetail;
    /**
     * Unlike loadAddr, this field has no empty-string fallback in its getter and is returned as
     * null when unset.
     */
    private String unloadAddr;
    /**
     * Coordinates default to 0.0, so an unset point cannot be told from a real one at 0,0; loadLat
     * and loadLon below share this.
     */
    private double unloadLat;
    private double unloadLon;
    private String unloadCapacity;
    private String unit;

    private Integer settleMode;
    private int freightPeriod;
    private String routeName;

    /**
     * Primitive longs that default to 0 when unset; the unit of these times is not fixed anywhere
     * in this class.
     */
    private long startLoadTime;
    private long unloadTime;
    private double loadLat;
    private double loadLon;
    private String loadContacts;
    private String loadContactsTel;
    private String remark;
    private String unloadContacts;
    private String unloadContactsTel;

    private String busiName;
    private String dispatchUname;
    private String dispatchTel;
    private String dispatchContactsUname;
    private String dispatchContactsTel;
    private int dispatchObj;
    /**
     * Held by reference and returned as is, so a caller that edits the returned object edits the
     * one held here.
     */
    private OrderExtendEntity extend;
    private String planId;
    private String planNo;
    private String vehicleId;
    /**
     * The field name starts with is, yet the getter is isHideTel() and the setter is setHideTel,
     * so the bean property name is hideTel.
     */
    private boolean isHideTel;

    private Integer poundDocCheckStatus;
    private Integer riskControlStatus;
    private int unusualFlag;
    private double insuranceAmount;
    private boolean adjust;
    private boolean addrHide;

    private double profitFreightPrice;
    private double profitShareDriverAmount;
    private int proveStatus;
    private int pushMode;

    /**
     * Plain field read; no rounding or conversion is applied to the stored double.
     */
    public double getDriverAmount() {
        return driverAmount;
    }

    public void setDriverAmount(double driverAmount) {
        this.driverAmount = driverAmount;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getAdvanceAmount() {
        return advanceAmount;
    }

    public long getBillingCid() {
        return billingCid;
    }

    public double getBrokerAmount() {
        return brokerAmount;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getBrokerPrice() {
        return brokerPrice;
    }

    public String getBrokerTel() {
        return brokerTel;
    }

    public String getBusiName() {
        return busiName;
    }

    public String getChangeAmount() {
        return changeAmount;
    }

    public Integer getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUid() {
        return createUid;
    }

    public String getDispatchContactsTel() {
        return dispatchContactsTel;
    }

    public String getDispatchContactsUname() {
        return dispatchContactsUname;
    }

    public int getDispatchObj() {
        return dispatchObj;
    }

    public String getDispatchTel() {
        return dispatchTel;
    }

    public String getDispatchUname() {
        return dispatchUname;
    }

    public String getDisplayStatusText() {
        return displayStatusText;
    }

    public String getDriverId() {
        return driverId;
    }

    public double getDriverInfoCost() {
        return driverInfoCost;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverTel() {
        return driverTel;
    }

    /**
     * Returns the float as stored, with the precision limit noted at the field; widening it to
     * double keeps the rounded value, not the original input.
     */
    public float getEstimateAmount() {
        return estimateAmount;
    }

    /**
     * Returns the stored reference, which is null until setExtend has been called.
     */
    public OrderExtendEntity getExtend() {
        return extend;
    }

    public float getFinishAmount() {
        return finishAmount;
    }

    public int getFreightPeriod() {
        return freightPeriod;
    }

    public Long getGoodsCategoryId() {
        return goodsCategoryId;
    }

    public String getGoodsCategoryName() {
        return goodsCategoryName;
    }

    public int getGoodsCategoryType() {
        return goodsCategoryType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    /**
     * Turns a null unit into an empty string and writes it back, so the first call changes the
     * field. A bean whose unit was never set returns "", and toString afterwards shows
     * goodsWeightUnit=''. A later setGoodsWeightUnit(null) restores null until this getter runs
     * again.
     */
    public String getGoodsWeightUnit() {
        if (goodsWeightUnit == null) {
            goodsWeightUnit = "";
        }
        return goodsWeightUnit;
    }

    public double getHandingFee() {
        return handingFee;
    }

    public String getId() {
        return id;
    }

    public double getInfoFee() {
        return infoFee;
    }

    public String getInsCompanyName() {
        return insCompanyName;
    }

    public int getInsObj() {
        return insObj;
    }

    public double getInsPrice() {
        return insPrice;
    }

    public double getInsRate() {
        return insRate;
    }

    public Integer getInsType() {
        return insType;
    }

    public double getInsuranceAmount() {
        return insuranceAmount;
    }

    public String getInvoiceCid() {
        return invoiceCid;
    }

    /**
     * Same lazy fallback as getGoodsWeightUnit: a null loading address becomes "" and is stored,
     * so toString prints loadAddr='null' before the first call and loadAddr='' after it.
     */
    public String getLoadAddr() {
        if (loadAddr == null) {
            loadAddr = "";
        }
        return loadAddr;
    }

    public String getLoadCity() {
        return loadCity;
    }

    public String getLoadContacts() {
        return loadContacts;
    }

    public String getLoadContactsTel() {
        return loadContactsTel;
    }

    public String getLoadCounty() {
        return loadCounty;
    }

    public String getLoadDetail() {
        return loadDetail;
    }

    public double getLoadLat() {
        return loadLat;
    }

    public double getLoadLon() {
        return loadLon;
    }

    public String getLoadProvince() {
        return loadProvince;
    }

    public String getMileage() {
        return mileage;
    }

    public String getOilcardAmount() {
        return oilcardAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Returns the nested object itself; null until setOrderShuntExtend is called.
     */
    public OrderShuntExtendBean getOrderShuntExtend() {
        return orderShuntExtend;
    }

    public String getOrigin() {
        return origin;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPayee() {
        return payee;
    }

    public String getPayeeAccount() {
        return payeeAccount;
    }

    public String getPayeeIdcard() {
        return payeeIdcard;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanNo() {
        return planNo;
    }

    public double getProfitFreightPrice() {
        return profitFreightPrice;
    }

    public double getProfitShareDriverAmount() {
        return profitShareDriverAmount;
    }

    public int getProveStatus() {
        return proveStatus;
    }

    public int getPushMode() {
        return pushMode;
    }

    public double getReceivedAmount() {
        return receivedAmount;
    }

    public String getRemark() {
        return remark;
    }

    public String getRouteName() {
        return routeName;
    }

    /**
     * Returns the boxed value, which may be null; unbox only after a null check.
     */
    public Integer getSettleMode() {
        return settleMode;
    }

    public String getSettleObj() {
        return settleObj;
    }

    public long getShipperCid() {
        return shipperCid;
    }

    public String getShipperCname() {
        return shipperCname;
    }

    public String getShipperPrice() {
        return shipperPrice;
    }

    public String getShipperTel() {
        return shipperTel;
    }

    public String getShuntCompany() {
        return shuntCompany;
    }

    public String getSignCapacity() {
        return signCapacity;
    }

    public String getSpecialMark() {
        return specialMark;
    }

    public long getStartLoadTime() {
        return startLoadTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTakeCapacity() {
        return takeCapacity;
    }

    public long getTakeTime() {
        return takeTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Returns the stored value without the fallback used by getLoadAddr, so this can be null and
     * callers must check before calling string methods on it.
     */
    public String getUnloadAddr() {
        return unloadAddr;
    }

    public String getUnloadCapacity() {
        return unloadCapacity;
    }

    public String getUnloadCity() {
        return unloadCity;
    }

    public String getUnloadContacts() {
        return unloadContacts;
    }

    public String getUnloadContactsTel() {
        return unloadContactsTel;
    }

    public String getUnloadCounty() {
        return unloadCounty;
    }

    public String getUnloadDetail() {
        return unloadDetail;
    }

    public double getUnloadLat() {
        return unloadLat;
    }

    public double getUnloadLon() {
        return unloadLon;
    }

    public String getUnloadProvince() {
        return unloadProvince;
    }

    public long getUnloadTime() {
        return unloadTime;
    }

    /**
     * Boolean getters here return the primitive field, so an unset flag reads as false.
     */
    public boolean isAdvanceFund() {
        return advanceFund;
    }

    public boolean isBuyIns() {
        return buyIns;
    }

    public boolean isDeducteInfo() {
        return deducteInfo;
    }

    /**
     * Reads the selection flag that setSelect writes; the flag is only changed through that
     * setter, and nothing here clears it on its own.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public boolean isDel() {
        return del;
    }

    public boolean isHideTel() {
        return isHideTel;
    }

    /**
     * Setters store the argument exactly as given, with no validation, trimming or parsing; null
     * is accepted for every reference type, and numbers may be negative or zero.
     */
    public void setAdvanceAmount(String advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public void setAdvanceFund(boolean advanceFund) {
        this.advanceFund = advanceFund;
    }

    public void setBillingCid(long billingCid) {
        this.billingCid = billingCid;
    }

    public void setBrokerPrice(String brokerPrice) {
        this.brokerPrice = brokerPrice;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public void setBrokerTel(String brokerTel) {
        this.brokerTel = brokerTel;
    }

    public void setBrokerAmount(double brokerAmount) {
        this.brokerAmount = brokerAmount;
    }

    public void setBusiName(String busiName) {
        this.busiName = busiName;
    }

    public void setBuyIns(boolean buyIns) {
        this.buyIns = buyIns;
    }

    public void setChangeAmount(String changeAmount) {
        this.changeAmount = changeAmount;
    }

    public void setCreateBy(Integer createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public void setDeducteInfo(boolean deducteInfo) {
        this.deducteInfo = deducteInfo;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public void setDispatchContactsTel(String dispatchContactsTel) {
        this.dispatchContactsTel = dispatchContactsTel;
    }

    public void setDispatchContactsUname(String dispatchContactsUname) {
        this.dispatchContactsUname = dispatchContactsUname;
    }

    public void setDispatchObj(int dispatchObj) {
        this.dispatchObj = dispatchObj;
    }

    public void setDispatchTel(String dispatchTel) {
        this.dispatchTel = dispatchTel;
    }

    public void setDispatchUname(String dispatchUname) {
        this.dispatchUname = dispatchUname;
    }

    public void setDisplayStatusText(String displayStatusText) {
        this.displayStatusText = displayStatusText;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setDriverInfoCost(double driverInfoCost) {
        this.driverInfoCost = driverInfoCost;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    /**
     * Takes a float, so a double argument needs an explicit cast and loses precision as described
     * at the field.
     */
    public void setEstimateAmount(float estimateAmount) {
        this.estimateAmount = estimateAmount;
    }

    public void setExtend(OrderExtendEntity extend) {
        this.extend = extend;
    }

    public void setFinishAmount(float finishAmount) {
        this.finishAmount = finishAmount;
    }

    public void setFreightPeriod(int freightPeriod) {
        this.freightPeriod = freightPeriod;
    }

    public void setGoodsCategoryId(Long goodsCategoryId) {
        this.goodsCategoryId = goodsCategoryId;
    }

    public void setGoodsCategoryName(String goodsCategoryName) {
        this.goodsCategoryName = goodsCategoryName;
    }

    public void setGoodsCategoryType(int goodsCategoryType) {
        this.goodsCategoryType = goodsCategoryType;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    /**
     * Accepts null, which undoes the empty-string fallback until getGoodsWeightUnit is called
     * again.
     */
    public void setGoodsWeightUnit(String goodsWeightUnit) {
        this.goodsWeightUnit = goodsWeightUnit;
    }

    public void setHandingFee(double handingFee) {
        this.handingFee = handingFee;
    }

    /**
     * The parameter shares the field name isHideTel, so this. is needed to assign the field rather
     * than the parameter.
     */
    public void setHideTel(boolean isHideTel) {
        this.isHideTel = isHideTel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfoFee(double infoFee) {
        this.infoFee = infoFee;
    }

    public void setInsCompanyName(String insCompanyName) {
        this.insCompanyName = insCompanyName;
    }

    public void setInsObj(int insObj) {
        this.insObj = insObj;
    }

    public void setInsPrice(double insPrice) {
        this.insPrice = insPrice;
    }

    public void setInsRate(double insRate) {
        this.insRate = insRate;
    }

    public void setInsType(Integer insType) {
        this.insType = insType;
    }

    public void setInsuranceAmount(double insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public void setInvoiceCid(String invoiceCid) {
        this.invoiceCid = invoiceCid;
    }

    /**
     * Accepts null, which getLoadAddr turns back into an empty string the next time it runs.
     */
    public void setLoadAddr(String loadAddr) {
        this.loadAddr = loadAddr;
    }

    public void setLoadCity(String loadCity) {
        this.loadCity = loadCity;
    }

    public void setLoadContacts(String loadContacts) {
        this.loadContacts = loadContacts;
    }

    public void setLoadContactsTel(String loadContactsTel) {
        this.loadContactsTel = loadContactsTel;
    }

    public void setLoadCounty(String loadCounty) {
        this.loadCounty = loadCounty;
    }

    public void setLoadDetail(String loadDetail) {
        this.loadDetail = loadDetail;
    }

    public void setLoadLat(double loadLat) {
        this.loadLat = loadLat;
    }

    public void setLoadLon(double loadLon) {
        this.loadLon = loadLon;
    }

    public void setLoadProvince(String loadProvince) {
        this.loadProvince = loadProvince;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setOilcardAmount(String oilcardAmount) {
        this.oilcardAmount = oilcardAmount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderShuntExtend(OrderShuntExtendBean orderShuntExtend) {
        this.orderShuntExtend = orderShuntExtend;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public void setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
    }

    public void setPayeeIdcard(String payeeIdcard) {
        this.payeeIdcard = payeeIdcard;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPlanNo(String planNo) {
        this.planNo = planNo;
    }

    public void setProfitFreightPrice(double profitFreightPrice) {
        this.profitFreightPrice = profitFreightPrice;
    }

    public void setProfitShareDriverAmount(double profitShareDriverAmount) {
        this.profitShareDriverAmount = profitShareDriverAmount;
    }

    public void setProveStatus(int proveStatus) {
        this.proveStatus = proveStatus;
    }

    public void setPushMode(int pushMode) {
        this.pushMode = pushMode;
    }

    public void setReceivedAmount(double receivedAmount) {
        this.receivedAmount = receivedAmount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    /**
     * The parameter is named select, so the field can be assigned without this.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Accepts null, which is then returned unchanged by getSettleMode.
     */
    public void setSettleMode(Integer settleMode) {
        this.settleMode = settleMode;
    }

    public void setSettleObj(String settleObj) {
        this.settleObj = settleObj;
    }

    public void setShipperCid(long shipperCid) {
        this.shipperCid = shipperCid;
    }

    public void setShipperCname(String shipperCname) {
        this.shipperCname = shipperCname;
    }

    public void setShipperPrice(String shipperPrice) {
        this.shipperPrice = shipperPrice;
    }

    public void setShipperTel(String shipperTel) {
        this.shipperTel = shipperTel;
    }

    public void setShuntCompany(String shuntCompany) {
        this.shuntCompany = shuntCompany;
    }

    public void setSignCapacity(String signCapacity) {
        this.signCapacity = signCapacity;
    }

    public void setSpecialMark(String specialMark) {
        this.specialMark = specialMark;
    }

    public void setStartLoadTime(long startLoadTime) {
        this.startLoadTime = startLoadTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTakeCapacity(String takeCapacity) {
        this.takeCapacity = takeCapacity;
    }

    public void setTakeTime(long takeTime) {
        this.takeTime = takeTime;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnloadAddr(String unloadAddr) {
        this.unloadAddr = unloadAddr;
    }

    public void setUnloadCapacity(String unloadCapacity) {
        this.unloadCapacity = unloadCapacity;
    }

    public void setUnloadCity(String unloadCity) {
        this.unloadCity = unloadCity;
    }

    public void setUnloadContacts(String unloadContacts) {
        this.unloadContacts = unloadContacts;
    }

    public void setUnloadContactsTel(String unloadContactsTel) {
        this.unloadContactsTel = unloadContactsTel;
    }

    public void setUnloadCounty(String unloadCounty) {
        this.unloadCounty = unloadCounty;
    }

    public void setUnloadDetail(String unloadDetail) {
        this.unloadDetail = unloadDetail;
    }

    public void setUnloadLat(double unloadLat) {
        this.unloadLat = unloadLat;
    }

    public void setUnloadLon(double unloadLon) {
        this.unloadLon = unloadLon;
    }

    public void setUnloadProvince(String unloadProvince) {
        this.unloadProvince = unloadProvince;
    }

    public void setUnloadTime(long unloadTime) {
        this.unloadTime = unloadTime;
    }

    public boolean isAdjust() {
        return adjust;
    }

    public void setAdjust(boolean adjust) {
        this.adjust = adjust;
    }

    /**
     * Boxed status value that stays null until set, so unboxing it into an int throws
     * NullPointerException when it is missing.
     */
    public Integer getPoundDocCheckStatus() {
        return poundDocCheckStatus;
    }

    public void setPoundDocCheckStatus(Integer poundDocCheckStatus) {
        this.poundDocCheckStatus = poundDocCheckStatus;
    }

    public Integer getRiskControlStatus() {
        return riskControlStatus;
    }

    public void setRiskControlStatus(Integer riskControlStatus) {
        this.riskControlStatus = riskControlStatus;
    }

    /**
     * A primitive int, so an unset flag reads as 0, unlike the boxed status fields above it.
     */
    public int getUnusualFlag() {
        return unusualFlag;
    }

    public void setUnusualFlag(int unusualFlag) {
        this.unusualFlag = unusualFlag;
    }

    public boolean isAddrHide() {
        return addrHide;
    }

    public void setAddrHide(boolean addrHide) {
        this.addrHide = addrHide;
    }

    /**
     * Reads fields directly, not through the getters, so goodsWeightUnit and loadAddr print as
     * 'null' until their getters have run and as '' afterwards. The text begins with the label
     * WayBillBean and lists only part of the fields; among those left out are the nested extend
     * and orderShuntExtend objects, the boxed status fields and the long times.
     */
    @Override
    public String toString() {
        // Each value placed between a pair of single quotes prints in quotes, including shipperCid
        // and isSelect, so a shipperCid of 42 shows as shipperCid='42' and the flag as
        // isSelect='false'. Null references print as the word null, and doubles print through
        // Double.toString, so a loadLat of 30.5 shows as loadLat=30.5.
        return "WayBillBean{" +
                "addrHide=" + addrHide +
                ", adjust=" + adjust +
                ", advanceAmount='" + advanceAmount + '\'' +
                ", brokerPrice='" + brokerPrice + '\'' +
                ", brokerId='" + brokerId + '\'' +
                ", brokerName='" + brokerName + '\'' +
                ", brokerTel='" + brokerTel + '\'' +
                ", changeAmount='" + changeAmount + '\'' +
                ", createTime='" + createTime + '\'' +
                ", createUid='" + createUid + '\'' +
                ", del=" + del +
                ", driverId='" + driverId + '\'' +
                ", driverName='" + driverName + '\'' +
                ", driverTel='" + driverTel + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", goodsWeight='" + goodsWeight + '\'' +
                ", goodsWeightUnit='" + goodsWeightUnit + '\'' +
                ", id='" + id + '\'' +
                ", invoiceCid='" + invoiceCid + '\'' +
                ", loadAddr='" + loadAddr + '\'' +
                ", loadCity='" + loadCity + '\'' +
                ", loadContacts='" + loadContacts + '\'' +
                ", loadContactsTel='" + loadContactsTel + '\'' +
                ", loadCounty='" + loadCounty + '\'' +
                ", loadDetail='" + loadDetail + '\'' +
                ", loadLat=" + loadLat +
                ", loadLon=" + loadLon +
                ", loadProvince='" + loadProvince + '\'' +
                ", displayStatusText='" + displayStatusText + '\'' +
                ", receivedAmount=" + receivedAmount +
                ", driverAmount=" + driverAmount +
                ", mileage='" + mileage + '\'' +
                ", oilcardAmount='" + oilcardAmount + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", origin='" + origin + '\'' +
                ", payStatus='" + payStatus + '\'' +
                ", payee='" + payee + '\'' +
                ", payeeAccount='" + payeeAccount + '\'' +
                ", payeeIdcard='" + payeeIdcard + '\'' +
                ", settleObj='" + settleObj + '\'' +
                ", shipperCid='" + shipperCid + '\'' +
                ", shipperCname='" + shipperCname + '\'' +
                ", shipperPrice='" + shipperPrice + '\'' +
                ", shipperTel='" + shipperTel + '\'' +
                ", signCapacity='" + signCapacity + '\'' +
                ", status='" + status + '\'' +
                ", takeCapacity='" + takeCapacity + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", type='" + type + '\'' +
                ", unloadAddr='" + unloadAddr + '\'' +
                ", unloadCapacity='" + unloadCapacity + '\'' +
                ", unloadCity='" + unloadCity + '\'' +
                ", unloadContacts='" + unloadContacts + '\'' +
                ", unloadContactsTel='" + unloadContactsTel + '\'' +
                ", unloadCounty='" + unloadCounty + '\'' +
                ", unloadDetail='" + unloadDetail + '\'' +
                ", unloadLat=" + unloadLat +
                ", unloadLon=" + unloadLon +
                ", unloadProvince='" + unloadProvince + '\'' +
                ", estimateAmount=" + estimateAmount +
                ", finishAmount=" + finishAmount +
                ", brokerAmount=" + brokerAmount +
                ", shuntCompany='" + shuntCompany + '\'' +
                ", specialMark='" + specialMark + '\'' +
                ", isSelect='" + isSelect + '\'' +
                '}';
    }
}
