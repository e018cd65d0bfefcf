/*
 * Holds one waybill record as a flat set of mutable fields, each with its own getter and setter,
 * plus a toString that prints every field. There is no constructor logic and no validation, so
 * each field keeps its Java default until a setter assigns it: null for strings, false for
 * booleans and 0.0 for the numeric ones. Only two getters, for the goods weight unit and the load
 * address, change what they return: each replaces a null with an empty string and stores it. Every
 * other getter returns the stored value unchanged. Amounts are held as text, double or float
 * depending on the field, so callers must convert each one according to its declared type.
 */
package cn.privabex.trwuliu.driver.bean;

//运单信息实体类
public class WayBillBean {
    /**
     * Plain flags that default to false when never set; nothing in this class reads them except
     * their own accessors.
     */
    private boolean addrHide;
    private boolean adjust;
    /**
     * This amount and the other text amounts (brokerPrice, changeAmount, oilcardAmount,
     * shipperPrice, totalAmount) are stored as strings, so the class neither parses nor checks
     * them; a caller doing arithmetic must handle null and non-numeric text itself.
     */
    private String advanceAmount;
    private String brokerPrice;
    private String brokerId;
    private String brokerName;
    private String brokerTel;
    private String changeAmount;
    /**
     * Kept as raw text with no parsing, so any date format or time zone handling belongs to the
     * caller.
     */
    private String createTime;
    private String createUid;
    private boolean del;
    private String driverId;
    private String driverName;
    private String driverTel;
    private String goodsName;
    /**
     * The weight is text, and its unit is a separate field; a caller that shows both must join the
     * two values itself.
     */
    private String goodsWeight;
    /**
     * Unlike most string fields, this one is never returned as null, because its getter swaps null
     * for an empty string.
     */
    private String goodsWeightUnit;
    private String id;
    private String invoiceCid;
    private String loadAddr;
    private String loadCity;
    private String loadContacts;
    private String loadContactsTel;
    private String loadCounty;
    private String loadDetail;
    /**
     * Coordinates are primitive doubles, so an unset coordinate reads as 0.0 rather than null, and
     * a caller cannot tell an unset value from a real zero.
     */
    private double loadLat;
    private double loadLon;
    private String loadProvince;
    private String displayStatusText; //运单状态描述
    /**
     * These two amounts are doubles, unlike the text amounts above, and the class enforces no
     * relation between them.
     */
    private double receivedAmount;//已到账司机金额
    private double driverAmount;//司机金额
    private String mileage;
    private String oilcardAmount;
    private String orderNo;
    private String origin;
    private String payStatus;
    private String payee;
    private String payeeAccount;
    private String payeeIdcard;
    private String settleObj;
    private String shipperCid;
    private String shipperCname;
    private String shipperPrice;
    private String shipperTel;
    private String signCapacity;
    /**
     * The status is kept as the raw string it was given; this class maps no codes, and
     * displayStatusText is a separate field that must be set on its own.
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
    private double unloadLat;
    private double unloadLon;
    private String unloadProvince;
    /**
     * Float keeps only about seven significant digits: 1234567.89 stored here reads back as
     * 1234567.9. brokerAmount below is a double and keeps more precision.
     */
    private float estimateAmount;
    private float finishAmount;
    /**
     * A double amount that sits beside the text field brokerPrice; the class does not keep the two
     * in step.
     */
    private double brokerAmount;
    private String shuntCompany;//分公司
    private String specialMark;
    public boolean isAddrHide() {
        return addrHide;
    }

    public boolean isAdjust() {
        return adjust;
    }

    public void setAdjust(boolean adjust) {
        this.adjust = adjust;
    }

    public void setAddrHide(boolean addrHide) {
        this.addrHide = addrHide;
    }

    /**
     * Swaps a null field for "" and keeps it, so the getter mutates state. After the first call,
     * toString prints goodsWeightUnit='' instead of goodsWeightUnit='null'.
     */
    public String getGoodsWeightUnit() {
        if (goodsWeightUnit == null) {
            goodsWeightUnit = "";
        }
        return goodsWeightUnit;
    }

    /**
     * Accepts null, which puts the field back in its unset state until the next get turns it into
     * "" again.
     */
    public void setGoodsWeightUnit(String goodsWeightUnit) {
        this.goodsWeightUnit = goodsWeightUnit;
    }

    public String getSettleObj() {
        return settleObj;
    }

    public void setSettleObj(String settleObj) {
        this.settleObj = settleObj;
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

    /**
     * Returns the float as stored, which is 0.0 when no setter has run.
     */
    public float getFinishAmount() {
        return finishAmount;
    }

    public void setFinishAmount(float finishAmount) {
        this.finishAmount = finishAmount;
    }

    public String getAdvanceAmount() {
        return advanceAmount;
    }

    public void setAdvanceAmount(String advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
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

    public String getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(String changeAmount) {
        this.changeAmount = changeAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    /**
     * A plain flag that defaults to false; this class filters nothing on it.
     */
    public boolean isDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvoiceCid() {
        return invoiceCid;
    }

    public void setInvoiceCid(String invoiceCid) {
        this.invoiceCid = invoiceCid;
    }

    public String getLoadAddr() {
        // The same lazy default as getGoodsWeightUnit: a null address becomes "" and stays that
        // way, so callers can concatenate the result without a null check.
        if (loadAddr == null) {
            loadAddr = "";
        }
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

    /**
     * Returns 0.0 for a waybill whose coordinate was never set, which is also a valid latitude, so
     * a caller must decide how to treat it.
     */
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

    /**
     * Independent of status: changing one through its setter leaves the other as it was.
     */
    public String getDisplayStatusText() {
        return displayStatusText;
    }

    public void setDisplayStatusText(String displayStatusText) {
        this.displayStatusText = displayStatusText;
    }

    /**
     * No remaining balance is derived here; for example, driverAmount 500.0 and receivedAmount
     * 200.0 leave 300.0 owed only if the caller subtracts them.
     */
    public double getReceivedAmount() {
        return receivedAmount;
    }

    public void setReceivedAmount(double receivedAmount) {
        this.receivedAmount = receivedAmount;
    }

    public double getDriverAmount() {
        return driverAmount;
    }

    public void setDriverAmount(double driverAmount) {
        this.driverAmount = driverAmount;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getOilcardAmount() {
        return oilcardAmount;
    }

    public void setOilcardAmount(String oilcardAmount) {
        this.oilcardAmount = oilcardAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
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

    public String getPayeeIdcard() {
        return payeeIdcard;
    }

    public void setPayeeIdcard(String payeeIdcard) {
        this.payeeIdcard = payeeIdcard;
    }

    public String getShipperCid() {
        return shipperCid;
    }

    public void setShipperCid(String shipperCid) {
        this.shipperCid = shipperCid;
    }

    public String getShipperCname() {
        return shipperCname;
    }

    public void setShipperCname(String shipperCname) {
        this.shipperCname = shipperCname;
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

    /**
     * Returns whatever string was set, or null when unset; comparisons on it must be null-aware.
     */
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Unlike getLoadAddr, this returns null when unset, so code that treats load and unload
     * addresses alike must null-check this one.
     */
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

    /**
     * Lists all 64 fields in declaration order, reading the fields directly rather than through
     * getters.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and primitives are not, so an unset orderNo
        // prints as orderNo='null', which looks the same as the literal text "null". loadAddr and
        // goodsWeightUnit print 'null' until their getters have run, and '' afterwards.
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
                '}';
    }

    /**
     * Placed after toString but works like the other accessors; the value is a float, so precision
     * is limited as noted on the field.
     */
    public float getEstimateAmount() {
        return estimateAmount;
    }

    public void setEstimateAmount(float estimateAmount) {
        this.estimateAmount = estimateAmount;
    }

    /**
     * Returns the double broker amount, which is 0.0 when unset and separate from the text
     * brokerPrice.
     */
    public double getBrokerAmount() {
        return brokerAmount;
    }

    public void setBrokerAmount(double brokerAmount) {
        this.brokerAmount = brokerAmount;
    }

    /**
     * Stored as given, with no lookup or check; null when unset.
     */
    public String getShuntCompany() {
        return shuntCompany;
    }

    public void setShuntCompany(String shuntCompany) {
        this.shuntCompany = shuntCompany;
    }

    /**
     * Returned as the raw string, with no interpretation in this class; null when unset.
     */
    public String getSpecialMark() {
        return specialMark;
    }

    public void setSpecialMark(String specialMark) {
        this.specialMark = specialMark;
    }
}
