/*
 * Holds one load record as a mutable set of fields. Callers fill the fields through setters and
 * read them back through getters, and no logic links one field to another. Numbers and flags are
 * primitives, so a field that was never set reads as 0, 0.0 or false rather than as missing, while
 * text fields stay null until set. toString renders the whole record as one line by plain string
 * concatenation. Two private nested types, Data and Signer, form a small list structure of name,
 * telephone and id entries that can only be named inside this class.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument constructor is the only way to create an
 * instance. Every value then arrives through setters, which can be called in any order because no
 * setter reads or changes another field.
 */
public class LoadEntity {

    /**
     * Amounts in this class are binary doubles, so decimal money values such as 0.1 are stored
     * only approximately. Adding 0.1 and 0.2 gives 0.30000000000000004, so sums of these fields,
     * or equality checks on them, may need rounding before display or comparison.
     */
    private double advanceAmount;
    /**
     * Nothing here derives advanceAmount from advanceRatio or the reverse. If both are set, they
     * are stored as given even when they disagree, so a caller that needs them consistent must
     * compute one from the other itself.
     */
    private double advanceRatio;
    private double allowAmount;
    /**
     * Identifier fields of type long default to 0 when unset, so this class alone cannot tell an
     * id of 0 from an id that was never supplied.
     */
    private long billingCid;
    private String billingCname;
    private double brokerAmount;
    private double brokerOilAmount;
    /**
     * Status and flag fields are plain int codes whose meanings are not defined in this class. Any
     * int is accepted, and an unset one reads as 0, which a caller may confuse with a real code of
     * 0.
     */
    private int brokerRalriRelStatus;
    private int brokerPayStatus;
    private double brokerPrice;
    private double changeAmount;
    private int checkPay;
    /**
     * Telephone and name strings are stored exactly as passed, with no trimming or format check,
     * and stay null until their setter is called.
     */
    private String consignorTel;
    private long consignorUid;
    private String consignorUname;
    private long contractId;
    private String contractName;
    /**
     * Time fields are raw long values with no conversion here, so their unit and reference point
     * are whatever the producer of the data used, and an unset one reads as 0.
     */
    private long createTime;
    private long createUid;
    private long driverId;
    private String driverName;
    private String driverTel;
    private double finishAmount;
    private String goodsName;
    /**
     * The weight is a bare number and its unit is kept separately in goodsWeightUnit. Both must be
     * read together, because 30.0 means nothing fixed without the unit string beside it.
     */
    private double goodsWeight;
    private String goodsWeightUnit;
    private int historyFlag;
    /**
     * The record's own id, like the other long ids, reads as 0 until setId is called.
     */
    private long id;
    /**
     * insPrice, insRate and insuranceAmount are independent values. No method here multiplies a
     * rate by a price or checks that the amount matches them.
     */
    private double insPrice;
    private double insRate;
    private double insuranceAmount;
    private double invoiceAmount;
    private long invoiceCid;
    private String invoiceCname;
    private int invoiceStatus;
    private String loadAddr;
    private String loadCity;
    private String loadContacts;
    private String loadContactsTel;
    private String loadCounty;
    private String loadDetail;
    /**
     * Coordinates default to 0.0 when unset, and 0.0, 0.0 is itself a valid point. A caller cannot
     * rely on the values alone to know whether a loading or unloading location was supplied.
     */
    private double loadLat;
    private double loadLon;
    private String loadProvince;
    private double mileage;
    /**
     * The spelling is used as it stands, and the accessors getOidcardRatio and setOidcardRatio and
     * the toString label repeat it. Any code or mapping that refers to this property by name must
     * use the same spelling.
     */
    private double oidcardRatio;
    private int ralriRelStatus;
    private double oilcardAmount;
    private int oilcardMode;
    private long oilcardOpportunity;
    private String orderNo;
    private long orderTime;
    private int origin;
    private int payStatus;
    private long planId;
    private String planNo;
    /**
     * The capacity fields poundCapacity, signCapacity, takeCapacity and unloadCapacity are each
     * stored on their own. No method here compares them or computes a difference between them.
     */
    private double poundCapacity;
    private int priceType;
    private int proveStatus;
    private int pushMoneyStatus;
    private int pushStatus;
    private int receiveStatus;
    private int serviceAmountStatus;
    /**
     * serviceAmount, serviceDiscountAmount and serviceRate are set separately. This class does not
     * apply the rate or subtract the discount, so a stored amount reflects only what the producer
     * computed.
     */
    private double serviceAmount;
    private double serviceDiscountAmount;
    private double serviceRate;
    private int settleObj;
    private long shipperCid;
    private String shipperCname;
    /**
     * shipperPrice and shipperPriceTax, like signPrice and signPriceTax, are two independent
     * doubles. Neither is derived from the other here, so changing one leaves the other unchanged.
     */
    private double shipperPrice;
    private double shipperPriceTax;
    private String shipperTel;
    private int shuntAmountStatus;
    private double shuntPrice;
    private double shuntTotalAmount;
    private double signCapacity;
    private double signPrice;
    private double signPriceTax;
    private int status;
    private double takeCapacity;
    /**
     * A plain string with no parsing here; it is null until setTakeDoc is called.
     */
    private String takeDoc;
    private long takeTime;
    private double totalAmount;
    private int type;
    private String unloadAddr;
    private double unloadCapacity;
    private String unloadCity;
    private String unloadContacts;
    private String unloadContactsTel;
    private String unloadCounty;
    private String unloadDetail;
    private double unloadLat;
    private double unloadLon;
    private String unloadProvince;
    private int unusualFlag;
    private long updateTime;
    private long updateUid;
    private long vehicleId;
    private String vehicleNo;
    /**
     * Declared after the alphabetical block of fields. Its getter and setter sit among the setters
     * further down, and toString prints it between pushResult and serviceAlgo.
     */
    private String routeName;

    /**
     * An int code with no meaning defined in this class. Its accessors are placed after the last
     * setter, near toString.
     */
    private int serviceAlgo;

    /**
     * Boolean fields default to false, so a record that never had a flag set reports it as off,
     * not as unknown.
     */
    private boolean autoApply;
    private boolean buyIns;
    private boolean oilDownTax;
    private boolean pushResult;

    private boolean confirm;
    private boolean adjust;
    private boolean addrHide;
    /**
     * Stored as a boolean, unlike the int status fields above, so it can hold only two states.
     */
    private boolean insuranceStatus;
    //拆单状态
    private boolean amountSplit;
    //是否查看货源轨迹
    private boolean checkTrack;
    //是否司机端删除
    private boolean del;

    /**
     * Getters return the stored field directly. For primitive fields the caller receives a copy of
     * the value. For String fields the caller receives the same reference, which cannot be altered
     * through it because String is immutable.
     */
    public double getAdvanceAmount() {
        return advanceAmount;
    }

    public double getAdvanceRatio() {
        return advanceRatio;
    }

    public double getAllowAmount() {
        return allowAmount;
    }

    public long getBillingCid() {
        return billingCid;
    }

    public String getBillingCname() {
        return billingCname;
    }

    public double getBrokerAmount() {
        return brokerAmount;
    }

    public double getBrokerOilAmount() {
        return brokerOilAmount;
    }

    /**
     * The getter name repeats the field's spelling, so a bean-style mapper sees the property as
     * brokerRalriRelStatus.
     */
    public int getBrokerRalriRelStatus() {
        return brokerRalriRelStatus;
    }

    public int getBrokerPayStatus() {
        return brokerPayStatus;
    }

    public double getBrokerPrice() {
        return brokerPrice;
    }

    public double getChangeAmount() {
        return changeAmount;
    }

    public int getCheckPay() {
        return checkPay;
    }

    public String getConsignorTel() {
        return consignorTel;
    }

    public long getConsignorUid() {
        return consignorUid;
    }

    public String getConsignorUname() {
        return consignorUname;
    }

    public long getContractId() {
        return contractId;
    }

    public String getContractName() {
        return contractName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getCreateUid() {
        return createUid;
    }

    public long getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public double getFinishAmount() {
        return finishAmount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getGoodsWeight() {
        return goodsWeight;
    }

    public String getGoodsWeightUnit() {
        return goodsWeightUnit;
    }

    public int getHistoryFlag() {
        return historyFlag;
    }

    /**
     * Returns 0 for a record whose id was never set, not a marker value.
     */
    public long getId() {
        return id;
    }

    public double getInsPrice() {
        return insPrice;
    }

    public double getInsRate() {
        return insRate;
    }

    public double getInsuranceAmount() {
        return insuranceAmount;
    }

    public double getInvoiceAmount() {
        return invoiceAmount;
    }

    public long getInvoiceCid() {
        return invoiceCid;
    }

    public String getInvoiceCname() {
        return invoiceCname;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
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

    public double getLoadLat() {
        return loadLat;
    }

    public double getLoadLon() {
        return loadLon;
    }

    public String getLoadProvince() {
        return loadProvince;
    }

    public double getMileage() {
        return mileage;
    }

    /**
     * Returns the field under the same spelling the field uses.
     */
    public double getOidcardRatio() {
        return oidcardRatio;
    }

    /**
     * Paired with setRalriRelStatus further down; the two read and write only this field.
     */
    public int getRalriRelStatus() {
        return ralriRelStatus;
    }

    public double getOilcardAmount() {
        return oilcardAmount;
    }

    public int getOilcardMode() {
        return oilcardMode;
    }

    public long getOilcardOpportunity() {
        return oilcardOpportunity;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public int getOrigin() {
        return origin;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public long getPlanId() {
        return planId;
    }

    public String getPlanNo() {
        return planNo;
    }

    public double getPoundCapacity() {
        return poundCapacity;
    }

    public int getPriceType() {
        return priceType;
    }

    public int getProveStatus() {
        return proveStatus;
    }

    public int getPushMoneyStatus() {
        return pushMoneyStatus;
    }

    public int getPushStatus() {
        return pushStatus;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public int getServiceAmountStatus() {
        return serviceAmountStatus;
    }

    public double getServiceAmount() {
        return serviceAmount;
    }

    public double getServiceDiscountAmount() {
        return serviceDiscountAmount;
    }

    public double getServiceRate() {
        return serviceRate;
    }

    public int getSettleObj() {
        return settleObj;
    }

    public long getShipperCid() {
        return shipperCid;
    }

    public String getShipperCname() {
        return shipperCname;
    }

    public double getShipperPrice() {
        return shipperPrice;
    }

    public double getShipperPriceTax() {
        return shipperPriceTax;
    }

    public String getShipperTel() {
        return shipperTel;
    }

    public int getShuntAmountStatus() {
        return shuntAmountStatus;
    }

    public double getShuntPrice() {
        return shuntPrice;
    }

    public double getShuntTotalAmount() {
        return shuntTotalAmount;
    }

    public double getSignCapacity() {
        return signCapacity;
    }

    public double getSignPrice() {
        return signPrice;
    }

    public double getSignPriceTax() {
        return signPriceTax;
    }

    public int getStatus() {
        return status;
    }

    public double getTakeCapacity() {
        return takeCapacity;
    }

    public String getTakeDoc() {
        return takeDoc;
    }

    public long getTakeTime() {
        return takeTime;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public int getType() {
        return type;
    }

    public String getUnloadAddr() {
        return unloadAddr;
    }

    public double getUnloadCapacity() {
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

    public int getUnusualFlag() {
        return unusualFlag;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUid() {
        return updateUid;
    }

    public long getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    /**
     * Boolean getters use the is prefix, so tools that follow JavaBeans naming see the properties
     * as addrHide, adjust, amountSplit and so on, without the prefix.
     */
    public boolean isAddrHide() {
        return addrHide;
    }

    public boolean isAdjust() {
        return adjust;
    }

    public boolean isAmountSplit() {
        return amountSplit;
    }

    public boolean isAutoApply() {
        return autoApply;
    }

    public boolean isBuyIns() {
        return buyIns;
    }

    public boolean isCheckTrack() {
        return checkTrack;
    }

    public boolean isConfirm() {
        return confirm;
    }

    /**
     * Reports only the stored flag; reading it has no effect on the record.
     */
    public boolean isDel() {
        return del;
    }

    public boolean isInsuranceStatus() {
        return insuranceStatus;
    }

    public boolean isOilDownTax() {
        return oilDownTax;
    }

    public boolean isPushResult() {
        return pushResult;
    }

    /**
     * Setters assign the argument to their field and do nothing else. Negative amounts, NaN, null
     * strings and out-of-range coordinates are stored as given, and no other field is
     * recalculated.
     */
    public void setAddrHide(boolean addrHide) {
        this.addrHide = addrHide;
    }

    public void setAdjust(boolean adjust) {
        this.adjust = adjust;
    }

    /**
     * Storing a new advance amount leaves advanceRatio unchanged; the two are not kept in step.
     */
    public void setAdvanceAmount(double advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public void setAdvanceRatio(double advanceRatio) {
        this.advanceRatio = advanceRatio;
    }

    public void setAllowAmount(double allowAmount) {
        this.allowAmount = allowAmount;
    }

    public void setAmountSplit(boolean amountSplit) {
        this.amountSplit = amountSplit;
    }

    public void setAutoApply(boolean autoApply) {
        this.autoApply = autoApply;
    }

    public void setBillingCid(long billingCid) {
        this.billingCid = billingCid;
    }

    public void setBillingCname(String billingCname) {
        this.billingCname = billingCname;
    }

    public void setBrokerAmount(double brokerAmount) {
        this.brokerAmount = brokerAmount;
    }

    public void setBrokerOilAmount(double brokerOilAmount) {
        this.brokerOilAmount = brokerOilAmount;
    }

    public void setBrokerRalriRelStatus(int brokerRalriRelStatus) {
        this.brokerRalriRelStatus = brokerRalriRelStatus;
    }

    public void setBrokerPayStatus(int brokerPayStatus) {
        this.brokerPayStatus = brokerPayStatus;
    }

    public void setBrokerPrice(double brokerPrice) {
        this.brokerPrice = brokerPrice;
    }

    public void setBuyIns(boolean buyIns) {
        this.buyIns = buyIns;
    }

    public void setChangeAmount(double changeAmount) {
        this.changeAmount = changeAmount;
    }

    public void setCheckPay(int checkPay) {
        this.checkPay = checkPay;
    }

    public void setCheckTrack(boolean checkTrack) {
        this.checkTrack = checkTrack;
    }

    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
    }

    public void setConsignorTel(String consignorTel) {
        this.consignorTel = consignorTel;
    }

    public void setConsignorUid(long consignorUid) {
        this.consignorUid = consignorUid;
    }

    public void setConsignorUname(String consignorUname) {
        this.consignorUname = consignorUname;
    }

    public void setContractId(long contractId) {
        this.contractId = contractId;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUid(long createUid) {
        this.createUid = createUid;
    }

    /**
     * Changes only the flag held here. Nothing in this class removes, hides or clears the record's
     * other fields when the flag is true.
     */
    public void setDel(boolean del) {
        this.del = del;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    public void setFinishAmount(double finishAmount) {
        this.finishAmount = finishAmount;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsWeight(double goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public void setGoodsWeightUnit(String goodsWeightUnit) {
        this.goodsWeightUnit = goodsWeightUnit;
    }

    public void setHistoryFlag(int historyFlag) {
        this.historyFlag = historyFlag;
    }

    /**
     * Any long is accepted, including 0 and negative values; the id is not checked for uniqueness
     * here.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setInsPrice(double insPrice) {
        this.insPrice = insPrice;
    }

    public void setInsRate(double insRate) {
        this.insRate = insRate;
    }

    public void setInsuranceAmount(double insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public void setInsuranceStatus(boolean insuranceStatus) {
        this.insuranceStatus = insuranceStatus;
    }

    public void setInvoiceAmount(double invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public void setInvoiceCid(long invoiceCid) {
        this.invoiceCid = invoiceCid;
    }

    public void setInvoiceCname(String invoiceCname) {
        this.invoiceCname = invoiceCname;
    }

    public void setInvoiceStatus(int invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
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

    /**
     * Latitude is not range-checked, so a value outside -90 to 90 is stored as passed.
     */
    public void setLoadLat(double loadLat) {
        this.loadLat = loadLat;
    }

    /**
     * Longitude is not range-checked, so a value outside -180 to 180 is stored as passed.
     */
    public void setLoadLon(double loadLon) {
        this.loadLon = loadLon;
    }

    public void setLoadProvince(String loadProvince) {
        this.loadProvince = loadProvince;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    /**
     * Writes the field with the same spelling as its getter.
     */
    public void setOidcardRatio(double oidcardRatio) {
        this.oidcardRatio = oidcardRatio;
    }

    public void setOilDownTax(boolean oilDownTax) {
        this.oilDownTax = oilDownTax;
    }

    public void setRalriRelStatus(int ralriRelStatus) {
        this.ralriRelStatus = ralriRelStatus;
    }

    public void setOilcardAmount(double oilcardAmount) {
        this.oilcardAmount = oilcardAmount;
    }

    public void setOilcardMode(int oilcardMode) {
        this.oilcardMode = oilcardMode;
    }

    public void setOilcardOpportunity(long oilcardOpportunity) {
        this.oilcardOpportunity = oilcardOpportunity;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public void setPlanNo(String planNo) {
        this.planNo = planNo;
    }

    public void setPoundCapacity(double poundCapacity) {
        this.poundCapacity = poundCapacity;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setProveStatus(int proveStatus) {
        this.proveStatus = proveStatus;
    }

    public void setPushMoneyStatus(int pushMoneyStatus) {
        this.pushMoneyStatus = pushMoneyStatus;
    }

    public void setPushResult(boolean pushResult) {
        this.pushResult = pushResult;
    }

    public void setPushStatus(int pushStatus) {
        this.pushStatus = pushStatus;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    /**
     * Returns null if setRouteName was never called.
     */
    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setServiceAmountStatus(int serviceAmountStatus) {
        this.serviceAmountStatus = serviceAmountStatus;
    }

    public void setServiceAmount(double serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public void setServiceDiscountAmount(double serviceDiscountAmount) {
        this.serviceDiscountAmount = serviceDiscountAmount;
    }

    public void setServiceRate(double serviceRate) {
        this.serviceRate = serviceRate;
    }

    public void setSettleObj(int settleObj) {
        this.settleObj = settleObj;
    }

    public void setShipperCid(long shipperCid) {
        this.shipperCid = shipperCid;
    }

    public void setShipperCname(String shipperCname) {
        this.shipperCname = shipperCname;
    }

    public void setShipperPrice(double shipperPrice) {
        this.shipperPrice = shipperPrice;
    }

    public void setShipperPriceTax(double shipperPriceTax) {
        this.shipperPriceTax = shipperPriceTax;
    }

    public void setShipperTel(String shipperTel) {
        this.shipperTel = shipperTel;
    }

    public void setShuntAmountStatus(int shuntAmountStatus) {
        this.shuntAmountStatus = shuntAmountStatus;
    }

    public void setShuntPrice(double shuntPrice) {
        this.shuntPrice = shuntPrice;
    }

    public void setShuntTotalAmount(double shuntTotalAmount) {
        this.shuntTotalAmount = shuntTotalAmount;
    }

    public void setSignCapacity(double signCapacity) {
        this.signCapacity = signCapacity;
    }

    public void setSignPrice(double signPrice) {
        this.signPrice = signPrice;
    }

    public void setSignPriceTax(double signPriceTax) {
        this.signPriceTax = signPriceTax;
    }

    /**
     * Accepts any int; no check restricts the status to a known set of codes.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTakeCapacity(double takeCapacity) {
        this.takeCapacity = takeCapacity;
    }

    public void setTakeDoc(String takeDoc) {
        this.takeDoc = takeDoc;
    }

    public void setTakeTime(long takeTime) {
        this.takeTime = takeTime;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnloadAddr(String unloadAddr) {
        this.unloadAddr = unloadAddr;
    }

    public void setUnloadCapacity(double unloadCapacity) {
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

    public void setUnusualFlag(int unusualFlag) {
        this.unusualFlag = unusualFlag;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUid(long updateUid) {
        this.updateUid = updateUid;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    /**
     * Returns 0 when unset, the default for an int field.
     */
    public int getServiceAlgo() {
        return serviceAlgo;
    }

    public void setServiceAlgo(int serviceAlgo) {
        this.serviceAlgo = serviceAlgo;
    }

    /**
     * Concatenates the fields in a fixed order that is not declaration order, so a field's
     * position in the output is not a guide to where it is declared. String fields are wrapped in
     * single quotes, so an unset one prints as 'null'. Numbers use Java's default formatting, so
     * 10000000.0 prints as 1.0E7.
     */
    @Override
    public String toString() {
        // As an example, a fresh instance with only driverName set to abc prints driverName='abc',
        // vehicleNo='null', id=0 and false for each flag. This shows that unset values appear as
        // their defaults rather than being left out.
        return "LoadEntity{" +
               "addrHide=" + addrHide +
               ", adjust=" + adjust +
               ", advanceAmount=" + advanceAmount +
               ", advanceRatio=" + advanceRatio +
               ", allowAmount=" + allowAmount +
               ", amountSplit=" + amountSplit +
               ", autoApply=" + autoApply +
               ", billingCid=" + billingCid +
               ", billingCname='" + billingCname + '\'' +
               ", brokerAmount=" + brokerAmount +
               ", brokerOilAmount=" + brokerOilAmount +
               ", brokerRalriRelStatus=" + brokerRalriRelStatus +
               ", brokerPayStatus=" + brokerPayStatus +
               ", brokerPrice=" + brokerPrice +
               ", buyIns=" + buyIns +
               ", changeAmount=" + changeAmount +
               ", checkPay=" + checkPay +
               ", checkTrack=" + checkTrack +
               ", confirm=" + confirm +
               ", consignorTel='" + consignorTel + '\'' +
               ", consignorUid=" + consignorUid +
               ", consignorUname='" + consignorUname + '\'' +
               ", contractId=" + contractId +
               ", contractName='" + contractName + '\'' +
               ", createTime=" + createTime +
               ", createUid=" + createUid +
               ", del=" + del +
               ", driverId=" + driverId +
               ", driverName='" + driverName + '\'' +
               ", driverTel='" + driverTel + '\'' +
               ", finishAmount=" + finishAmount +
               ", goodsName='" + goodsName + '\'' +
               ", goodsWeight=" + goodsWeight +
               ", goodsWeightUnit='" + goodsWeightUnit + '\'' +
               ", historyFlag=" + historyFlag +
               ", id=" + id +
               ", insPrice=" + insPrice +
               ", insRate=" + insRate +
               ", insuranceAmount=" + insuranceAmount +
               ", insuranceStatus=" + insuranceStatus +
               ", invoiceAmount=" + invoiceAmount +
               ", invoiceCid=" + invoiceCid +
               ", invoiceCname='" + invoiceCname + '\'' +
               ", invoiceStatus=" + invoiceStatus +
               ", loadAddr='" + loadAddr + '\'' +
               ", loadCity='" + loadCity + '\'' +
               ", loadContacts='" + loadContacts + '\'' +
               ", loadContactsTel='" + loadContactsTel + '\'' +
               ", loadCounty='" + loadCounty + '\'' +
               ", loadDetail='" + loadDetail + '\'' +
               ", loadLat=" + loadLat +
               ", loadLon=" + loadLon +
               ", loadProvince='" + loadProvince + '\'' +
               ", mileage=" + mileage +
               ", oidcardRatio=" + oidcardRatio +
               ", oilDownTax=" + oilDownTax +
               ", ralriRelStatus=" + ralriRelStatus +
               ", oilcardMode=" + oilcardMode +
               ", oilcardOpportunity=" + oilcardOpportunity +
               ", oilcardAmount=" + oilcardAmount +
               ", orderNo='" + orderNo + '\'' +
               ", orderTime=" + orderTime +
               ", origin=" + origin +
               ", payStatus=" + payStatus +
               ", planId=" + planId +
               ", planNo='" + planNo + '\'' +
               ", poundCapacity=" + poundCapacity +
               ", priceType=" + priceType +
               ", proveStatus=" + proveStatus +
               ", pushMoneyStatus=" + pushMoneyStatus +
               ", pushStatus=" + pushStatus +
               ", receiveStatus=" + receiveStatus +
               ", pushResult=" + pushResult +
               ", routeName='" + routeName + '\'' +
               ", serviceAlgo=" + serviceAlgo +
               ", serviceAmountStatus=" + serviceAmountStatus +
               ", settleObj=" + settleObj +
               ", shipperCid=" + shipperCid +
               ", serviceAmount=" + serviceAmount +
               ", serviceDiscountAmount=" + serviceDiscountAmount +
               ", serviceRate=" + serviceRate +
               ", shipperPrice=" + shipperPrice +
               ", shipperPriceTax=" + shipperPriceTax +
               ", shipperCname='" + shipperCname + '\'' +
               ", shipperTel='" + shipperTel + '\'' +
               ", shuntAmountStatus=" + shuntAmountStatus +
               ", shuntPrice=" + shuntPrice +
               ", shuntTotalAmount=" + shuntTotalAmount +
               ", signCapacity=" + signCapacity +
               ", signPrice=" + signPrice +
               ", signPriceTax=" + signPriceTax +
               ", status=" + status +
               ", takeCapacity=" + takeCapacity +
               ", takeDoc='" + takeDoc + '\'' +
               ", takeTime=" + takeTime +
               ", totalAmount=" + totalAmount +
               ", type=" + type +
               ", unloadAddr='" + unloadAddr + '\'' +
               ", unloadCapacity=" + unloadCapacity +
               ", unloadCity='" + unloadCity + '\'' +
               ", unloadContacts='" + unloadContacts + '\'' +
               ", unloadContactsTel='" + unloadContactsTel + '\'' +
               ", unloadCounty='" + unloadCounty + '\'' +
               ", unloadDetail='" + unloadDetail + '\'' +
               ", unloadLat=" + unloadLat +
               ", unloadLon=" + unloadLon +
               ", unloadProvince='" + unloadProvince + '\'' +
               ", unusualFlag=" + unusualFlag +
               ", updateTime=" + updateTime +
               ", updateUid=" + updateUid +
               ", vehicleId=" + vehicleId +
               ", vehicleNo='" + vehicleNo + '\'' +
               '}';
    }

    /**
     * A static nested class, so its instances hold no link to any LoadEntity object. Being
     * private, it can be used only inside LoadEntity.
     */
    private static class Data {
        /**
         * name and telephone are null until set; id is 0 until set.
         */
        private String name;
        private String telephone;
        private long id;
        /**
         * Returns the stored long directly, 0 if never set.
         */
        public long getId() {
            return id;
        }
        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        /**
         * Stores the id as given, with no check for 0 or duplicates.
         */
        public void setId(long id) {
            this.id = id;
        }
        public void setName(String name) {
            this.name = name;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        /**
         * Quotes the two strings and prints id unquoted. For example, name abc, no telephone and
         * id 5 give Data{name='abc', telephone='null', id=5}.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "name='" + name + '\'' +
                    ", telephone='" + telephone + '\'' +
                    ", id=" + id +
                    '}';
        }
    }
    /**
     * Wraps one list of Data entries. As a private static nested class, it is visible only inside
     * LoadEntity.
     */
    private static class Signer {
        /**
         * Null until setData is called; no empty list is created by default.
         */
        private List<Data> data;
        /**
         * Returns the stored list reference itself, not a copy. Changes made through the returned
         * list are seen by this Signer, and the result is null if setData was never called.
         */
        public List<Data> getData() {
            return data;
        }

        /**
         * Keeps the caller's list by reference. Later additions or removals made by the caller on
         * that same list show up in this Signer and in its toString.
         */
        public void setData(List<Data> data) {
            this.data = data;
        }
        /**
         * Relies on the list's own toString, which calls Data.toString for each element. Two
         * entries print as Signer{data=[Data{...}, Data{...}]}, and an unset list prints as
         * Signer{data=null}.
         */
        @Override
        public String toString() {
            return "Signer{" +
                    "data=" + data +
                    '}';
        }
    }
}
