/*
 * Holds the data of one waybill as a mutable bean: identifiers, load and unload locations, times,
 * prices and amounts, people and phone numbers, document references, check flags, and plan and
 * settlement settings. The class declares no constructor, so the implicit no-argument one creates
 * an instance with every field at its Java default (null, 0, 0.0 or false), and values arrive only
 * through the setters. Apart from getShipperPrice and getShipperTel, each getter returns its field
 * as stored and each setter assigns its argument without checks, so no method depends on another
 * or on call order. Money, time and quantity values are stored in mixed forms (String, double,
 * float, long and boxed types), so each caller converts according to the declared type of the
 * field it reads.
 */
package com.hyphenate.helpdesk.easeui.bean;

/**
 * No equals, hashCode or toString is overridden, so two instances holding identical values are
 * unequal under equals and hash by identity; code that de-duplicates waybills in a set or map
 * would have to compare fields such as id itself.
 */
public class WayBillDetailEntity {

    /**
     * Identifiers such as id and orderNo are Strings and default to null, while planId, planNo and
     * billingCid are primitive longs that default to 0, so the test for an unset identifier
     * differs by field.
     */
    private String id;
    private String orderNo;
    /**
     * An unset type reads as 0, which cannot be told apart from an explicit 0; the class defines
     * no constants for its values.
     */
    private int type;
    /**
     * Kept as text, so arithmetic needs a parse first: Double.parseDouble("12.50") gives 12.5,
     * while a null value throws NullPointerException and a non-numeric one throws
     * NumberFormatException.
     */
    private String totalAmount;
    private double mileage;
    /**
     * The load address is stored both as parts (province, city, county, detail) and as a whole
     * loadAddr plus an alias; nothing here derives one from the others, so they can disagree if
     * set separately.
     */
    private String loadProvince;
    private String loadCity;
    private String loadCounty;
    private String loadDetail;
    private String loadAddr;
    private String loadAddrAlias;
    /**
     * Unset coordinates read as 0.0, which is itself a valid longitude and latitude, so 0.0 alone
     * does not prove a coordinate is missing.
     */
    private double loadLon;
    private double loadLat;
    /**
     * The unload address group mirrors the load group field for field, with the same independence
     * between parts, whole address and alias.
     */
    private String unloadProvince;
    private String unloadCity;
    private String unloadCounty;
    private String unloadDetail;
    private String unloadAddr;
    private String unloadAddrAlias;
    private double unloadLon;
    private double unloadLat;
    /**
     * Primitive long times default to 0 when never set; the class fixes no unit or epoch for them.
     */
    private long orderTime;
    private long takeTime;
    /**
     * Prices use three representations here: signPrice, brokerPrice and shipperPrice are Strings
     * while driverPrice is a double, so comparing or adding them needs a conversion step chosen
     * per field.
     */
    private String signPrice;
    private String brokerPrice;
    private double driverPrice;
    private String shipperPrice;
    /**
     * insRate and insPrice are stored independently; no method computes one from the other, so
     * setting the rate leaves the price unchanged.
     */
    private double insRate;
    private double insPrice;
    private String status;
    /**
     * Capacities are Strings, so a value like "30.5" keeps its text form and any unit or rounding
     * is left to the caller.
     */
    private String takeCapacity;
    private String signCapacity;
    private String unloadCapacity;
    private String brokerName;
    private String brokerTel;
    private String brokerIdCard;
    private String brokerId;
    private String driverName;
    private String driverTel;
    /**
     * Double amounts follow binary floating point, so sums can drift: 0.1 + 0.2 evaluates to
     * 0.30000000000000004, which matters if these are added or compared for equality.
     */
    private double driverAmount;
    private double brokerAmount;
    private long startLoadTime;
    private long endLoadTime;
    private long endTime;
    private String vehicleId;
    private String vehicleNo;
    private String driverId;
    private String createUid;
    private long createTime;
    /**
     * updateTime is a String while createTime is a long, so the two timestamps cannot be compared
     * directly without converting one of them.
     */
    private String updateTime;
    /**
     * Primitive boolean, so it is false until set and exposed through isDel rather than a
     * get-prefixed getter.
     */
    private boolean del;
    private long unloadTime;
    private String takeDoc;
    private String takeGoodsComment;
    private String unloadDoc;
    /**
     * Boxed Integer, so it can be null; unboxing it, for example assigning getInsType() to an int,
     * throws NullPointerException when unset.
     */
    private Integer insType;
    private String insCompanyName;
    private int insObj;
    /**
     * These amounts are floats with about seven significant digits: 123456.78f is stored as
     * 123456.78125, and widening 0.1f to double yields 0.10000000149011612.
     */
    private float estimateAmount;
    private float finishAmount;
    private float receivedAmount;
    private String poundDoc;
    /**
     * Boxed, so null is a third state alongside any numeric status and must be handled before
     * unboxing.
     */
    private Integer poundDocCheckStatus;
    /**
     * These flags are boxed Booleans with three states: null, TRUE and FALSE. Writing if
     * (getTrackCheck()) throws NullPointerException when the flag is null, whereas
     * Boolean.TRUE.equals(getTrackCheck()) treats null as false.
     */
    private Boolean takeGoodsDocCheck;
    private Boolean takeGoodsTrackCheck;
    private Boolean trackCheck;
    private Boolean unloadGoodsTrackCheck;
    private Boolean unloadGoodsDocCheck;
    /**
     * The time checks are boxed Integers that may be null, and their handled times are Strings,
     * unlike the long load and unload times above.
     */
    private Integer takeGoodsTimeCheck;
    private String takeGoodsExceptionHandledTime;
    private Integer unloadGoodsTimeCheck;
    private String unloadGoodsExceptionHandledTime;
    private Integer riskControlStatus;
    private String payStatus;
    private String remark;
    private String noticeNo;
    private String goodsName;
    /**
     * billingCid is a primitive long defaulting to 0, whereas shipperCid is a Long that stays null
     * when unset.
     */
    private long billingCid;
    private Long shipperCid;
    /**
     * Expected times are Strings, while actual times such as takeTime and unloadTime are longs, so
     * the two kinds need conversion before comparison.
     */
    private String preTakeGoodsTime;
    private String preUnloadGoodsTime;
    private String partyaNo;
    private String consignorUname;
    private String consignorTel;
    private String settleObj;
    private String loadContacts;
    private String loadContactsTel;
    private String unloadContacts;
    private String unloadContactsTel;
    private String dispatchTel;
    private String dispatchUname;
    private String dispatchContactsTel;
    private String dispatchContactsUname;
    private int dispatchObj;
    /**
     * Weight and its unit are separate Strings; nothing here pairs them or checks that the unit
     * matches the number.
     */
    private String goodsWeight;
    private String goodsWeightUnit;
    private int advanceMode;
    private boolean buyIns;
    private boolean deducteInfo;
    /**
     * Profit share amounts are independent doubles; no method checks that they add up to any
     * total.
     */
    private double driverProfitShareAmount;
    private double profitShareAmount;
    private double profitShareDriverAmount;
    private int profitShareMode;
    private int profitShareSetter;
    private boolean needPayInfoCost;
    /**
     * Boxed Long, so null marks an absent enterprise, unlike planId, which reads as 0 when absent.
     */
    private Long enterpriseId;
    private String enterpriseName;
    private Long goodsCategoryId;
    private String goodsCategoryName;
    /**
     * The field carries an "is" prefix while its accessors are isYk and setYk, so under JavaBeans
     * naming the property is "yk", not "isYk"; the same holds for isHideTel, isScore and
     * isShowBrokerProfit.
     */
    private boolean isYk;
    private float receivedOilAmount;
    private boolean isHideTel;
    private String shipperCname;
    private String payeeAccount;
    private String payeeIdcard;
    private String payee;
    private int deductionType;
    private double deductionAmount;
    private int checkPay;
    private String invoiceCid;
    private long planId;
    private int goodsCategoryType;
    private double infoFee;
    private double totalInsPrice;
    /**
     * oilcardAmount is text while receivedOilAmount is a float, so the two oil-related values use
     * different representations.
     */
    private String oilcardAmount;
    private boolean isScore;
    /**
     * settleMode is a boxed Integer and takeOrderCheck a boxed Boolean, so both may be null and
     * need a null check before unboxing.
     */
    private Integer settleMode;
    private Boolean takeOrderCheck;
    private boolean adjust;
    private String specialMark;
    private String shipperTel;
    private long planNo;
    private String shuntCompany;
    private String shuntNo;
    /**
     * planStartTime and planEndTime are primitive and read as 0 when unset, whereas planCreateTime
     * is a Long and reads as null.
     */
    private double planSurplusCapacity;
    private long planStartTime;
    private long planEndTime;
    private Long planCreateTime;
    private String poundNo;
    private String poundCapacity;
    private double insuranceAmount;
    private double profitFreightPrice;
    private String routeName;
    private String origin;
    private boolean addrHide;
    private boolean advanceFund;
    private int oilcardMode;
    private boolean isShowBrokerProfit;
    private double brokerProfitShareAmount;
    /**
     * Amounts and ratios in this group are Strings; no format is enforced, so "0.3" and "30%"
     * would both be stored as given.
     */
    private String advanceAmount;
    private String changeAmount;
    private String oidcardRatio;
    private String advanceRatio;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored text as is, possibly null, with no formatting or trimming.
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public String getLoadProvince() {
        return loadProvince;
    }

    public void setLoadProvince(String loadProvince) {
        this.loadProvince = loadProvince;
    }

    public String getLoadCity() {
        return loadCity;
    }

    public void setLoadCity(String loadCity) {
        this.loadCity = loadCity;
    }

    public String getLoadCounty() {
        return loadCounty;
    }

    public void setLoadCounty(String loadCounty) {
        this.loadCounty = loadCounty;
    }

    public String getLoadDetail() {
        return loadDetail;
    }

    public void setLoadDetail(String loadDetail) {
        this.loadDetail = loadDetail;
    }

    public String getLoadAddr() {
        return loadAddr;
    }

    public void setLoadAddr(String loadAddr) {
        this.loadAddr = loadAddr;
    }

    public String getLoadAddrAlias() {
        return loadAddrAlias;
    }

    public void setLoadAddrAlias(String loadAddrAlias) {
        this.loadAddrAlias = loadAddrAlias;
    }

    public double getLoadLon() {
        return loadLon;
    }

    public void setLoadLon(double loadLon) {
        this.loadLon = loadLon;
    }

    public double getLoadLat() {
        return loadLat;
    }

    public void setLoadLat(double loadLat) {
        this.loadLat = loadLat;
    }

    public String getUnloadProvince() {
        return unloadProvince;
    }

    public void setUnloadProvince(String unloadProvince) {
        this.unloadProvince = unloadProvince;
    }

    public String getUnloadCity() {
        return unloadCity;
    }

    public void setUnloadCity(String unloadCity) {
        this.unloadCity = unloadCity;
    }

    public String getUnloadCounty() {
        return unloadCounty;
    }

    public void setUnloadCounty(String unloadCounty) {
        this.unloadCounty = unloadCounty;
    }

    public String getUnloadDetail() {
        return unloadDetail;
    }

    public void setUnloadDetail(String unloadDetail) {
        this.unloadDetail = unloadDetail;
    }

    public String getUnloadAddr() {
        return unloadAddr;
    }

    public void setUnloadAddr(String unloadAddr) {
        this.unloadAddr = unloadAddr;
    }

    public String getUnloadAddrAlias() {
        return unloadAddrAlias;
    }

    public void setUnloadAddrAlias(String unloadAddrAlias) {
        this.unloadAddrAlias = unloadAddrAlias;
    }

    public double getUnloadLon() {
        return unloadLon;
    }

    public void setUnloadLon(double unloadLon) {
        this.unloadLon = unloadLon;
    }

    public double getUnloadLat() {
        return unloadLat;
    }

    public void setUnloadLat(double unloadLat) {
        this.unloadLat = unloadLat;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public long getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(long takeTime) {
        this.takeTime = takeTime;
    }

    public String getSignPrice() {
        return signPrice;
    }

    public void setSignPrice(String signPrice) {
        this.signPrice = signPrice;
    }

    public String getBrokerPrice() {
        return brokerPrice;
    }

    public void setBrokerPrice(String brokerPrice) {
        this.brokerPrice = brokerPrice;
    }

    public double getDriverPrice() {
        return driverPrice;
    }

    public void setDriverPrice(double driverPrice) {
        this.driverPrice = driverPrice;
    }

    /**
     * Unlike most getters, this one writes to the field: a null value is replaced by "" and kept,
     * so the getter never returns null and a later read sees "" until setShipperPrice is called
     * again.
     */
    public String getShipperPrice() {
        // Example: after setShipperPrice(null), the first getShipperPrice() stores "" and returns
        // it, and later calls take the non-null path and return the same "".
        if (shipperPrice == null) {
            shipperPrice = "";
        }
        return shipperPrice;
    }

    public void setShipperPrice(String shipperPrice) {
        // No null guard here, so null can be stored; the getter is what turns it into "".
        this.shipperPrice = shipperPrice;
    }

    public double getInsRate() {
        return insRate;
    }

    public void setInsRate(double insRate) {
        this.insRate = insRate;
    }

    public double getInsPrice() {
        return insPrice;
    }

    public void setInsPrice(double insPrice) {
        this.insPrice = insPrice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTakeCapacity() {
        return takeCapacity;
    }

    public void setTakeCapacity(String takeCapacity) {
        this.takeCapacity = takeCapacity;
    }

    public String getSignCapacity() {
        return signCapacity;
    }

    public void setSignCapacity(String signCapacity) {
        this.signCapacity = signCapacity;
    }

    public String getUnloadCapacity() {
        return unloadCapacity;
    }

    public void setUnloadCapacity(String unloadCapacity) {
        this.unloadCapacity = unloadCapacity;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getBrokerTel() {
        return brokerTel;
    }

    public void setBrokerTel(String brokerTel) {
        this.brokerTel = brokerTel;
    }

    public String getBrokerIdCard() {
        return brokerIdCard;
    }

    public void setBrokerIdCard(String brokerIdCard) {
        this.brokerIdCard = brokerIdCard;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    public double getDriverAmount() {
        return driverAmount;
    }

    public void setDriverAmount(double driverAmount) {
        this.driverAmount = driverAmount;
    }

    public double getBrokerAmount() {
        return brokerAmount;
    }

    public void setBrokerAmount(double brokerAmount) {
        this.brokerAmount = brokerAmount;
    }

    public long getStartLoadTime() {
        return startLoadTime;
    }

    public void setStartLoadTime(long startLoadTime) {
        this.startLoadTime = startLoadTime;
    }

    public long getEndLoadTime() {
        return endLoadTime;
    }

    public void setEndLoadTime(long endLoadTime) {
        this.endLoadTime = endLoadTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public long getUnloadTime() {
        return unloadTime;
    }

    public void setUnloadTime(long unloadTime) {
        this.unloadTime = unloadTime;
    }

    public String getTakeDoc() {
        return takeDoc;
    }

    public void setTakeDoc(String takeDoc) {
        this.takeDoc = takeDoc;
    }

    public String getTakeGoodsComment() {
        return takeGoodsComment;
    }

    public void setTakeGoodsComment(String takeGoodsComment) {
        this.takeGoodsComment = takeGoodsComment;
    }

    public String getUnloadDoc() {
        return unloadDoc;
    }

    public void setUnloadDoc(String unloadDoc) {
        this.unloadDoc = unloadDoc;
    }

    /**
     * May return null; callers that need an int must check for null before unboxing.
     */
    public Integer getInsType() {
        return insType;
    }

    public void setInsType(Integer insType) {
        this.insType = insType;
    }

    public String getInsCompanyName() {
        return insCompanyName;
    }

    public void setInsCompanyName(String insCompanyName) {
        this.insCompanyName = insCompanyName;
    }

    public int getInsObj() {
        return insObj;
    }

    public void setInsObj(int insObj) {
        this.insObj = insObj;
    }

    /**
     * Returns the float as stored; widening it to double keeps the float's rounding error rather
     * than removing it.
     */
    public float getEstimateAmount() {
        return estimateAmount;
    }

    public void setEstimateAmount(float estimateAmount) {
        this.estimateAmount = estimateAmount;
    }

    public float getFinishAmount() {
        return finishAmount;
    }

    public void setFinishAmount(float finishAmount) {
        this.finishAmount = finishAmount;
    }

    public float getReceivedAmount() {
        return receivedAmount;
    }

    public void setReceivedAmount(float receivedAmount) {
        this.receivedAmount = receivedAmount;
    }

    public String getPoundDoc() {
        return poundDoc;
    }

    public void setPoundDoc(String poundDoc) {
        this.poundDoc = poundDoc;
    }

    public Integer getPoundDocCheckStatus() {
        return poundDocCheckStatus;
    }

    public void setPoundDocCheckStatus(Integer poundDocCheckStatus) {
        this.poundDocCheckStatus = poundDocCheckStatus;
    }

    /**
     * Boolean wrapper getters use the get prefix because JavaBeans introspection recognizes the is
     * prefix only for primitive boolean.
     */
    public Boolean getTakeGoodsDocCheck() {
        return takeGoodsDocCheck;
    }

    public void setTakeGoodsDocCheck(Boolean takeGoodsDocCheck) {
        this.takeGoodsDocCheck = takeGoodsDocCheck;
    }

    public Boolean getTakeGoodsTrackCheck() {
        return takeGoodsTrackCheck;
    }

    public void setTakeGoodsTrackCheck(Boolean takeGoodsTrackCheck) {
        this.takeGoodsTrackCheck = takeGoodsTrackCheck;
    }

    public Boolean getTrackCheck() {
        return trackCheck;
    }

    public void setTrackCheck(Boolean trackCheck) {
        this.trackCheck = trackCheck;
    }

    public Boolean getUnloadGoodsTrackCheck() {
        return unloadGoodsTrackCheck;
    }

    public void setUnloadGoodsTrackCheck(Boolean unloadGoodsTrackCheck) {
        this.unloadGoodsTrackCheck = unloadGoodsTrackCheck;
    }

    public Boolean getUnloadGoodsDocCheck() {
        return unloadGoodsDocCheck;
    }

    public void setUnloadGoodsDocCheck(Boolean unloadGoodsDocCheck) {
        this.unloadGoodsDocCheck = unloadGoodsDocCheck;
    }

    public Integer getTakeGoodsTimeCheck() {
        return takeGoodsTimeCheck;
    }

    public void setTakeGoodsTimeCheck(Integer takeGoodsTimeCheck) {
        this.takeGoodsTimeCheck = takeGoodsTimeCheck;
    }

    public String getTakeGoodsExceptionHandledTime() {
        return takeGoodsExceptionHandledTime;
    }

    public void setTakeGoodsExceptionHandledTime(String takeGoodsExceptionHandledTime) {
        this.takeGoodsExceptionHandledTime = takeGoodsExceptionHandledTime;
    }

    public Integer getUnloadGoodsTimeCheck() {
        return unloadGoodsTimeCheck;
    }

    public void setUnloadGoodsTimeCheck(Integer unloadGoodsTimeCheck) {
        this.unloadGoodsTimeCheck = unloadGoodsTimeCheck;
    }

    public String getUnloadGoodsExceptionHandledTime() {
        return unloadGoodsExceptionHandledTime;
    }

    public void setUnloadGoodsExceptionHandledTime(String unloadGoodsExceptionHandledTime) {
        this.unloadGoodsExceptionHandledTime = unloadGoodsExceptionHandledTime;
    }

    public Integer getRiskControlStatus() {
        return riskControlStatus;
    }

    public void setRiskControlStatus(Integer riskControlStatus) {
        this.riskControlStatus = riskControlStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNoticeNo() {
        return noticeNo;
    }

    public void setNoticeNo(String noticeNo) {
        this.noticeNo = noticeNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public long getBillingCid() {
        return billingCid;
    }

    public void setBillingCid(long billingCid) {
        this.billingCid = billingCid;
    }

    /**
     * Returns null when no shipper id was set, unlike getBillingCid, which returns 0.
     */
    public Long getShipperCid() {
        return shipperCid;
    }

    public void setShipperCid(Long shipperCid) {
        this.shipperCid = shipperCid;
    }

    public String getPreTakeGoodsTime() {
        return preTakeGoodsTime;
    }

    public void setPreTakeGoodsTime(String preTakeGoodsTime) {
        this.preTakeGoodsTime = preTakeGoodsTime;
    }

    public String getPreUnloadGoodsTime() {
        return preUnloadGoodsTime;
    }

    public void setPreUnloadGoodsTime(String preUnloadGoodsTime) {
        this.preUnloadGoodsTime = preUnloadGoodsTime;
    }

    public String getPartyaNo() {
        return partyaNo;
    }

    public void setPartyaNo(String partyaNo) {
        this.partyaNo = partyaNo;
    }

    public String getConsignorUname() {
        return consignorUname;
    }

    public void setConsignorUname(String consignorUname) {
        this.consignorUname = consignorUname;
    }

    public String getConsignorTel() {
        return consignorTel;
    }

    public void setConsignorTel(String consignorTel) {
        this.consignorTel = consignorTel;
    }

    public String getSettleObj() {
        return settleObj;
    }

    public void setSettleObj(String settleObj) {
        this.settleObj = settleObj;
    }

    public String getLoadContacts() {
        return loadContacts;
    }

    public void setLoadContacts(String loadContacts) {
        this.loadContacts = loadContacts;
    }

    public String getLoadContactsTel() {
        return loadContactsTel;
    }

    public void setLoadContactsTel(String loadContactsTel) {
        this.loadContactsTel = loadContactsTel;
    }

    public String getUnloadContacts() {
        return unloadContacts;
    }

    public void setUnloadContacts(String unloadContacts) {
        this.unloadContacts = unloadContacts;
    }

    public String getUnloadContactsTel() {
        return unloadContactsTel;
    }

    public void setUnloadContactsTel(String unloadContactsTel) {
        this.unloadContactsTel = unloadContactsTel;
    }

    public String getDispatchTel() {
        return dispatchTel;
    }

    public void setDispatchTel(String dispatchTel) {
        this.dispatchTel = dispatchTel;
    }

    public String getDispatchUname() {
        return dispatchUname;
    }

    public void setDispatchUname(String dispatchUname) {
        this.dispatchUname = dispatchUname;
    }

    public String getDispatchContactsTel() {
        return dispatchContactsTel;
    }

    public void setDispatchContactsTel(String dispatchContactsTel) {
        this.dispatchContactsTel = dispatchContactsTel;
    }

    public String getDispatchContactsUname() {
        return dispatchContactsUname;
    }

    public void setDispatchContactsUname(String dispatchContactsUname) {
        this.dispatchContactsUname = dispatchContactsUname;
    }

    public int getDispatchObj() {
        return dispatchObj;
    }

    public void setDispatchObj(int dispatchObj) {
        this.dispatchObj = dispatchObj;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getGoodsWeightUnit() {
        return goodsWeightUnit;
    }

    public void setGoodsWeightUnit(String goodsWeightUnit) {
        this.goodsWeightUnit = goodsWeightUnit;
    }

    public int getAdvanceMode() {
        return advanceMode;
    }

    public void setAdvanceMode(int advanceMode) {
        this.advanceMode = advanceMode;
    }

    public boolean isBuyIns() {
        return buyIns;
    }

    public void setBuyIns(boolean buyIns) {
        this.buyIns = buyIns;
    }

    public boolean isDeducteInfo() {
        return deducteInfo;
    }

    public void setDeducteInfo(boolean deducteInfo) {
        this.deducteInfo = deducteInfo;
    }

    public double getDriverProfitShareAmount() {
        return driverProfitShareAmount;
    }

    public void setDriverProfitShareAmount(double driverProfitShareAmount) {
        this.driverProfitShareAmount = driverProfitShareAmount;
    }

    public double getProfitShareAmount() {
        return profitShareAmount;
    }

    public void setProfitShareAmount(double profitShareAmount) {
        this.profitShareAmount = profitShareAmount;
    }

    public double getProfitShareDriverAmount() {
        return profitShareDriverAmount;
    }

    public void setProfitShareDriverAmount(double profitShareDriverAmount) {
        this.profitShareDriverAmount = profitShareDriverAmount;
    }

    public int getProfitShareMode() {
        return profitShareMode;
    }

    public void setProfitShareMode(int profitShareMode) {
        this.profitShareMode = profitShareMode;
    }

    public int getProfitShareSetter() {
        return profitShareSetter;
    }

    public void setProfitShareSetter(int profitShareSetter) {
        this.profitShareSetter = profitShareSetter;
    }

    public boolean isNeedPayInfoCost() {
        return needPayInfoCost;
    }

    public void setNeedPayInfoCost(boolean needPayInfoCost) {
        this.needPayInfoCost = needPayInfoCost;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public Long getGoodsCategoryId() {
        return goodsCategoryId;
    }

    public void setGoodsCategoryId(Long goodsCategoryId) {
        this.goodsCategoryId = goodsCategoryId;
    }

    public String getGoodsCategoryName() {
        return goodsCategoryName;
    }

    public void setGoodsCategoryName(String goodsCategoryName) {
        this.goodsCategoryName = goodsCategoryName;
    }

    /**
     * Reads the isYk field; together with setYk it forms the boolean property "yk".
     */
    public boolean isYk() {
        return isYk;
    }

    public void setYk(boolean yk) {
        // No this qualifier is needed because the parameter name yk differs from the field name
        // isYk.
        isYk = yk;
    }

    public float getReceivedOilAmount() {
        return receivedOilAmount;
    }

    public void setReceivedOilAmount(float receivedOilAmount) {
        this.receivedOilAmount = receivedOilAmount;
    }

    public boolean isHideTel() {
        return isHideTel;
    }

    /**
     * The parameter hideTel differs from the field isHideTel, so the plain assignment writes the
     * field.
     */
    public void setHideTel(boolean hideTel) {
        isHideTel = hideTel;
    }

    public String getShipperCname() {
        return shipperCname;
    }

    public void setShipperCname(String shipperCname) {
        this.shipperCname = shipperCname;
    }

    public String getPayeeAccount() {
        return payeeAccount;
    }

    public void setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
    }

    public String getPayeeIdcard() {
        return payeeIdcard;
    }

    public void setPayeeIdcard(String payeeIdcard) {
        this.payeeIdcard = payeeIdcard;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public int getDeductionType() {
        return deductionType;
    }

    public void setDeductionType(int deductionType) {
        this.deductionType = deductionType;
    }

    public double getDeductionAmount() {
        return deductionAmount;
    }

    public void setDeductionAmount(double deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public int getCheckPay() {
        return checkPay;
    }

    public void setCheckPay(int checkPay) {
        this.checkPay = checkPay;
    }

    public String getInvoiceCid() {
        return invoiceCid;
    }

    public void setInvoiceCid(String invoiceCid) {
        this.invoiceCid = invoiceCid;
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public int getGoodsCategoryType() {
        return goodsCategoryType;
    }

    public void setGoodsCategoryType(int goodsCategoryType) {
        this.goodsCategoryType = goodsCategoryType;
    }

    public double getInfoFee() {
        return infoFee;
    }

    public void setInfoFee(double infoFee) {
        this.infoFee = infoFee;
    }

    public double getTotalInsPrice() {
        return totalInsPrice;
    }

    public void setTotalInsPrice(double totalInsPrice) {
        this.totalInsPrice = totalInsPrice;
    }

    public String getOilcardAmount() {
        return oilcardAmount;
    }

    public void setOilcardAmount(String oilcardAmount) {
        this.oilcardAmount = oilcardAmount;
    }

    /**
     * Reads the isScore field; the JavaBeans property name is "score".
     */
    public boolean isScore() {
        return isScore;
    }

    public void setScore(boolean score) {
        isScore = score;
    }

    public Integer getSettleMode() {
        return settleMode;
    }

    public void setSettleMode(Integer settleMode) {
        this.settleMode = settleMode;
    }

    /**
     * May return null; use Boolean.TRUE.equals on the result to treat an unset flag as false.
     */
    public Boolean getTakeOrderCheck() {
        return takeOrderCheck;
    }

    public void setTakeOrderCheck(Boolean takeOrderCheck) {
        this.takeOrderCheck = takeOrderCheck;
    }

    public boolean isAdjust() {
        return adjust;
    }

    public void setAdjust(boolean adjust) {
        this.adjust = adjust;
    }

    public String getSpecialMark() {
        return specialMark;
    }

    public void setSpecialMark(String specialMark) {
        this.specialMark = specialMark;
    }

    /**
     * Uses the same lazy pattern as getShipperPrice: a null phone number becomes "" and is stored,
     * whereas getBrokerTel, getDriverTel and the other phone getters return null when unset.
     */
    public String getShipperTel() {
        if (shipperTel == null) {
            shipperTel = "";
        }
        return shipperTel;
    }

    public void setShipperTel(String shipperTel) {
        // Null is accepted and stored; the getter converts it to "" on the next read.
        this.shipperTel = shipperTel;
    }

    public long getPlanNo() {
        return planNo;
    }

    public void setPlanNo(long planNo) {
        this.planNo = planNo;
    }

    public String getShuntCompany() {
        return shuntCompany;
    }

    public void setShuntCompany(String shuntCompany) {
        this.shuntCompany = shuntCompany;
    }

    public String getShuntNo() {
        return shuntNo;
    }

    public void setShuntNo(String shuntNo) {
        this.shuntNo = shuntNo;
    }

    public double getPlanSurplusCapacity() {
        return planSurplusCapacity;
    }

    public void setPlanSurplusCapacity(double planSurplusCapacity) {
        this.planSurplusCapacity = planSurplusCapacity;
    }

    public long getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(long planStartTime) {
        this.planStartTime = planStartTime;
    }

    public long getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(long planEndTime) {
        this.planEndTime = planEndTime;
    }

    /**
     * Returns null when unset, unlike getPlanStartTime and getPlanEndTime, which return 0.
     */
    public Long getPlanCreateTime() {
        return planCreateTime;
    }

    public void setPlanCreateTime(Long planCreateTime) {
        this.planCreateTime = planCreateTime;
    }

    public String getPoundNo() {
        return poundNo;
    }

    public void setPoundNo(String poundNo) {
        this.poundNo = poundNo;
    }

    public String getPoundCapacity() {
        return poundCapacity;
    }

    public void setPoundCapacity(String poundCapacity) {
        this.poundCapacity = poundCapacity;
    }

    public double getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(double insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public double getProfitFreightPrice() {
        return profitFreightPrice;
    }

    public void setProfitFreightPrice(double profitFreightPrice) {
        this.profitFreightPrice = profitFreightPrice;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public boolean isAddrHide() {
        return addrHide;
    }

    public void setAddrHide(boolean addrHide) {
        this.addrHide = addrHide;
    }

    public boolean isAdvanceFund() {
        return advanceFund;
    }

    public void setAdvanceFund(boolean advanceFund) {
        this.advanceFund = advanceFund;
    }

    public int getOilcardMode() {
        return oilcardMode;
    }

    public void setOilcardMode(int oilcardMode) {
        this.oilcardMode = oilcardMode;
    }

    /**
     * Reads the isShowBrokerProfit field; the JavaBeans property name is "showBrokerProfit".
     */
    public boolean isShowBrokerProfit() {
        return isShowBrokerProfit;
    }

    public void setShowBrokerProfit(boolean showBrokerProfit) {
        // The parameter showBrokerProfit differs from the field name, so the assignment needs no
        // this qualifier.
        isShowBrokerProfit = showBrokerProfit;
    }

    public double getBrokerProfitShareAmount() {
        return brokerProfitShareAmount;
    }

    public void setBrokerProfitShareAmount(double brokerProfitShareAmount) {
        this.brokerProfitShareAmount = brokerProfitShareAmount;
    }

    public String getAdvanceAmount() {
        return advanceAmount;
    }

    public void setAdvanceAmount(String advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public String getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(String changeAmount) {
        this.changeAmount = changeAmount;
    }

    /**
     * Returns the ratio as stored text with no parsing, so callers handle null and non-numeric
     * values themselves.
     */
    public String getOidcardRatio() {
        return oidcardRatio;
    }

    public void setOidcardRatio(String oidcardRatio) {
        this.oidcardRatio = oidcardRatio;
    }

    public String getAdvanceRatio() {
        return advanceRatio;
    }

    public void setAdvanceRatio(String advanceRatio) {
        // Stores the argument unchanged, including null or an empty string, with no format check.
        this.advanceRatio = advanceRatio;
    }
}
