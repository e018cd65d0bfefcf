/*
 * Carries a large set of goods, price, fee, party, address, bidding and statistics values as one
 * plain mutable object. Nested holder types are declared inside it. No method computes, validates
 * or converts anything: each getter returns its field exactly as stored, and each setter
 * overwrites it. Whatever code fills an instance is responsible for every value and for keeping
 * related values consistent. Fields typed Integer, Long or Double can be null, while primitive
 * fields read 0, 0.0 or false until set. toString joins a chosen subset of the fields into one
 * line of text.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * There is no constructor, so the default no-argument one leaves every object field null,
 * including the address holders, the party holders, stats and the three lists. Read through nested
 * objects and lists only after a null check. No method is synchronized, so sharing one instance
 * across threads while setters run needs coordination outside this class.
 */
public class GoodsDetailEntity {

    private boolean addrHide;
    private boolean advance;
    private double advanceRatio;
    /**
     * Nested holder fields such as this one stay null until a setter assigns them; nothing in this
     * class creates them on its own.
     */
    private BillingInfoBean billingInfo;
    private boolean buyIns;
    private ConsignorBean consignor;
    private ContractInfoBean contractInfo;
    private long createTime;
    private DispatcherBean dispatcher;
    private boolean dispatchClosed;
    /**
     * Integer code fields like this one accept any int without a range check. An unset one reads
     * 0, which a caller cannot tell apart from a value explicitly set to 0.
     */
    private int dispatchObj;
    private double dispatchPrice;
    private boolean driverReceipt;
    private long endTime;
    private String goodsName;
    private double goodsWeight;
    private String goodsWeightUnit;
    private boolean haveOidcard;
    private long id;
    private double insPrice;
    private InvoiceInfoBean invoiceInfo;
    /**
     * The field name carries the "is" prefix, but its accessors are isClosed() and
     * setClosed(boolean). Bean-style tools that go through the accessors therefore see a property
     * named "closed", while tools that read fields directly see "isClosed". The same split applies
     * to isHideTel, isInvoiceRequired, isLongTermPlanMarkFindGoods and isShowBrokerProfit.
     */
    private boolean isClosed;
    private LoadAddrBean loadAddr;
    private double mileage;
    private double oidcardRatio;
    private double oilcardAmount;
    private int oilcardMode;
    private int oilcardOpportunity;
    private String planNo;
    private double price;
    private double priceTax;
    private int priceType;
    private String remark;
    private String routeName;
    private int settleObj;
    /**
     * This is a boxed Integer, unlike the neighbouring int settleObj, so null means no value was
     * supplied and stays distinct from 0. Assigning it to an int while it is null throws
     * NullPointerException.
     */
    private Integer settleMode;
    private ShipperBean shipper;
    private String shuntCompany;
    private double shuntPrice;
    private long startTime;
    private StatsBean stats;
    private int status;
    private SupplyBean supply;
    private double supplyPrice;
    private int supplyType;
    private int type;
    private String unit;
    private UnloadAddrBean unloadAddr;
    private long updateTime;
    /**
     * All three list fields start as null, not as empty lists. Their setters keep the caller's
     * list object itself, so the caller and this entity share later changes to it.
     */
    private List<SignerListBean> signerList;
    private List<TagListBean> tagList;
    private List<BrokerListBean> brokerList;
    private int eraseRule;
    private int pushMode;
    private boolean deducte;
    private boolean deducteInfo;
    private double goodsVal;
    /**
     * upMul, upLine, downMul, downLine and infoFee are float, not double like the other amounts,
     * so they keep only about seven significant digits. For example, 0.1f widened to double
     * becomes 0.10000000149011612. A double passed to their setters needs an explicit cast.
     */
    private float upMul;
    private float upLine;
    private float downMul;
    private float downLine;
    private float infoFee;
    /**
     * This field has the same type as shipper but is a separate reference. Assigning one of the
     * two never changes the other, so code that updates a shipper must decide which field or
     * fields to set.
     */
    private ShipperBean shipperNoHide;
    /**
     * The type is declared inside GoodsEntity, which is resolved without an import and so lives in
     * this same package. This field and oreInfo are the only ones whose type comes from outside
     * this file, apart from the java.lang and java.util types.
     */
    private GoodsEntity.AreaInfo areaInfo;
    private boolean isHideTel;
    private double driverInfoCost;
    private int insFeePayer;
    /**
     * DispatchContacts is an inner class, not a static nested one, so every value stored here is
     * tied to some enclosing GoodsDetailEntity instance. That instance need not be this one.
     */
    private DispatchContacts dispatchContacts;
    private String goodsCategoryName;
    private GoodsEntity.OreInfo oreInfo;
    private int freightPeriod;
    private int advanceMode;
    /**
     * Unlike the other money values, which are double, this amount is kept as text. It is never
     * parsed here, so callers must null-check it and parse it before any arithmetic, and must be
     * ready for text that does not parse.
     */
    private String advanceAmount;
    private int lineType;
    /**
     * transTime and insRate are boxed Double and may be null when no value was supplied; a
     * primitive double field would read 0.0 instead. Unboxing either while it is null throws
     * NullPointerException.
     */
    private Double transTime;
    private Double insRate;
    private boolean hasDeposit;
    private double profitShareAmount;
    private int profitShareMode;
    private double brokerProfitShareAmount;
    private boolean isShowBrokerProfit;
    private double driverOidcardRatio;
    private double driverPrice;
    /**
     * Boxed so that an absent value stays null rather than 0.
     */
    private Integer pricePoint;
    private long startLoadTime;
    private long endLoadTime;
    private int bidStatus;
    private long bidStartTime;
    private long bidEndTime;
    private int remainBargainNum;
    private double bargainPrice;
    private int bargainProbability;
    private String bargainProbabilityDesc;
    private String failReason;
    /**
     * The vehicle id here is text, while ids elsewhere in this class and its nested types are
     * long. It is compared and stored as a String.
     */
    private String lastBargainVehicleId;
    private String lastBargainVehicleNo;
    private boolean deducteErase;
    private int deducteEraseRule;
    private int deducteEraseScale;
    private int goodsCategoryType;
    /**
     * This is a boxed Long, so comparing two values with == compares references. Boxed longs
     * outside -128 to 127 are not cached: 1000L boxed twice may be unequal under ==. Use equals or
     * unbox after a null check.
     */
    private Long goodsCategoryId;
    /**
     * insType is nullable and kept apart from insFeePayer, which is a primitive int that reads 0
     * when unset.
     */
    private Integer insType;
    private String insCompanyName;
    private boolean isLongTermPlanMarkFindGoods;
    private double handingFee;
    private boolean advanceFund;
    private double basicServiceFee;
    private String enterpriseName;
    private String vehicleType;
    /**
     * grabOrderMode and bargainStatus are both nullable Integer values, unlike bidStatus and the
     * other int status fields, which default to 0.
     */
    private Integer grabOrderMode;
    private Integer bargainStatus;
    private boolean isInvoiceRequired;
    private String packagingType;

    /**
     * Returns the stored text unchanged, or null when it was never set. No numeric form of this
     * value is kept anywhere in the object.
     */
    public String getAdvanceAmount() {
        return advanceAmount;
    }

    public int getAdvanceMode() {
        return advanceMode;
    }

    public double getAdvanceRatio() {
        return advanceRatio;
    }

    public GoodsEntity.AreaInfo getAreaInfo() {
        return areaInfo;
    }

    public double getBargainPrice() {
        return bargainPrice;
    }

    public int getBargainProbability() {
        return bargainProbability;
    }

    public String getBargainProbabilityDesc() {
        return bargainProbabilityDesc;
    }

    /**
     * May return null. Writing int s = getBargainStatus() then throws NullPointerException, so
     * compare with Integer.valueOf(...).equals or check for null first.
     */
    public Integer getBargainStatus() {
        return bargainStatus;
    }

    public double getBasicServiceFee() {
        return basicServiceFee;
    }

    public long getBidEndTime() {
        return bidEndTime;
    }

    public long getBidStartTime() {
        return bidStartTime;
    }

    public int getBidStatus() {
        return bidStatus;
    }

    public BillingInfoBean getBillingInfo() {
        return billingInfo;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing elements through the result
     * changes this entity, and the result is null when no list was set.
     */
    public List<BrokerListBean> getBrokerList() {
        return brokerList;
    }

    public double getBrokerProfitShareAmount() {
        return brokerProfitShareAmount;
    }

    public ConsignorBean getConsignor() {
        return consignor;
    }

    public ContractInfoBean getContractInfo() {
        return contractInfo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDeducteEraseRule() {
        return deducteEraseRule;
    }

    public int getDeducteEraseScale() {
        return deducteEraseScale;
    }

    /**
     * Returns null until setDispatchContacts has stored an instance; the value is never created
     * lazily here.
     */
    public DispatchContacts getDispatchContacts() {
        return dispatchContacts;
    }

    public int getDispatchObj() {
        return dispatchObj;
    }

    public double getDispatchPrice() {
        return dispatchPrice;
    }

    public DispatcherBean getDispatcher() {
        return dispatcher;
    }

    public float getDownLine() {
        return downLine;
    }

    public float getDownMul() {
        return downMul;
    }

    public double getDriverInfoCost() {
        return driverInfoCost;
    }

    public double getDriverOidcardRatio() {
        return driverOidcardRatio;
    }

    public double getDriverPrice() {
        return driverPrice;
    }

    public long getEndLoadTime() {
        return endLoadTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public int getEraseRule() {
        return eraseRule;
    }

    public String getFailReason() {
        return failReason;
    }

    public int getFreightPeriod() {
        return freightPeriod;
    }

    /**
     * Returns the boxed id or null. Comparisons should use equals, because == on two boxed values
     * such as 1000L can be false even when the numbers match.
     */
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

    public double getGoodsVal() {
        return goodsVal;
    }

    public double getGoodsWeight() {
        return goodsWeight;
    }

    public String getGoodsWeightUnit() {
        return goodsWeightUnit;
    }

    public Integer getGrabOrderMode() {
        return grabOrderMode;
    }

    public double getHandingFee() {
        return handingFee;
    }

    /**
     * A primitive long, so an entity whose id was never set reports 0, not null.
     */
    public long getId() {
        return id;
    }

    public float getInfoFee() {
        return infoFee;
    }

    public String getInsCompanyName() {
        return insCompanyName;
    }

    public int getInsFeePayer() {
        return insFeePayer;
    }

    public double getInsPrice() {
        return insPrice;
    }

    /**
     * Null means no rate was supplied. Code that multiplies with it must handle null before
     * unboxing, or it throws NullPointerException.
     */
    public Double getInsRate() {
        return insRate;
    }

    public Integer getInsType() {
        return insType;
    }

    public InvoiceInfoBean getInvoiceInfo() {
        return invoiceInfo;
    }

    public String getLastBargainVehicleId() {
        return lastBargainVehicleId;
    }

    public String getLastBargainVehicleNo() {
        return lastBargainVehicleNo;
    }

    public int getLineType() {
        return lineType;
    }

    public LoadAddrBean getLoadAddr() {
        return loadAddr;
    }

    public double getMileage() {
        return mileage;
    }

    public double getOidcardRatio() {
        return oidcardRatio;
    }

    public double getOilcardAmount() {
        return oilcardAmount;
    }

    public int getOilcardMode() {
        return oilcardMode;
    }

    public int getOilcardOpportunity() {
        return oilcardOpportunity;
    }

    public GoodsEntity.OreInfo getOreInfo() {
        return oreInfo;
    }

    public String getPackagingType() {
        return packagingType;
    }

    public String getPlanNo() {
        return planNo;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Nullable like the other Integer getters. A missing value is reported as null, never as 0.
     */
    public Integer getPricePoint() {
        return pricePoint;
    }

    public double getPriceTax() {
        return priceTax;
    }

    public int getPriceType() {
        return priceType;
    }

    public double getProfitShareAmount() {
        return profitShareAmount;
    }

    public int getProfitShareMode() {
        return profitShareMode;
    }

    public int getPushMode() {
        return pushMode;
    }

    public int getRemainBargainNum() {
        return remainBargainNum;
    }

    public String getRemark() {
        return remark;
    }

    public String getRouteName() {
        return routeName;
    }

    /**
     * Returns null when no mode was set. The primitive settleObj, by contrast, can only report 0
     * in that case.
     */
    public Integer getSettleMode() {
        return settleMode;
    }

    public int getSettleObj() {
        return settleObj;
    }

    public ShipperBean getShipper() {
        return shipper;
    }

    /**
     * Returns a holder independent of getShipper(). Each can be null or hold different data, since
     * nothing here copies one into the other.
     */
    public ShipperBean getShipperNoHide() {
        return shipperNoHide;
    }

    public String getShuntCompany() {
        return shuntCompany;
    }

    public double getShuntPrice() {
        return shuntPrice;
    }

    public List<SignerListBean> getSignerList() {
        return signerList;
    }

    public long getStartLoadTime() {
        return startLoadTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns null until a StatsBean is assigned. Most of its counters are Strings that need
     * parsing before use.
     */
    public StatsBean getStats() {
        return stats;
    }

    public int getStatus() {
        return status;
    }

    public SupplyBean getSupply() {
        return supply;
    }

    public double getSupplyPrice() {
        return supplyPrice;
    }

    public int getSupplyType() {
        return supplyType;
    }

    public List<TagListBean> getTagList() {
        return tagList;
    }

    /**
     * May be null, because the field is boxed. Callers that need a number must choose their own
     * fallback.
     */
    public Double getTransTime() {
        return transTime;
    }

    public int getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public UnloadAddrBean getUnloadAddr() {
        return unloadAddr;
    }

    public float getUpLine() {
        return upLine;
    }

    public float getUpMul() {
        return upMul;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public boolean isAddrHide() {
        return addrHide;
    }

    public boolean isAdvance() {
        return advance;
    }

    public boolean isAdvanceFund() {
        return advanceFund;
    }

    public boolean isBuyIns() {
        return buyIns;
    }

    /**
     * Reads the field isClosed. The method name shares that text, but for bean tools it maps to
     * the property "closed", because boolean getters drop the "is" prefix.
     */
    public boolean isClosed() {
        return isClosed;
    }

    public boolean isDeducte() {
        return deducte;
    }

    public boolean isDeducteErase() {
        return deducteErase;
    }

    public boolean isDeducteInfo() {
        return deducteInfo;
    }

    public boolean isDispatchClosed() {
        return dispatchClosed;
    }

    public boolean isDriverReceipt() {
        return driverReceipt;
    }

    public boolean isHasDeposit() {
        return hasDeposit;
    }

    public boolean isHaveOidcard() {
        return haveOidcard;
    }

    /**
     * Mirrors isClosed(): the field is isHideTel, and bean tools see the property as "hideTel",
     * through setHideTel.
     */
    public boolean isHideTel() {
        return isHideTel;
    }

    public boolean isInvoiceRequired() {
        return isInvoiceRequired;
    }

    public boolean isLongTermPlanMarkFindGoods() {
        return isLongTermPlanMarkFindGoods;
    }

    public boolean isShowBrokerProfit() {
        return isShowBrokerProfit;
    }

    public void setAddrHide(boolean addrHide) {
        this.addrHide = addrHide;
    }

    public void setAdvance(boolean advance) {
        this.advance = advance;
    }

    /**
     * Stores any text, including null or text that is not a number. No format check happens here.
     */
    public void setAdvanceAmount(String advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public void setAdvanceFund(boolean advanceFund) {
        this.advanceFund = advanceFund;
    }

    public void setAdvanceMode(int advanceMode) {
        this.advanceMode = advanceMode;
    }

    public void setAdvanceRatio(double advanceRatio) {
        this.advanceRatio = advanceRatio;
    }

    public void setAreaInfo(GoodsEntity.AreaInfo areaInfo) {
        this.areaInfo = areaInfo;
    }

    public void setBargainPrice(double bargainPrice) {
        this.bargainPrice = bargainPrice;
    }

    public void setBargainProbability(int bargainProbability) {
        this.bargainProbability = bargainProbability;
    }

    public void setBargainProbabilityDesc(String bargainProbabilityDesc) {
        this.bargainProbabilityDesc = bargainProbabilityDesc;
    }

    public void setBargainStatus(Integer bargainStatus) {
        this.bargainStatus = bargainStatus;
    }

    public void setBasicServiceFee(double basicServiceFee) {
        this.basicServiceFee = basicServiceFee;
    }

    public void setBidEndTime(long bidEndTime) {
        this.bidEndTime = bidEndTime;
    }

    public void setBidStartTime(long bidStartTime) {
        this.bidStartTime = bidStartTime;
    }

    public void setBidStatus(int bidStatus) {
        this.bidStatus = bidStatus;
    }

    public void setBillingInfo(BillingInfoBean billingInfo) {
        this.billingInfo = billingInfo;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes by the caller show
     * through getBrokerList(). Passing null clears the list.
     */
    public void setBrokerList(List<BrokerListBean> brokerList) {
        this.brokerList = brokerList;
    }

    public void setBrokerProfitShareAmount(double brokerProfitShareAmount) {
        this.brokerProfitShareAmount = brokerProfitShareAmount;
    }

    public void setBuyIns(boolean buyIns) {
        this.buyIns = buyIns;
    }

    /**
     * The parameter is named closed and the field isClosed. Because the names differ, the
     * assignment needs no this. prefix; renaming the parameter to isClosed would make the line
     * assign the parameter to itself.
     */
    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    public void setConsignor(ConsignorBean consignor) {
        this.consignor = consignor;
    }

    public void setContractInfo(ContractInfoBean contractInfo) {
        this.contractInfo = contractInfo;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeducte(boolean deducte) {
        this.deducte = deducte;
    }

    public void setDeducteErase(boolean deducteErase) {
        this.deducteErase = deducteErase;
    }

    public void setDeducteEraseRule(int deducteEraseRule) {
        this.deducteEraseRule = deducteEraseRule;
    }

    public void setDeducteEraseScale(int deducteEraseScale) {
        this.deducteEraseScale = deducteEraseScale;
    }

    public void setDeducteInfo(boolean deducteInfo) {
        this.deducteInfo = deducteInfo;
    }

    public void setDispatchClosed(boolean dispatchClosed) {
        this.dispatchClosed = dispatchClosed;
    }

    /**
     * Building a value to pass in needs an enclosing instance, as in entity.new
     * DispatchContacts(), because the class is an inner class.
     */
    public void setDispatchContacts(DispatchContacts dispatchContacts) {
        this.dispatchContacts = dispatchContacts;
    }

    public void setDispatchObj(int dispatchObj) {
        this.dispatchObj = dispatchObj;
    }

    public void setDispatchPrice(double dispatchPrice) {
        this.dispatchPrice = dispatchPrice;
    }

    public void setDispatcher(DispatcherBean dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setDownLine(float downLine) {
        this.downLine = downLine;
    }

    public void setDownMul(float downMul) {
        this.downMul = downMul;
    }

    public void setDriverInfoCost(double driverInfoCost) {
        this.driverInfoCost = driverInfoCost;
    }

    public void setDriverOidcardRatio(double driverOidcardRatio) {
        this.driverOidcardRatio = driverOidcardRatio;
    }

    public void setDriverPrice(double driverPrice) {
        this.driverPrice = driverPrice;
    }

    public void setDriverReceipt(boolean driverReceipt) {
        this.driverReceipt = driverReceipt;
    }

    public void setEndLoadTime(long endLoadTime) {
        this.endLoadTime = endLoadTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setEraseRule(int eraseRule) {
        this.eraseRule = eraseRule;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setFreightPeriod(int freightPeriod) {
        this.freightPeriod = freightPeriod;
    }

    /**
     * Accepts null, and the getter then returns null unchanged.
     */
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

    public void setGoodsVal(double goodsVal) {
        this.goodsVal = goodsVal;
    }

    public void setGoodsWeight(double goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public void setGoodsWeightUnit(String goodsWeightUnit) {
        this.goodsWeightUnit = goodsWeightUnit;
    }

    public void setGrabOrderMode(Integer grabOrderMode) {
        this.grabOrderMode = grabOrderMode;
    }

    public void setHandingFee(double handingFee) {
        this.handingFee = handingFee;
    }

    public void setHasDeposit(boolean hasDeposit) {
        this.hasDeposit = hasDeposit;
    }

    public void setHaveOidcard(boolean haveOidcard) {
        this.haveOidcard = haveOidcard;
    }

    /**
     * Same pattern as setClosed: the parameter hideTel differs from the field isHideTel, so the
     * bare field name is safe only while they differ.
     */
    public void setHideTel(boolean hideTel) {
        isHideTel = hideTel;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInfoFee(float infoFee) {
        this.infoFee = infoFee;
    }

    public void setInsCompanyName(String insCompanyName) {
        this.insCompanyName = insCompanyName;
    }

    public void setInsFeePayer(int insFeePayer) {
        this.insFeePayer = insFeePayer;
    }

    public void setInsPrice(double insPrice) {
        this.insPrice = insPrice;
    }

    public void setInsRate(Double insRate) {
        this.insRate = insRate;
    }

    public void setInsType(Integer insType) {
        this.insType = insType;
    }

    public void setInvoiceInfo(InvoiceInfoBean invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    public void setInvoiceRequired(boolean invoiceRequired) {
        isInvoiceRequired = invoiceRequired;
    }

    public void setLastBargainVehicleId(String lastBargainVehicleId) {
        this.lastBargainVehicleId = lastBargainVehicleId;
    }

    public void setLastBargainVehicleNo(String lastBargainVehicleNo) {
        this.lastBargainVehicleNo = lastBargainVehicleNo;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public void setLoadAddr(LoadAddrBean loadAddr) {
        this.loadAddr = loadAddr;
    }

    public void setLongTermPlanMarkFindGoods(boolean longTermPlanMarkFindGoods) {
        isLongTermPlanMarkFindGoods = longTermPlanMarkFindGoods;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public void setOidcardRatio(double oidcardRatio) {
        this.oidcardRatio = oidcardRatio;
    }

    public void setOilcardAmount(double oilcardAmount) {
        this.oilcardAmount = oilcardAmount;
    }

    public void setOilcardMode(int oilcardMode) {
        this.oilcardMode = oilcardMode;
    }

    public void setOilcardOpportunity(int oilcardOpportunity) {
        this.oilcardOpportunity = oilcardOpportunity;
    }

    public void setOreInfo(GoodsEntity.OreInfo oreInfo) {
        this.oreInfo = oreInfo;
    }

    public void setPackagingType(String packagingType) {
        this.packagingType = packagingType;
    }

    public void setPlanNo(String planNo) {
        this.planNo = planNo;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPricePoint(Integer pricePoint) {
        this.pricePoint = pricePoint;
    }

    public void setPriceTax(double priceTax) {
        this.priceTax = priceTax;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setProfitShareAmount(double profitShareAmount) {
        this.profitShareAmount = profitShareAmount;
    }

    public void setProfitShareMode(int profitShareMode) {
        this.profitShareMode = profitShareMode;
    }

    public void setPushMode(int pushMode) {
        this.pushMode = pushMode;
    }

    public void setRemainBargainNum(int remainBargainNum) {
        this.remainBargainNum = remainBargainNum;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setSettleMode(Integer settleMode) {
        this.settleMode = settleMode;
    }

    public void setSettleObj(int settleObj) {
        this.settleObj = settleObj;
    }

    public void setShipper(ShipperBean shipper) {
        this.shipper = shipper;
    }

    public void setShipperNoHide(ShipperBean shipperNoHide) {
        this.shipperNoHide = shipperNoHide;
    }

    public void setShowBrokerProfit(boolean showBrokerProfit) {
        isShowBrokerProfit = showBrokerProfit;
    }

    public void setShuntCompany(String shuntCompany) {
        this.shuntCompany = shuntCompany;
    }

    public void setShuntPrice(double shuntPrice) {
        this.shuntPrice = shuntPrice;
    }

    /**
     * Stores the list reference as given; changes the caller makes afterwards also show up through
     * getSignerList().
     */
    public void setSignerList(List<SignerListBean> signerList) {
        this.signerList = signerList;
    }

    public void setStartLoadTime(long startLoadTime) {
        this.startLoadTime = startLoadTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStats(StatsBean stats) {
        this.stats = stats;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSupply(SupplyBean supply) {
        this.supply = supply;
    }

    public void setSupplyPrice(double supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

    public void setSupplyType(int supplyType) {
        this.supplyType = supplyType;
    }

    public void setTagList(List<TagListBean> tagList) {
        this.tagList = tagList;
    }

    public void setTransTime(Double transTime) {
        this.transTime = transTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnloadAddr(UnloadAddrBean unloadAddr) {
        this.unloadAddr = unloadAddr;
    }

    /**
     * Takes a float. A computed double such as 1.5 * factor must be cast with (float) first, which
     * may round it.
     */
    public void setUpLine(float upLine) {
        this.upLine = upLine;
    }

    public void setUpMul(float upMul) {
        this.upMul = upMul;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * Joins the fields appended below into one line in the form GoodsDetailEntity{name=value,
     * ...}. Any field not named in this chain, whether existing or newly added, is absent from the
     * text, so each new field must be appended by hand.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null one prints as the word inside
        // them: an unset goodsName gives goodsName='null'. Nested beans have no toString of their
        // own, so they print as their class name followed by @ and a hex hash, or as null. Unset
        // doubles print as 0.0.
        return "GoodsDetailEntity{" +
                "addrHide=" + addrHide +
                ", advance=" + advance +
                ", advanceRatio=" + advanceRatio +
                ", billingInfo=" + billingInfo +
                ", buyIns=" + buyIns +
                ", consignor=" + consignor +
                ", contractInfo=" + contractInfo +
                ", createTime=" + createTime +
                ", dispatcher=" + dispatcher +
                ", dispatchClosed=" + dispatchClosed +
                ", dispatchObj=" + dispatchObj +
                ", dispatchPrice=" + dispatchPrice +
                ", driverReceipt=" + driverReceipt +
                ", endTime=" + endTime +
                ", goodsName='" + goodsName + '\'' +
                ", goodsWeight=" + goodsWeight +
                ", goodsWeightUnit='" + goodsWeightUnit + '\'' +
                ", haveOidcard=" + haveOidcard +
                ", id=" + id +
                ", insPrice=" + insPrice +
                ", invoiceInfo=" + invoiceInfo +
                ", isClosed=" + isClosed +
                ", loadAddr=" + loadAddr +
                ", mileage=" + mileage +
                ", oidcardRatio=" + oidcardRatio +
                ", oilcardAmount=" + oilcardAmount +
                ", oilcardMode=" + oilcardMode +
                ", oilcardOpportunity=" + oilcardOpportunity +
                ", planNo='" + planNo + '\'' +
                ", price=" + price +
                ", priceTax=" + priceTax +
                ", priceType=" + priceType +
                ", remark='" + remark + '\'' +
                ", routeName='" + routeName + '\'' +
                ", settleObj=" + settleObj +
                ", settleMode=" + settleMode +
                ", shipper=" + shipper +
                ", shuntCompany='" + shuntCompany + '\'' +
                ", shuntPrice=" + shuntPrice +
                ", startTime=" + startTime +
                ", stats=" + stats +
                ", status=" + status +
                ", supply=" + supply +
                ", supplyPrice=" + supplyPrice +
                ", supplyType=" + supplyType +
                ", type=" + type +
                ", unit='" + unit + '\'' +
                ", unloadAddr=" + unloadAddr +
                ", updateTime=" + updateTime +
                ", signerList=" + signerList +
                ", tagList=" + tagList +
                ", brokerList=" + brokerList +
                ", eraseRule=" + eraseRule +
                ", pushMode=" + pushMode +
                ", deducte=" + deducte +
                ", deducteInfo=" + deducteInfo +
                ", goodsVal=" + goodsVal +
                ", upMul=" + upMul +
                ", upLine=" + upLine +
                ", downMul=" + downMul +
                ", downLine=" + downLine +
                ", infoFee=" + infoFee +
                ", driverInfoCost=" + driverInfoCost +
                ", insFeePayer=" + insFeePayer +
                ", dispatchContacts=" + dispatchContacts +
                ", advanceMode=" + advanceMode +
                ", advanceAmount='" + advanceAmount + '\'' +
                ", lineType=" + lineType +
                ", insRate=" + insRate +
                ", profitShareAmount=" + profitShareAmount +
                ", profitShareMode=" + profitShareMode +
                ", brokerProfitShareAmount=" + brokerProfitShareAmount +
                ", driverOidcardRatio=" + driverOidcardRatio +
                ", driverPrice=" + driverPrice +
                ", pricePoint=" + pricePoint +
                ", startLoadTime=" + startLoadTime +
                ", endLoadTime=" + endLoadTime +
                ", grabOrderMode=" + grabOrderMode +
                ", bidStatus=" + bidStatus +
                ", bidStartTime=" + bidStartTime +
                ", bidEndTime=" + bidEndTime +
                ", remainBargainNum=" + remainBargainNum +
                ", bargainPrice=" + bargainPrice +
                ", bargainProbability=" + bargainProbability +
                ", bargainProbabilityDesc='" + bargainProbabilityDesc + '\'' +
                ", bargainStatus=" + bargainStatus +
                ", failReason='" + failReason + '\'' +
                ", lastBargainVehicleNo='" + lastBargainVehicleNo + '\'' +
                ", lastBargainVehicleId='" + lastBargainVehicleId + '\'' +
                ", deducteErase=" + deducteErase +
                ", deducteEraseRule=" + deducteEraseRule +
                ", deducteEraseScale=" + deducteEraseScale +
                ", goodsCategoryType=" + goodsCategoryType +
                ", goodsCategoryId=" + goodsCategoryId +
                ", goodsCategoryName='" + goodsCategoryName + '\'' +
                ", insType=" + insType +
                ", insCompanyName='" + insCompanyName + '\'' +
                ", isHideTel=" + isHideTel +
                '}';
    }

    /**
     * This nested class is static, so it can be created without an outer entity, as new
     * GoodsDetailEntity.BillingInfoBean(). Its id reads 0 until set.
     */
    public static class BillingInfoBean {

        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * It has the same three fields as ShipperBean and SupplyBean, but the types share no
     * supertype, so a ConsignorBean cannot be passed where another of them is expected.
     */
    public static class ConsignorBean {

        private long id;
        private String name;
        /**
         * The telephone is kept as text exactly as given; no format or length check is made.
         */
        private String telephone;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }

    /**
     * It has the same fields as BillingInfoBean and InvoiceInfoBean but is a separate type, so
     * values cannot be assigned across them without copying id and name by hand.
     */
    public static class ContractInfoBean {

        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * It is a static nested holder with id, name and telephone. Its id defaults to 0 and its
     * strings to null.
     */
    public static class DispatcherBean {

        private long id;
        private String name;
        private String telephone;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }

    /**
     * A separate type from ContractInfoBean even though the fields match. Converting between them
     * means copying each field.
     */
    public static class InvoiceInfoBean {

        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Each place level is kept twice as independent strings, provinceName and province for
     * example. Nothing keeps the two of a pair in step, so a setter on one never updates the
     * other.
     */
    public static class LoadAddrBean {

        private String provinceName;
        private String province;
        private String cityName;
        private String city;
        private String countyName;
        private String county;
        private String addr;
        private String detail;
        private String contacts;
        /**
         * lon and lat are primitive doubles that read 0.0 when unset. 0.0, 0.0 is also a valid
         * coordinate, so an unset point cannot be told apart from one at that position.
         */
        private double lon;
        private double lat;
        private String contactsTel;

        public String getProvinceName() {
            return provinceName;
        }

        public String getProvince() {
            return province;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCity() {
            return city;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getCounty() {
            return county;
        }

        public String getAddr() {
            return addr;
        }

        public String getDetail() {
            return detail;
        }

        public String getContacts() {
            return contacts;
        }

        public double getLon() {
            return lon;
        }

        public double getLat() {
            return lat;
        }

        public String getContactsTel() {
            return contactsTel;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setContactsTel(String contactsTel) {
            this.contactsTel = contactsTel;
        }
    }

    /**
     * shipper and shipperNoHide both use this type. Each holds its own instance, or null, and
     * changing one never touches the other.
     */
    public static class ShipperBean {

        private long id;
        private String name;
        private String telephone;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }

    /**
     * Every counter here is a String except surplusCapacity. Arithmetic needs parsing first:
     * Integer.parseInt("12") gives 12, while null or non-numeric text throws
     * NumberFormatException.
     */
    public static class StatsBean {

        private String orderNum;
        private String finishNum;
        private String finishCapacity;
        private String unloadNum;
        private String unloadCapacity;
        private String unsignNum;
        private String unsignCapacity;
        private String trafficNum;
        private String trafficCapacity;
        private String shuntNum;
        /**
         * This is the only boxed numeric field in the holder; it may be null when absent, and
         * unboxing it then throws NullPointerException.
         */
        private Double surplusCapacity;
        private String surplusNum;
        private String brokerBidNum;
        private String driverSeeNum;
        private String dispatchNum;

        public String getOrderNum() {
            return orderNum;
        }

        public String getFinishNum() {
            return finishNum;
        }

        public String getFinishCapacity() {
            return finishCapacity;
        }

        public String getUnloadNum() {
            return unloadNum;
        }

        public String getUnloadCapacity() {
            return unloadCapacity;
        }

        public String getUnsignNum() {
            return unsignNum;
        }

        public String getUnsignCapacity() {
            return unsignCapacity;
        }

        public String getTrafficNum() {
            return trafficNum;
        }

        public String getTrafficCapacity() {
            return trafficCapacity;
        }

        public String getShuntNum() {
            return shuntNum;
        }

        public Double getSurplusCapacity() {
            return surplusCapacity;
        }

        public String getSurplusNum() {
            return surplusNum;
        }

        public String getBrokerBidNum() {
            return brokerBidNum;
        }

        public String getDriverSeeNum() {
            return driverSeeNum;
        }

        public String getDispatchNum() {
            return dispatchNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setFinishNum(String finishNum) {
            this.finishNum = finishNum;
        }

        public void setFinishCapacity(String finishCapacity) {
            this.finishCapacity = finishCapacity;
        }

        public void setUnloadNum(String unloadNum) {
            this.unloadNum = unloadNum;
        }

        public void setUnloadCapacity(String unloadCapacity) {
            this.unloadCapacity = unloadCapacity;
        }

        public void setUnsignNum(String unsignNum) {
            this.unsignNum = unsignNum;
        }

        public void setUnsignCapacity(String unsignCapacity) {
            this.unsignCapacity = unsignCapacity;
        }

        public void setTrafficNum(String trafficNum) {
            this.trafficNum = trafficNum;
        }

        public void setTrafficCapacity(String trafficCapacity) {
            this.trafficCapacity = trafficCapacity;
        }

        public void setShuntNum(String shuntNum) {
            this.shuntNum = shuntNum;
        }

        public void setSurplusCapacity(Double surplusCapacity) {
            this.surplusCapacity = surplusCapacity;
        }

        public void setSurplusNum(String surplusNum) {
            this.surplusNum = surplusNum;
        }

        public void setBrokerBidNum(String brokerBidNum) {
            this.brokerBidNum = brokerBidNum;
        }

        public void setDriverSeeNum(String driverSeeNum) {
            this.driverSeeNum = driverSeeNum;
        }

        public void setDispatchNum(String dispatchNum) {
            this.dispatchNum = dispatchNum;
        }
    }

    /**
     * It has the same id, name and telephone layout as the other party holders. It is used only by
     * the supply field of the outer class.
     */
    public static class SupplyBean {

        private long id;
        private String name;
        private String telephone;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }

    /**
     * It has exactly the field set of LoadAddrBean but no common supertype. Code that reads either
     * address must handle both types separately or copy fields between them.
     */
    public static class UnloadAddrBean {

        private String provinceName;
        private String province;
        private String cityName;
        private String city;
        private String countyName;
        private String county;
        private String addr;
        private String detail;
        private String contacts;
        private double lon;
        private double lat;
        /**
         * The contact telephone is stored as given; like the other strings here it is null until
         * set.
         */
        private String contactsTel;

        public String getProvinceName() {
            return provinceName;
        }

        public String getProvince() {
            return province;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCity() {
            return city;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getCounty() {
            return county;
        }

        public String getAddr() {
            return addr;
        }

        public String getDetail() {
            return detail;
        }

        public String getContacts() {
            return contacts;
        }

        public double getLon() {
            return lon;
        }

        public double getLat() {
            return lat;
        }

        public String getContactsTel() {
            return contactsTel;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setContactsTel(String contactsTel) {
            this.contactsTel = contactsTel;
        }
    }

    /**
     * Holds one key and value pair. The list that carries these holders places no rule on keys, so
     * duplicates are possible, and a lookup by key must decide which match to use.
     */
    public static class TagListBean {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Each element of signerList is one of these. Elements may repeat, and an element's id reads 0
     * if it was never set.
     */
    public static class SignerListBean {

        private long id;
        private String name;
        private String telephone;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }

    /**
     * Each element of brokerList is one of these. The list may be null or empty, so check it
     * before reading the first element.
     */
    public static class BrokerListBean {

        private long id;
        private String name;
        private String telephone;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }

    /**
     * This is the only nested holder that is not static, so each instance holds a hidden reference
     * to an enclosing GoodsDetailEntity and must be created through one, as entity.new
     * DispatchContacts(). Unlike the other contact holders, it has no id field.
     */
    public class DispatchContacts {

        private String name;
        private String telephone;

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }
}
