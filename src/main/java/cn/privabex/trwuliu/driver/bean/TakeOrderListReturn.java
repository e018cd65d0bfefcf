/*
 * Carries the details of one order as a mutable bean, with one private field per value and a
 * getter and setter for each, so callers read and write it only through these accessors. Most
 * values, amounts and capacities included, are kept as strings, and only a few are numbers or
 * flags. Four getters, for shipperCname, shipperPrice, shipperTel and vehicleId, turn a null field
 * into an empty string and store that string back into the field. As a result, reading one of them
 * changes what toString prints afterwards. toString itself reads the fields directly rather than
 * going through the getters.
 */
package cn.privabex.trwuliu.driver.bean;

/**
 * No constructor is declared, so the implicit no-argument one leaves primitives at zero or false.
 * Every object field, including the three Boolean flags and shipperCid, stays null until its
 * setter runs.
 */
public class TakeOrderListReturn {
    /**
     * addrHide, adjust and del are primitive booleans, so they read false until set and cannot
     * express an unknown value. Their accessors use the is-prefix form.
     */
    private boolean addrHide;
    private boolean adjust;
    /**
     * Amounts, prices and capacities from here on are strings, so any arithmetic needs the caller
     * to parse them and to handle null or non-numeric text. Only estimateAmount and finishAmount
     * hold numbers.
     */
    private String advanceAmount;
    private String brokerPrice;
    private String brokerId;
    private String brokerName;
    private String brokerIdCard;
    private String brokerTel;
    private String changeAmount;
    /**
     * createTime is a long while updateTime is a String, so the two cannot be compared or ordered
     * without converting one of them first.
     */
    private long createTime;
    private String createUid;
    private boolean del;
    private String driverId;
    private String driverName;
    private String driverTel;
    private String goodsName;
    private String goodsWeight;
    private String goodsWeightUnit;
    private String id;
    private String invoiceCid;
    /**
     * billingCid is a primitive int and reads 0 when unset. invoiceCid is a String and shipperCid
     * a Long, and both read null when unset. A 0 here therefore cannot be told apart from a value
     * that was never set.
     */
    private int billingCid;
    private String loadAddr;
    private String loadCity;
    private String loadContacts;
    private String loadContactsTel;
    private String loadCounty;
    private String loadDetail;
    /**
     * Coordinates are primitive doubles, so a location that was never set reads as 0.0, 0.0. That
     * is indistinguishable from a real point at those values.
     */
    private double loadLat;
    private double loadLon;
    private String loadProvince;
    private String mileage;
    private String oilcardAmount;
    private String oilcardMode;
    private String orderNo;
    private String origin;
    private String partyaNo;
    private String payStatus;
    private String payee;
    private String payeeAccount;
    private String payeeIdcard;
    private String settleObj;
    /**
     * Boxed Long, so it stays null when never set. Unboxing a null result from getShipperCid into
     * a long throws NullPointerException.
     */
    private Long shipperCid;
    private String shipperCname;
    private String shipperPrice;
    private String shipperTel;
    private String signCapacity;
    private String signPrice;
    private String specialMark;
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
    private String unloadDoc;
    private String updateTime;
    private String vehicleId;
    private String poundNo;
    private String poundDoc;
    private String poundCapacity;
    /**
     * The only amounts held as numbers rather than text. Both read 0.0 when unset.
     */
    private float estimateAmount;
    private float finishAmount;
    private String vehicleNo;
    private String oidcardRatio;
    /**
     * These three flags are Boolean wrappers and so have three states: true, false, and null when
     * never set. Their is-prefixed getters return the wrapper, not a primitive.
     */
    private Boolean takeGoodsTrackCheck;        //装货时上传轨迹
    private Boolean unloadGoodsTrackCheck;      //卸货时上传轨迹
    private Boolean trackCheck;                 //司机重车打开定位

    public boolean isAddrHide() {
        return addrHide;
    }

    public void setAddrHide(boolean addrHide) {
        this.addrHide = addrHide;
    }

    public String getAdvanceAmount() {
        return advanceAmount;
    }

    public void setAdvanceAmount(String advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public int getBillingCid() {
        return billingCid;
    }

    public void setBillingCid(int billingCid) {
        this.billingCid = billingCid;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getBrokerIdCard() {
        return brokerIdCard;
    }

    public void setBrokerIdCard(String brokerIdCard) {
        this.brokerIdCard = brokerIdCard;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getBrokerPrice() {
        return brokerPrice;
    }

    public void setBrokerPrice(String brokerPrice) {
        this.brokerPrice = brokerPrice;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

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

    public String getOidcardRatio() {
        return oidcardRatio;
    }

    public void setOidcardRatio(String oidcardRatio) {
        this.oidcardRatio = oidcardRatio;
    }

    public String getOilcardAmount() {
        return oilcardAmount;
    }

    public void setOilcardAmount(String oilcardAmount) {
        this.oilcardAmount = oilcardAmount;
    }

    public String getOilcardMode() {
        return oilcardMode;
    }

    public void setOilcardMode(String oilcardMode) {
        this.oilcardMode = oilcardMode;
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

    public String getPartyaNo() {
        return partyaNo;
    }

    public void setPartyaNo(String partyaNo) {
        this.partyaNo = partyaNo;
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

    public String getPoundCapacity() {
        return poundCapacity;
    }

    public void setPoundCapacity(String poundCapacity) {
        this.poundCapacity = poundCapacity;
    }

    public String getPoundDoc() {
        return poundDoc;
    }

    public void setPoundDoc(String poundDoc) {
        this.poundDoc = poundDoc;
    }

    public String getPoundNo() {
        return poundNo;
    }

    public void setPoundNo(String poundNo) {
        this.poundNo = poundNo;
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

    public String getShipperCname() {
        // Replaces a null field with an empty string and writes that string back, so this getter
        // never returns null and the field stays empty afterwards. Example: on a fresh object
        // toString shows shipperCname='null', and after one call here it shows shipperCname=''.
        if (shipperCname == null) {
            shipperCname = "";
        }
        return shipperCname;
    }

    public void setShipperCname(String shipperCname) {
        // Accepts null and stores it as given. The next getShipperCname call turns it back into an
        // empty string.
        this.shipperCname = shipperCname;
    }

    public String getShipperPrice() {
        // Same null-to-empty write-back as getShipperCname, so after this call toString shows
        // shipperPrice='' instead of 'null'.
        if (shipperPrice == null) {
            shipperPrice = "";
        }
        return shipperPrice;
    }

    public void setShipperPrice(String shipperPrice) {
        // A null stored here survives only until the next getShipperPrice call replaces it.
        this.shipperPrice = shipperPrice;
    }

    public String getShipperTel() {
        // Same null-to-empty write-back as getShipperCname; an empty result may mean the value was
        // blank or never set.
        if (shipperTel == null) {
            shipperTel = "";
        }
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

    public String getSignPrice() {
        return signPrice;
    }

    public void setSignPrice(String signPrice) {
        this.signPrice = signPrice;
    }

    public String getSpecialMark() {
        return specialMark;
    }

    public void setSpecialMark(String specialMark) {
        this.specialMark = specialMark;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getUnloadDoc() {
        return unloadDoc;
    }

    public void setUnloadDoc(String unloadDoc) {
        this.unloadDoc = unloadDoc;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isAdjust() {
        return adjust;
    }

    public void setAdjust(boolean adjust) {
        this.adjust = adjust;
    }

    public String getVehicleId() {
        // Null becomes an empty string that is stored in the field. An empty result therefore
        // covers both a missing and a blank id. getVehicleNo below has no such substitution and
        // can return null.
        if (vehicleId == null) {
            vehicleId = "";
        }
        return vehicleId;
    }

    /**
     * Storing null is allowed; getVehicleId converts it to an empty string on the next read.
     */
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    /**
     * Returns the wrapper directly. Assigning the result to a boolean, or testing it in an if,
     * unboxes it and throws NullPointerException when the flag was never set.
     */
    public Boolean isTakeGoodsTrackCheck() {
        return takeGoodsTrackCheck;
    }

    /**
     * Passing null puts the flag back into its unset state, which the getter hands back unchanged.
     */
    public void setTakeGoodsTrackCheck(Boolean takeGoodsTrackCheck) {
        this.takeGoodsTrackCheck = takeGoodsTrackCheck;
    }

    /**
     * Can return null like isTakeGoodsTrackCheck, so unboxing needs a null check first.
     */
    public Boolean isUnloadGoodsTrackCheck() {
        return unloadGoodsTrackCheck;
    }

    public void setUnloadGoodsTrackCheck(Boolean unloadGoodsTrackCheck) {
        this.unloadGoodsTrackCheck = unloadGoodsTrackCheck;
    }

    /**
     * Can return null; Boolean.TRUE.equals on the result treats null as false without throwing.
     */
    public Boolean isTrackCheck() {
        return trackCheck;
    }

    public void setTrackCheck(Boolean trackCheck) {
        this.trackCheck = trackCheck;
    }

    @Override
    public String toString() {
        // Reads fields directly, so null strings print as 'null' and the four substituting getters
        // are not applied. String, double, Long and Boolean values are wrapped in single quotes,
        // for example loadLat='0.0' when unset. createTime, estimateAmount, finishAmount and the
        // primitive flags are printed without quotes. billingCid and specialMark do not appear in
        // the output, and a new field appears only once it is added here by hand.
        return "TakeOrderListReturn{" +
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
                ", oidcardRatio='" + oidcardRatio + '\'' +
                ", takeGoodsTrackCheck='" + takeGoodsTrackCheck + '\'' +
                ", unloadGoodsTrackCheck='" + unloadGoodsTrackCheck + '\'' +
                ", trackCheck='" + trackCheck + '\'' +
                '}';
    }
}
