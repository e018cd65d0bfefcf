/*
 * Holds one order record as a plain mutable object: load and unload places with contacts and
 * coordinates, goods, broker, driver, payee, shipper, prices, capacities and pound details. The
 * getters and setters only copy fields; nothing is checked, converted or derived. Most amounts,
 * coordinates and weights are kept as strings, while estimateAmount and finishAmount are floats
 * and createTime is a long, so callers must parse the string values themselves. toString joins the
 * fields into one line of text for inspection.
 */
package cn.privabex.trwuliu.driver.bean;

public class OrdersEntity {
    /**
     * Primitive booleans start as false, so isAddrHide, isAdjust and isDel return false until a
     * setter runs.
     */
    private boolean addrHide;
    private boolean adjust;

    /**
     * Money values from here down are strings, not numbers. Nothing in this class parses them, so
     * null or non-numeric text passes through unchanged, and any arithmetic must happen in the
     * caller after parsing.
     */
    private String advanceAmount;
    private String brokerPrice;
    private String brokerId;
    private String brokerName;
    private String brokerIdCard;
    private String brokerTel;
    private String changeAmount;
    /**
     * A long, so it is 0 when never set; updateTime further down is a String, so the two times
     * need different handling by callers.
     */
    private long createTime;
    private String createUid;
    private boolean del;
    private String driverId;
    private String driverName;
    private String driverTel;
    /**
     * Goods weight and its unit live in separate strings that nothing here ties together; a caller
     * showing a weight has to read both.
     */
    private String goodsName;
    private String goodsWeight;
    private String goodsWeightUnit;
    private String id;
    private String invoiceCid;
    /**
     * The load address is held as separate parts (city, county, province, detail) beside loadAddr.
     * Nothing here builds one from the others, so each must be set on its own; the unload fields
     * follow the same pattern.
     */
    private String loadAddr;
    private String loadCity;
    private String loadContacts;
    private String loadContactsTel;
    private String loadCounty;
    private String loadDetail;
    /**
     * Coordinates are strings. Converting them with Double.parseDouble throws
     * NumberFormatException on empty or non-numeric text and NullPointerException on null, so
     * check before parsing.
     */
    private String loadLat;
    private String loadLon;
    private String loadProvince;
    private String mileage;
    private String oilcardAmount;
    private String oilcardMode;
    /**
     * The field, getter and setter all use the spelling oidcardRatio, so any code that looks the
     * property up by name must use that spelling too.
     */
    private String oidcardRatio;
    /**
     * orderNo and id are separate strings; nothing in this class links one to the other.
     */
    private String orderNo;
    private String origin;
    private String partyaNo;
    private String payStatus;
    private String payee;
    private String payeeAccount;
    private String payeeIdcard;
    private String settleObj;
    /**
     * Boxed Long, unlike the primitive createTime, so a missing value is null rather than 0.
     */
    private Long shipperCid;
    private String shipperCname;
    private String shipperPrice;
    private String shipperTel;
    private String signCapacity;
    private String signPrice;
    /**
     * A free-form string; nothing here limits it to a set of values, so comparisons must match the
     * exact text. type and payStatus are held the same way.
     */
    private String status;
    private String takeCapacity;
    private String totalAmount;
    private String type;
    private String unloadAddr;
    private String unloadCapacity;
    private String unloadCity;
    private String unloadContacts;
    private String unloadContactsTel;
    private String unloadCounty;
    private String unloadDetail;
    private String unloadLat;
    private String unloadLon;
    private String unloadProvince;
    private String unloadDoc;
    private String updateTime;
    /**
     * vehicleId and vehicleNo further down are separate strings with no link kept between them.
     */
    private String vehicleId;

    /**
     * These pound fields and the ones after them sit outside the alphabetical block above;
     * toString prints them after updateTime and vehicleId.
     */
    private String poundNo;
    private String poundDoc;
    private String poundCapacity;
    /**
     * Floats start at 0.0f and use binary fractions, so a decimal such as 0.1 is not held exactly.
     * The string amounts above keep exactly the text they were given.
     */
    private float estimateAmount;
    private float finishAmount;
    private String vehicleNo;
    private String specialMark;

    /**
     * Returns the stored text as it is, possibly null; no formatting or default value is applied.
     */
    public String getAdvanceAmount() {
        return advanceAmount;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public String getBrokerIdCard() {
        return brokerIdCard;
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

    public String getChangeAmount() {
        return changeAmount;
    }

    /**
     * Returns 0 when the value was never set, because the field is a primitive long.
     */
    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUid() {
        return createUid;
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

    /**
     * Returns 0.0f both when unset and when set to zero, so those two cases cannot be told apart
     * here.
     */
    public float getEstimateAmount() {
        return estimateAmount;
    }

    public float getFinishAmount() {
        return finishAmount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public String getGoodsWeightUnit() {
        return goodsWeightUnit;
    }

    public String getId() {
        return id;
    }

    public String getInvoiceCid() {
        return invoiceCid;
    }

    public String getLoadAddr() {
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

    public String getLoadLat() {
        return loadLat;
    }

    public String getLoadLon() {
        return loadLon;
    }

    public String getLoadProvince() {
        return loadProvince;
    }

    public String getMileage() {
        return mileage;
    }

    public String getOidcardRatio() {
        return oidcardRatio;
    }

    public String getOilcardAmount() {
        return oilcardAmount;
    }

    public String getOilcardMode() {
        return oilcardMode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrigin() {
        return origin;
    }

    public String getPartyaNo() {
        return partyaNo;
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

    public String getPoundCapacity() {
        return poundCapacity;
    }

    public String getPoundDoc() {
        return poundDoc;
    }

    public String getPoundNo() {
        return poundNo;
    }

    public String getSettleObj() {
        return settleObj;
    }

    /**
     * May return null; assigning the result to a long unboxes it and throws NullPointerException
     * in that case.
     */
    public Long getShipperCid() {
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

    public String getSignCapacity() {
        return signCapacity;
    }

    public String getSignPrice() {
        return signPrice;
    }

    public String getSpecialMark() {
        return specialMark;
    }

    public String getStatus() {
        return status;
    }

    public String getTakeCapacity() {
        return takeCapacity;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getType() {
        return type;
    }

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

    /**
     * Returns whatever text was stored; this class gives it no meaning or format.
     */
    public String getUnloadDoc() {
        return unloadDoc;
    }

    public String getUnloadLat() {
        return unloadLat;
    }

    public String getUnloadLon() {
        return unloadLon;
    }

    public String getUnloadProvince() {
        return unloadProvince;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    /**
     * Returns the stored string unchanged; it is not derived from vehicleId.
     */
    public String getVehicleNo() {
        return vehicleNo;
    }

    /**
     * The boolean getters use the is prefix, so JavaBeans-style tools map them to the properties
     * addrHide, adjust and del.
     */
    public boolean isAddrHide() {
        return addrHide;
    }

    public boolean isAdjust() {
        return adjust;
    }

    public boolean isDel() {
        return del;
    }

    /**
     * Setters assign without validation. A null passed to a String setter is stored and later
     * returned as null by the matching getter.
     */
    public void setAddrHide(boolean addrHide) {
        this.addrHide = addrHide;
    }

    public void setAdjust(boolean adjust) {
        this.adjust = adjust;
    }

    public void setAdvanceAmount(String advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public void setBrokerIdCard(String brokerIdCard) {
        this.brokerIdCard = brokerIdCard;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public void setBrokerPrice(String brokerPrice) {
        this.brokerPrice = brokerPrice;
    }

    public void setBrokerTel(String brokerTel) {
        this.brokerTel = brokerTel;
    }

    public void setChangeAmount(String changeAmount) {
        this.changeAmount = changeAmount;
    }

    /**
     * Any long is accepted, including 0 and negative values; nothing checks the range.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public void setDel(boolean del) {
        this.del = del;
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

    /**
     * Any float is stored as given, including negative values and NaN.
     */
    public void setEstimateAmount(float estimateAmount) {
        this.estimateAmount = estimateAmount;
    }

    public void setFinishAmount(float finishAmount) {
        this.finishAmount = finishAmount;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public void setGoodsWeightUnit(String goodsWeightUnit) {
        this.goodsWeightUnit = goodsWeightUnit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvoiceCid(String invoiceCid) {
        this.invoiceCid = invoiceCid;
    }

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

    public void setLoadLat(String loadLat) {
        this.loadLat = loadLat;
    }

    public void setLoadLon(String loadLon) {
        this.loadLon = loadLon;
    }

    public void setLoadProvince(String loadProvince) {
        this.loadProvince = loadProvince;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setOidcardRatio(String oidcardRatio) {
        this.oidcardRatio = oidcardRatio;
    }

    public void setOilcardAmount(String oilcardAmount) {
        this.oilcardAmount = oilcardAmount;
    }

    public void setOilcardMode(String oilcardMode) {
        this.oilcardMode = oilcardMode;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPartyaNo(String partyaNo) {
        this.partyaNo = partyaNo;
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

    public void setPoundCapacity(String poundCapacity) {
        this.poundCapacity = poundCapacity;
    }

    public void setPoundDoc(String poundDoc) {
        this.poundDoc = poundDoc;
    }

    public void setPoundNo(String poundNo) {
        this.poundNo = poundNo;
    }

    public void setSettleObj(String settleObj) {
        this.settleObj = settleObj;
    }

    /**
     * Accepts null, which getShipperCid then returns as is.
     */
    public void setShipperCid(Long shipperCid) {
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

    public void setSignCapacity(String signCapacity) {
        this.signCapacity = signCapacity;
    }

    public void setSignPrice(String signPrice) {
        this.signPrice = signPrice;
    }

    /**
     * Stores the text as given; the value is reached through getSpecialMark.
     */
    public void setSpecialMark(String specialMark) {
        this.specialMark = specialMark;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTakeCapacity(String takeCapacity) {
        this.takeCapacity = takeCapacity;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setType(String type) {
        this.type = type;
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

    public void setUnloadDoc(String unloadDoc) {
        this.unloadDoc = unloadDoc;
    }

    public void setUnloadLat(String unloadLat) {
        this.unloadLat = unloadLat;
    }

    public void setUnloadLon(String unloadLon) {
        this.unloadLon = unloadLon;
    }

    public void setUnloadProvince(String unloadProvince) {
        this.unloadProvince = unloadProvince;
    }

    /**
     * Takes free text with no format enforced, whereas createTime has to be a number.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * Stores the string as given; nothing keeps it in step with vehicleId.
     */
    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    /**
     * String concatenation turns null fields into the text null, so a missing value and the string
     * "null" print alike. Most string fields appear between single quotes, and shipperCid is
     * quoted even though it is a Long. The output includes names, phone numbers, ID-card and payee
     * account values exactly as stored.
     */
    @Override
    public String toString() {
        // estimateAmount and finishAmount print through Float.toString, so 1234.5f appears as
        // 1234.5, while values of ten million or more switch to exponent form, such as 1.0E7.
        return "OrdersEntity{" +
                "addrHide=" + addrHide +
                ", adjust=" + adjust +
                ", advanceAmount='" + advanceAmount + '\'' +
                ", brokerPrice='" + brokerPrice + '\'' +
                ", brokerId='" + brokerId + '\'' +
                ", brokerName='" + brokerName + '\'' +
                ", brokerIdCard='" + brokerIdCard + '\'' +
                ", brokerTel='" + brokerTel + '\'' +
                ", changeAmount='" + changeAmount + '\'' +
                ", createTime=" + createTime +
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
                ", loadLat='" + loadLat + '\'' +
                ", loadLon='" + loadLon + '\'' +
                ", loadProvince='" + loadProvince + '\'' +
                ", mileage='" + mileage + '\'' +
                ", oilcardAmount='" + oilcardAmount + '\'' +
                ", oilcardMode='" + oilcardMode + '\'' +
                ", oidcardRatio='" + oidcardRatio + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", origin='" + origin + '\'' +
                ", partyaNo='" + partyaNo + '\'' +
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
                ", signPrice='" + signPrice + '\'' +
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
                ", unloadLat='" + unloadLat + '\'' +
                ", unloadLon='" + unloadLon + '\'' +
                ", unloadProvince='" + unloadProvince + '\'' +
                ", unloadDoc='" + unloadDoc + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", vehicleId='" + vehicleId + '\'' +
                ", poundNo='" + poundNo + '\'' +
                ", poundDoc='" + poundDoc + '\'' +
                ", poundCapacity='" + poundCapacity + '\'' +
                ", estimateAmount=" + estimateAmount +
                ", finishAmount=" + finishAmount +
                ", vehicleNo='" + vehicleNo + '\'' +
                '}';
    }
}
