/*
 * Carries one order record: its driver, broker, shipper and dispatch contacts, its load and unload
 * points with coordinates, the goods, amounts and prices, plan and event times, document and
 * weighing references, per-stage check flags and a list of ScoreBean entries. Every member is a
 * plain field with a getter and a setter. Data goes in through setters or a mapper and comes out
 * through getters, with no validation or conversion on the way. The only logic is in getVehicleId,
 * which turns a null vehicle id into an empty string and stores it, and in toString, which prints
 * part of the fields. Instances are mutable and hold no static or shared state, and implementing
 * Serializable lets the whole object be written out as one unit.
 */
package cn.privabex.trwuliu.driver.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Numeric data comes in three styles: advance, oilcard, change and total amounts, ratios, prices
 * and capacities are Strings, while received, estimate and finish amounts are float and driver and
 * broker amounts are double. A caller that compares or sums them has to convert first. Primitive
 * fields default to 0, 0.0 or false when never set, so a zero can't be told apart from a missing
 * value. Only the boxed fields (shipperCid, the Integer and Boolean checks) can be null.
 */
public class WBDetailBean implements Serializable {
    /**
     * Nothing in this class reads this flag. loadAddr, unloadAddr and the other address fields are
     * returned unchanged whatever its value, so any hiding has to be done by whoever displays
     * them.
     */
    private boolean addrHide;
    private boolean adjust;
    /**
     * Kept as text together with advanceRatio. Their number format, and any relation between the
     * ratio and the amount, is decided wherever the values are produced; this bean neither parses
     * nor checks them.
     */
    private String advanceAmount;
    private String advanceRatio;
    /**
     * A String, while payStatus further down is an int. The two statuses can't be compared without
     * a conversion, and an unset payStatus reads as 0, whereas an unset brokerPayStatus reads as
     * null.
     */
    private String brokerPayStatus;
    private String brokerPrice;
    private String brokerId;
    private String brokerIdCard;
    private String brokerName;
    private String brokerTel;
    private String changeAmount;
    private String driverId;
    private String driverName;
    private String driverTel;
    private String goodsName;
    /**
     * The weight and its unit are two separate Strings. A display has to join them, and nothing
     * here converts between units or checks that the weight is numeric.
     */
    private String goodsWeight;
    private String goodsWeightUnit;
    /**
     * A float keeps about 7 significant digits. For example, 12345.67f is stored as
     * 12345.669921875, because values between 8192 and 16384 are spaced 2^-10 apart. Printing it
     * still shows 12345.67, but sums of several such amounts can drift in the last cent. The
     * accessors for this field sit at the very end of the class.
     */
    private float receivedAmount;
    /**
     * A double keeps roughly 15 to 17 significant digits, so it holds two-decimal amounts more
     * closely than the float fields. Unlike brokerAmount, toString wraps this value in single
     * quotes, as if it were a String.
     */
    private double driverAmount;
    private double brokerAmount;
    /**
     * Defaults to 0 when absent. getId returns the value as stored, so 0 is what a caller sees for
     * a record that came without an id.
     */
    private int id;
    private String loadAddr;
    private String loadCity;
    private String loadContacts;
    private String loadContactsTel;
    private String loadCounty;
    private String loadDetail;
    /**
     * Coordinates default to 0.0, and the same holds for loadLon, unloadLat and unloadLon. A
     * 0.0/0.0 pair, the point where the equator meets the prime meridian, is therefore also what
     * an unset location looks like.
     */
    private double loadLat;
    private double loadLon;
    private String loadProvince;
    private String mileage;
    /**
     * oilcardAmount and oidcardRatio are Strings like the advance pair above. oilcardMode further
     * down is an int that defaults to 0 and is printed in quotes by toString.
     */
    private String oilcardAmount;
    private String oidcardRatio;
    private String orderNo;
    /**
     * Like the other long times (signTime, takeTime, unloadTime, planStartTime, planEndTime), this
     * is 0 when unset. orderTime is the only one of these that toString leaves out.
     */
    private long orderTime;
    private String origin;
    private String partyaNo;
    private int payStatus;
    private String payee;
    private String payeeAccount;
    private String settleObj;
    /**
     * Boxed, so it is null until set. Assigning getShipperCid() to a long unboxes it and throws
     * NullPointerException in that case. billingCid, by contrast, is a primitive int and reads as
     * 0 instead.
     */
    private Long shipperCid;
    private String shipperCname;
    private String shipperPrice;
    private String shipperTel;
    /**
     * The capacity values (sign, take, unload and, further down, pound) are all kept as text. Any
     * comparison between loaded and unloaded quantities needs parsing outside this class.
     */
    private String signCapacity;
    /**
     * status is a String while type is an int. They are stored and returned independently, and
     * nothing here ties one to the other.
     */
    private String status;
    private String takeCapacity;
    private String totalAmount;
    private int type;
    private String signPrice;
    private long signTime;
    private String takeDoc;
    private long takeTime;
    private String unloadAddr;
    private String unloadCapacity;
    private String unloadCity;
    private String unloadContacts;
    private String unloadContactsTel;
    private String unloadCounty;
    private String unloadDetail;
    private double unloadLat;
    private double unloadLon;
    private String unloadProvince;
    private String unloadDoc;
    private long unloadTime;
    private String vehicleId;
    private String vehicleNo;
    /**
     * Plan times are long values. poundTime, startLoadTime, endLoadTime and the pre-take and
     * pre-unload times are Strings that are passed through without parsing, so the two groups use
     * different representations.
     */
    private long planStartTime;
    private long planEndTime;
    private int oilcardMode;
    private float estimateAmount;//预计到账
    private float finishAmount;//投诉中/拒绝渠道可返/司机已得
    private String factoryName;
    private String poundNo;
    private String purchaseNo;
    private String noticeNo;
    private String poundDoc;
    /**
     * Text like the other pound fields. toString prints poundNo, poundDoc, poundTime and
     * poundCapacity, but leaves out the dispatch and load-time fields declared below.
     */
    private String poundTime;

    private String poundCapacity;

    private String dispatchUname; //调度人名称
    private String dispatchTel; //调度人电话
    private String dispatchContactsUname; //调度车辆联系人名称
    private String dispatchContactsTel; //调度车辆联系人电话
    private String shuntCompany;

    private String startLoadTime;
    private String endLoadTime;
    private String specialMark;

    public String getDispatchUname() {
        return dispatchUname;
    }

    public void setDispatchUname(String dispatchUname) {
        this.dispatchUname = dispatchUname;
    }

    public String getDispatchTel() {
        return dispatchTel;
    }

    public void setDispatchTel(String dispatchTel) {
        this.dispatchTel = dispatchTel;
    }

    public String getDispatchContactsUname() {
        return dispatchContactsUname;
    }

    public void setDispatchContactsUname(String dispatchContactsUname) {
        this.dispatchContactsUname = dispatchContactsUname;
    }

    public String getDispatchContactsTel() {
        return dispatchContactsTel;
    }

    public void setDispatchContactsTel(String dispatchContactsTel) {
        this.dispatchContactsTel = dispatchContactsTel;
    }

    public String getShuntCompany() {
        return shuntCompany;
    }

    public void setShuntCompany(String shuntCompany) {
        this.shuntCompany = shuntCompany;
    }

    public String getStartLoadTime() {
        return startLoadTime;
    }

    public void setStartLoadTime(String startLoadTime) {
        this.startLoadTime = startLoadTime;
    }

    public String getEndLoadTime() {
        return endLoadTime;
    }

    public void setEndLoadTime(String endLoadTime) {
        this.endLoadTime = endLoadTime;
    }

    public String getSpecialMark() {
        return specialMark;
    }

    public void setSpecialMark(String specialMark) {
        this.specialMark = specialMark;
    }

    public String getBrokerPrice() {
        return brokerPrice;
    }

    public void setBrokerPrice(String brokerPrice) {
        this.brokerPrice = brokerPrice;
    }

    public String getShipperPrice() {
        return shipperPrice;
    }

    public void setShipperPrice(String shipperPrice) {
        this.shipperPrice = shipperPrice;
    }

    public String getPoundCapacity() {
        return poundCapacity;
    }

    public void setPoundCapacity(String poundCapacity) {
        this.poundCapacity = poundCapacity;
    }

    public String getPoundTime() {
        return poundTime;
    }

    public void setPoundTime(String poundTime) {
        this.poundTime = poundTime;
    }

    public String getShipperCname() {
        return shipperCname;
    }

    public void setShipperCname(String shipperCname) {
        this.shipperCname = shipperCname;
    }

    /**
     * Reads billingCid, which is declared just below these accessors. A field may be used before
     * its declaration in a Java class body, so this order has no effect. The value defaults to 0.
     */
    public int getBillingCid() {
        return billingCid;
    }

    public void setBillingCid(int billingCid) {
        this.billingCid = billingCid;
    }

    private int billingCid;

    public String getPoundDoc() {
        return poundDoc;
    }

    public void setPoundDoc(String poundDoc) {
        this.poundDoc = poundDoc;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getPoundNo() {
        return poundNo;
    }

    public void setPoundNo(String poundNo) {
        this.poundNo = poundNo;
    }

    public String getNoticeNo() {
        return noticeNo;
    }

    public void setNoticeNo(String noticeNo) {
        this.noticeNo = noticeNo;
    }

    public String getPurchaseNo() {
        return purchaseNo;
    }

    public void setPurchaseNo(String purchaseNo) {
        this.purchaseNo = purchaseNo;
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


    public int getOilcardMode() {
        return oilcardMode;
    }

    public void setOilcardMode(int oilcardMode) {
        this.oilcardMode = oilcardMode;
    }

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

    /**
     * Replaces a null vehicleId with an empty string and keeps that in the field, so this getter
     * never returns null. The write is a side effect: before any call, toString prints
     * vehicleId='null', and after one call it prints vehicleId=''. A later setVehicleId(null)
     * brings back the null until the next get. getVehicleNo has no such guard and can return null.
     */
    public String getVehicleId() {
        if (vehicleId == null) {
            vehicleId = "";
        }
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAdjust() {
        return adjust;
    }

    public void setAdjust(boolean adjust) {
        this.adjust = adjust;
    }

    public String getTakeDoc() {
        return takeDoc;
    }

    public void setTakeDoc(String takeDoc) {
        this.takeDoc = takeDoc;
    }

    public String getUnloadDoc() {
        return unloadDoc;
    }

    public void setUnloadDoc(String unloadDoc) {
        this.unloadDoc = unloadDoc;
    }

    public String getSignPrice() {
        return signPrice;
    }

    public void setSignPrice(String signPrice) {
        this.signPrice = signPrice;
    }

    public String getBrokerIdCard() {
        return brokerIdCard;
    }

    public void setBrokerIdCard(String brokerIdCard) {
        this.brokerIdCard = brokerIdCard;
    }

    public String getOilcardAmount() {
        return oilcardAmount;
    }

    public void setOilcardAmount(String oilcardAmount) {
        this.oilcardAmount = oilcardAmount;
    }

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
        this.advanceRatio = advanceRatio;
    }

    public String getAdvanceAmount() {
        return advanceAmount;
    }

    public void setAdvanceAmount(String advanceAmount) {
        this.advanceAmount = advanceAmount;
    }
    public boolean isAddrHide() {
        return addrHide;
    }

    public void setAddrHide(boolean addrHide) {
        this.addrHide = addrHide;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getBrokerTel() {
        return brokerTel;
    }

    public void setBrokerTel(String brokerTel) {
        this.brokerTel = brokerTel;
    }

    public String getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(String changeAmount) {
        this.changeAmount = changeAmount;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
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

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLoadAddr() {
        return loadAddr;
    }

    public void setLoadAddr(String loadAddr) {
        this.loadAddr = loadAddr;
    }

    public String getLoadCity() {
        return loadCity;
    }

    public void setLoadCity(String loadCity) {
        this.loadCity = loadCity;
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

    public double getLoadLat() {
        return loadLat;
    }

    public void setLoadLat(double loadLat) {
        this.loadLat = loadLat;
    }

    public double getLoadLon() {
        return loadLon;
    }

    public void setLoadLon(double loadLon) {
        this.loadLon = loadLon;
    }

    public String getLoadProvince() {
        return loadProvince;
    }

    public void setLoadProvince(String loadProvince) {
        this.loadProvince = loadProvince;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getPartyaNo() {
        return partyaNo;
    }

    public void setPartyaNo(String partyaNo) {
        this.partyaNo = partyaNo;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public String getPayeeAccount() {
        return payeeAccount;
    }

    public void setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
    }

    public String getSettleObj() {
        return settleObj;
    }

    public void setSettleObj(String settleObj) {
        this.settleObj = settleObj;
    }

    public Long getShipperCid() {
        return shipperCid;
    }

    public void setShipperCid(Long shipperCid) {
        this.shipperCid = shipperCid;
    }

    public String getShipperTel() {
        return shipperTel;
    }

    public void setShipperTel(String shipperTel) {
        this.shipperTel = shipperTel;
    }

    public String getSignCapacity() {
        return signCapacity;
    }

    public void setSignCapacity(String signCapacity) {
        this.signCapacity = signCapacity;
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

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public long getSignTime() {
        return signTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public long getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(long takeTime) {
        this.takeTime = takeTime;
    }

    public String getUnloadAddr() {
        return unloadAddr;
    }

    public void setUnloadAddr(String unloadAddr) {
        this.unloadAddr = unloadAddr;
    }

    public String getUnloadCapacity() {
        return unloadCapacity;
    }

    public void setUnloadCapacity(String unloadCapacity) {
        this.unloadCapacity = unloadCapacity;
    }

    public String getBrokerPayStatus() {
        return brokerPayStatus;
    }

    public void setBrokerPayStatus(String brokerPayStatus) {
        this.brokerPayStatus = brokerPayStatus;
    }

    public String getUnloadCity() {
        return unloadCity;
    }

    public void setUnloadCity(String unloadCity) {
        this.unloadCity = unloadCity;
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

    public double getUnloadLat() {
        return unloadLat;
    }

    public void setUnloadLat(double unloadLat) {
        this.unloadLat = unloadLat;
    }

    public double getUnloadLon() {
        return unloadLon;
    }

    public void setUnloadLon(double unloadLon) {
        this.unloadLon = unloadLon;
    }

    public String getUnloadProvince() {
        return unloadProvince;
    }

    public void setUnloadProvince(String unloadProvince) {
        this.unloadProvince = unloadProvince;
    }

    public long getUnloadTime() {
        return unloadTime;
    }

    public void setUnloadTime(long unloadTime) {
        this.unloadTime = unloadTime;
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

    /**
     * Returns the boxed value as stored. null means it was never set, and unboxing that null into
     * an int throws NullPointerException. The same holds for getUnloadGoodsTimeCheck.
     */
    public Integer getTakeGoodsTimeCheck() {
        return takeGoodsTimeCheck;
    }

    public void setTakeGoodsTimeCheck(Integer takeGoodsTimeCheck) {
        this.takeGoodsTimeCheck = takeGoodsTimeCheck;
    }

    public Integer getUnloadGoodsTimeCheck() {
        return unloadGoodsTimeCheck;
    }

    public void setUnloadGoodsTimeCheck(Integer unloadGoodsTimeCheck) {
        this.unloadGoodsTimeCheck = unloadGoodsTimeCheck;
    }

    /**
     * The Boolean check getters use the get prefix rather than is, and can return null as a third
     * state beside true and false. Using the result directly in an if unboxes it and throws
     * NullPointerException on null, so callers compare it with Boolean.TRUE or check for null
     * first.
     */
    public Boolean getTakeOrderCheck() {
        return takeOrderCheck;
    }

    public void setTakeOrderCheck(Boolean takeOrderCheck) {
        this.takeOrderCheck = takeOrderCheck;
    }

    public Boolean getTakeGoodsTrackCheck() {
        return takeGoodsTrackCheck;
    }

    public void setTakeGoodsTrackCheck(Boolean takeGoodsTrackCheck) {
        this.takeGoodsTrackCheck = takeGoodsTrackCheck;
    }

    public Boolean getTakeGoodsDocCheck() {
        return takeGoodsDocCheck;
    }

    public void setTakeGoodsDocCheck(Boolean takeGoodsDocCheck) {
        this.takeGoodsDocCheck = takeGoodsDocCheck;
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

    /**
     * Same null rule as the other Boolean checks. This value is stored on its own and is not
     * computed from the separate take and unload flags above.
     */
    public Boolean getTrackCheck() {
        return trackCheck;
    }

    public void setTrackCheck(Boolean trackCheck) {
        this.trackCheck = trackCheck;
    }

    public String getTakeGoodsExceptionHandledTime() {
        return takeGoodsExceptionHandledTime;
    }

    public void setTakeGoodsExceptionHandledTime(String takeGoodsExceptionHandledTime) {
        this.takeGoodsExceptionHandledTime = takeGoodsExceptionHandledTime;
    }

    public String getUnloadGoodsExceptionHandledTime() {
        return unloadGoodsExceptionHandledTime;
    }

    public void setUnloadGoodsExceptionHandledTime(String unloadGoodsExceptionHandledTime) {
        this.unloadGoodsExceptionHandledTime = unloadGoodsExceptionHandledTime;
    }

    @Override
    public String toString() {
        // Builds a one-line dump with String fields in single quotes and primitives bare.
        // driverAmount, shipperCid, type, oilcardMode and receivedOilAmount are quoted as well. It
        // reads fields directly rather than through getters, which is why vehicleId can appear as
        // null. It leaves out billingCid, orderTime, the dispatch, shuntCompany, startLoadTime,
        // endLoadTime and specialMark fields, the pre-take and pre-unload times, every check flag,
        // both exception handled times, isScore and scores. A field added to the class has to be
        // added here by hand to show up.
        return "WBDetailBean{" +
                "addrHide=" + addrHide +
                ", adjust=" + adjust +
                ", advanceAmount='" + advanceAmount + '\'' +
                ", advanceRatio='" + advanceRatio + '\'' +
                ", brokerPayStatus='" + brokerPayStatus + '\'' +
                ", brokerPrice='" + brokerPrice + '\'' +
                ", brokerId='" + brokerId + '\'' +
                ", brokerIdCard='" + brokerIdCard + '\'' +
                ", brokerName='" + brokerName + '\'' +
                ", brokerTel='" + brokerTel + '\'' +
                ", changeAmount='" + changeAmount + '\'' +
                ", driverId='" + driverId + '\'' +
                ", driverName='" + driverName + '\'' +
                ", driverTel='" + driverTel + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", goodsWeight='" + goodsWeight + '\'' +
                ", goodsWeightUnit='" + goodsWeightUnit + '\'' +
                ", receivedAmount=" + receivedAmount +
                ", driverAmount='" + driverAmount + '\'' +
                ", brokerAmount=" + brokerAmount +
                ", id=" + id +
                ", loadAddr='" + loadAddr + '\'' +
                ", loadCity='" + loadCity + '\'' +
                ", loadContacts='" + loadContacts + '\'' +
                ", loadContactsTel='" + loadContactsTel + '\'' +
                ", loadCounty='" + loadCounty + '\'' +
                ", loadDetail='" + loadDetail + '\'' +
                ", loadLat=" + loadLat +
                ", loadLon=" + loadLon +
                ", loadProvince='" + loadProvince + '\'' +
                ", mileage='" + mileage + '\'' +
                ", oilcardAmount='" + oilcardAmount + '\'' +
                ", oidcardRatio='" + oidcardRatio + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", origin='" + origin + '\'' +
                ", partyaNo='" + partyaNo + '\'' +
                ", payStatus=" + payStatus +
                ", payee='" + payee + '\'' +
                ", payeeAccount='" + payeeAccount + '\'' +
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
                ", signPrice='" + signPrice + '\'' +
                ", signTime=" + signTime +
                ", takeDoc='" + takeDoc + '\'' +
                ", takeTime=" + takeTime +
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
                ", unloadDoc='" + unloadDoc + '\'' +
                ", unloadTime=" + unloadTime +
                ", vehicleId='" + vehicleId + '\'' +
                ", vehicleNo='" + vehicleNo + '\'' +
                ", planStartTime=" + planStartTime +
                ", planEndTime=" + planEndTime +
                ", oilcardMode='" + oilcardMode + '\'' +
                ", estimateAmount=" + estimateAmount +
                ", finishAmount=" + finishAmount +
                ", factoryName='" + factoryName + '\'' +
                ", poundNo='" + poundNo + '\'' +
                ", purchaseNo='" + purchaseNo + '\'' +
                ", noticeNo='" + noticeNo + '\'' +
                ", poundDoc='" + poundDoc + '\'' +
                ", poundTime='" + poundTime + '\'' +
                ", poundCapacity='" + poundCapacity + '\'' +
                ", receivedOilAmount='" + receivedOilAmount + '\'' +
                '}';
    }

    /**
     * A float like receivedAmount, with the same 7-digit precision. Unlike the other fields
     * declared from here down, it is included in toString.
     */
    private float receivedOilAmount;
    /**
     * These planned times are Strings, returned exactly as they were set.
     */
    private String preTakeGoodsTime;
    private String preUnloadGoodsTime;

    // 提货卡点
    private Integer takeGoodsTimeCheck;
    // 是否发单
    private Boolean takeOrderCheck;
    // 提货轨迹上传
    private Boolean takeGoodsTrackCheck;
    // 提货单据上传
    private Boolean takeGoodsDocCheck;

    /**
     * Text that is stored and returned without parsing. It sits between the take-goods check flags
     * it is grouped with and the unload-goods ones.
     */
    private String takeGoodsExceptionHandledTime;
    // 卸货卡点
    private Integer unloadGoodsTimeCheck;
    // 卸货轨迹上传
    private Boolean unloadGoodsTrackCheck;
    // 卸货单据上传
    private Boolean unloadGoodsDocCheck;

    /**
     * Text like its take-goods counterpart; neither exception handled time appears in toString.
     */
    private String unloadGoodsExceptionHandledTime;
    // 提卸货是否全部
    private Boolean trackCheck;
    /**
     * The field is named isScore, while its accessors are isScore() and setScore(boolean). A
     * bean-style tool that goes through the accessors sees a property called score, whereas one
     * that reads fields directly sees isScore. Incoming data has to use whichever name the mapper
     * in use expects.
     */
    private boolean isScore;
    /**
     * Null until setScores is called. Java serialization of this bean also writes the list, which
     * requires every ScoreBean in it to be Serializable; otherwise NotSerializableException is
     * thrown.
     */
    private ArrayList<ScoreBean> scores;

    public boolean isScore() {
        return isScore;
    }

    public void setScore(boolean score) {
        isScore = score;
    }

    /**
     * Hands back the stored list object itself, so additions or removals a caller makes to it are
     * seen by this bean and by anyone else holding the same list.
     */
    public ArrayList<ScoreBean> getScores() {
        return scores;
    }

    /**
     * Stores the given list reference without copying it. A later change to the caller's list also
     * changes what getScores returns, and passing null clears the field.
     */
    public void setScores(ArrayList<ScoreBean> scores) {
        this.scores = scores;
    }

    public void setReceivedOilAmount(float receivedOilAmount) {
        this.receivedOilAmount = receivedOilAmount;
    }

    public float getReceivedOilAmount() {
        return receivedOilAmount;
    }

    /**
     * These receivedAmount accessors appear far from the field's declaration near the top of the
     * class, and toString prints the field bare rather than quoted.
     */
    public void setReceivedAmount(float receivedAmount) {
        this.receivedAmount = receivedAmount;
    }

    public float getReceivedAmount() {
        return receivedAmount;
    }
}
