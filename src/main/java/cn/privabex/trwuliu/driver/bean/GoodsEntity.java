/*
 * Holds one goods record as a mutable bean: plain fields are read and written through getters and
 * setters, and nested types hold the shipper, supply, dispatcher, consignor, signers, contract,
 * invoice, billing, load and unload addresses, tag pairs, ore and area info and dispatch contacts.
 * No setter checks, converts or derives anything; each stores its argument as given. equals and
 * hashCode give value equality over nearly all fields, and toString prints a subset of them. Three
 * getters (getSupply and the getName of ShipperBean and SupplyBean) swap a null for a default and
 * store it, so reading can change state.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;
import java.util.Objects;

/**
 * No constructor is declared, so the implicit no-argument one leaves primitive fields at 0, 0.0 or
 * false, reference fields at null, and tabId at 1 from its initializer. AreaInfo, OreInfo and
 * DispatchContacts are non-static inner classes, so creating one needs an enclosing instance, as
 * in entity.new AreaInfo(). The other nested beans are static and can be created on their own.
 */
public class GoodsEntity {

    /**
     * Most scalar fields are primitives, so an unset value reads as false, 0 or 0.0 and cannot be
     * told apart from a real zero. Among the numeric fields only id, settleMode and insRate are
     * boxed and can hold null.
     */
    private boolean addrHide;
    private boolean advance;
    private double advanceRatio;
    /**
     * billingInfo, contractInfo and invoiceInfo have the same id-and-name shape but are three
     * separate nested types, so a value of one cannot be assigned to another without copying its
     * fields.
     */
    private BillingInfoBean billingInfo;
    private boolean buyIns;
    private ConsignorBean consignor;
    private ContractInfoBean contractInfo;
    private long createTime;
    private DispatcherBean dispatcher;
    private boolean dispatchClosed;
    /**
     * dispatchObj, insType, priceType, settleObj, status and type are int codes with no meaning
     * defined in this class; they are only stored, returned and compared with ==.
     */
    private int dispatchObj;
    private double dispatchPrice;
    private boolean driverReceipt;
    private long endTime;
    private String goodsName;
    private double goodsWeight;
    private String goodsWeightUnit;
    private boolean haveOidcard;
    /**
     * id is a Long, not a long, so it stays null until set. equals treats two null ids as matching
     * and goes on to compare the remaining fields.
     */
    private Long id;
    private double insPrice;
    private int insType;
    private InvoiceInfoBean invoiceInfo;
    /**
     * This one field is read by both isClosed() and isIsClosed() and written by both setClosed and
     * setIsClosed, so a change through any of the four shows through all of them.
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
     * getShipper can return null because this field has no lazy default. Once a ShipperBean is
     * present, its getName never returns null.
     */
    private ShipperBean shipper;
    private String shuntCompany;
    private double shuntPrice;
    private long startTime;
    private int status;
    /**
     * The field may be null, but getSupply never returns null: on first read it fills the field
     * with a new SupplyBean.
     */
    private SupplyBean supply;
    private double supplyPrice;
    /**
     * supplyType is a long while the other code fields are ints; equals compares it with == like
     * the rest.
     */
    private long supplyType;
    private int type;
    private String unit;
    private UnloadAddrBean unloadAddr;
    private long updateTime;

    /**
     * setSignerList and setTagList store the caller's list reference without copying it. Later
     * changes the caller makes to that list show through the getters and change the results of
     * equals and hashCode.
     */
    private List<SignerListBean> signerList;
    private List<tagListBean> tagList;
    /**
     * packagingType is one of the five fields left out of equals, hashCode and toString, so two
     * entities that differ only here compare equal.
     */
    private String packagingType;//包装类型
    private double planSurplusCapacity;//剩余容量
    /**
     * stats is typed StatsEntity, not the nested StatsBean declared below. It takes part in equals
     * and hashCode through Objects.equals and Objects.hash.
     */
    private StatsEntity stats;
    private int pushMode;

    private String brokerId;
    private String brokerName;//上级经纪人
    private String brokerTel;//上级经纪人电话
    private DispatchContacts dispatchContacts;//派单联系人

    private boolean isHideTel;//默认不隐藏
    /**
     * isInvoiceRequired is left out of equals, hashCode and toString. Two entities that differ
     * only in this flag count as equal and hash alike.
     */
    private boolean isInvoiceRequired;

    /**
     * settleMode is boxed, so it starts as null. A caller that unboxes getSettleMode() into an int
     * gets a NullPointerException until a value has been set.
     */
    private Integer settleMode;//结算方式

    private double jl;//里程
    /**
     * insRate is a boxed Double and starts as null. equals compares it with Objects.equals, which
     * checks both for null before calling Double.equals, not Double.compare.
     */
    private Double insRate;

    /**
     * fuelType and vehicleType are both left out of equals, hashCode and toString.
     */
    private String fuelType;
    private String vehicleType;//车辆类型
    private boolean deducteInfo;

    /**
     * infoFee is the only float field. equals compares it with Float.compare, which counts NaN as
     * equal to NaN and 0.0f as different from -0.0f.
     */
    private float infoFee;/**预估信息费*/
    private double driverInfoCost;
    /**
     * count is a primitive int, yet getCount returns Integer and setCount is overloaded for int
     * and Integer. The value is boxed or unboxed on each call, so getCount never returns null.
     */
    private int count;//发车轮数
    /**
     * tags holds plain strings and is separate from tagList, which holds key/value beans. Both
     * take part in equals and hashCode.
     */
    private List<String> tags;
    private double myDispatchPrice;
    /**
     * typeName is left out of equals, hashCode and toString.
     */
    private String typeName;
    private int grabOrderMode;//抢单方式

    private int insFeePayer;//保险费付款方
    private double brokerProfitShareAmount;

    private int profitShareMode;//抽佣计算方式
    private double driverOidcardRatio;
    private double driverPrice;//司机端价格

    private String bargainProbabilityDesc;//议价概率描述
    private int bargainProbability;//议价概率值
    private int remainBargainNum;//今日剩余议价次数
    private double bargainPrice;//议价价格
    private int bargainStatus;//议价状态
    private long bidEndTime;//竞价结束时间
    private long bidStartTime;//竞价开始时间
    private int bidStatus;//竞价状态
    private int goodsCategoryType;//货物类型

    private long recommendId;//推荐的货源的商品表id

    /**
     * tabId starts at 1, not 0, so a new entity reports tab 1 until setTabId is called. The field
     * takes part in equals and hashCode, so two entities that differ only in tab are unequal.
     */
    private int tabId = 1;
    /**
     * oreInfo and areaInfo have the same three fields but separate inner types, and both keep a
     * hidden reference to the GoodsEntity that created them.
     */
    private OreInfo oreInfo;

    private AreaInfo areaInfo;

    private String label;//标签

    private boolean advanceFund;/**是否支持垫资*/

    private boolean isRecommend;/**是否为推荐产品*/

    private boolean isTop;/**是否置顶*/

    private boolean isZone;

    private boolean findCar;/**是否为帮我找车*/
    private boolean isSubscribe;/**true for have subscribe*/

    /**
     * startLoadTime and endLoadTime take part in equals and hashCode but are not printed by
     * toString.
     */
    private long startLoadTime;
    private long endLoadTime;

    /**
     * AreaInfo is a non-static inner class, so each instance holds a reference to the GoodsEntity
     * it was created from. It does not override equals, so in GoodsEntity.equals the areaInfo
     * fields of two entities match only when both are null or both point to the same object.
     */
    public class AreaInfo{
        private int extraType;
        private long id;
        private String name;

        public int getExtraType() {
            return extraType;
        }

        public void setExtraType(int extraType) {
            this.extraType = extraType;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Value equality over every field except packagingType, isInvoiceRequired, fuelType,
     * vehicleType and typeName. No nested type declared in this class overrides equals, so nested
     * bean fields, and lists of SignerListBean or tagListBean, match only by identity or when
     * null. Two entities built separately from the same data with a non-null shipper therefore
     * compare unequal.
     */
    @Override
    public boolean equals(Object o) {
        // The identity check returns at once for the same reference and skips the long field
        // chain.
        if (this == o) {
            return true;
        }
        // Uses getClass() rather than instanceof, so a subclass instance never equals a plain
        // GoodsEntity, in either direction. This keeps the relation symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GoodsEntity that = (GoodsEntity) o;
        // Comparing id first lets entities with different ids leave early. For example, ids 7 and
        // 8 return false here, while two null ids or two equal ids go on to the full comparison.
        if (!Objects.equals(id, that.id)) {
            return false;
        }
        // Primitive ints, longs and booleans are compared with ==, doubles with Double.compare and
        // references with Objects.equals. Double.compare differs from ==: a price of 0.0 against
        // -0.0 gives a non-zero result, so the entities are unequal, and NaN against NaN gives 0,
        // so they match.
        return addrHide == that.addrHide && advance == that.advance
                && Double.compare(advanceRatio, that.advanceRatio) == 0 && buyIns == that.buyIns
                && createTime == that.createTime && dispatchClosed == that.dispatchClosed
                && dispatchObj == that.dispatchObj && Double.compare(dispatchPrice, that.dispatchPrice) == 0
                && driverReceipt == that.driverReceipt && endTime == that.endTime
                && Double.compare(goodsWeight, that.goodsWeight) == 0 && haveOidcard == that.haveOidcard
                && Double.compare(insPrice, that.insPrice) == 0 && insType == that.insType
                && isClosed == that.isClosed && Double.compare(mileage, that.mileage) == 0
                && Double.compare(oidcardRatio, that.oidcardRatio) == 0
                && Double.compare(oilcardAmount, that.oilcardAmount) == 0 && oilcardMode == that.oilcardMode
                && oilcardOpportunity == that.oilcardOpportunity && Double.compare(price, that.price) == 0
                && Double.compare(priceTax, that.priceTax) == 0 && priceType == that.priceType
                && settleObj == that.settleObj && Double.compare(shuntPrice, that.shuntPrice) == 0
                && startTime == that.startTime && status == that.status
                && Double.compare(supplyPrice, that.supplyPrice) == 0 && supplyType == that.supplyType
                && type == that.type && updateTime == that.updateTime
                && Double.compare(planSurplusCapacity, that.planSurplusCapacity) == 0
                && pushMode == that.pushMode && isHideTel == that.isHideTel
                && Double.compare(jl, that.jl) == 0 && deducteInfo == that.deducteInfo
                && Float.compare(infoFee, that.infoFee) == 0
                && Double.compare(driverInfoCost, that.driverInfoCost) == 0 && insFeePayer == that.insFeePayer
                && Double.compare(brokerProfitShareAmount, that.brokerProfitShareAmount) == 0
                && profitShareMode == that.profitShareMode
                && Double.compare(driverOidcardRatio, that.driverOidcardRatio) == 0
                && Double.compare(driverPrice, that.driverPrice) == 0 && grabOrderMode == that.grabOrderMode
                && Double.compare(myDispatchPrice, that.myDispatchPrice) == 0 && count == that.count
                && remainBargainNum == that.remainBargainNum
                && Double.compare(bargainPrice, that.bargainPrice) == 0
                && bargainProbability == that.bargainProbability && bargainStatus == that.bargainStatus
                && bidEndTime == that.bidEndTime && bidStartTime == that.bidStartTime
                && bidStatus == that.bidStatus && goodsCategoryType == that.goodsCategoryType
                && recommendId == that.recommendId && tabId == that.tabId && advanceFund == that.advanceFund
                && isRecommend == that.isRecommend && isTop == that.isTop && isZone == that.isZone
                && findCar == that.findCar && isSubscribe == that.isSubscribe
                && startLoadTime == that.startLoadTime && endLoadTime == that.endLoadTime
                && Objects.equals(billingInfo, that.billingInfo) && Objects.equals(consignor, that.consignor)
                && Objects.equals(contractInfo, that.contractInfo)
                && Objects.equals(dispatcher, that.dispatcher) && Objects.equals(goodsName, that.goodsName)
                && Objects.equals(goodsWeightUnit, that.goodsWeightUnit) && Objects.equals(id, that.id)
                && Objects.equals(invoiceInfo, that.invoiceInfo) && Objects.equals(loadAddr, that.loadAddr)
                && Objects.equals(planNo, that.planNo) && Objects.equals(remark, that.remark)
                && Objects.equals(routeName, that.routeName) && Objects.equals(settleMode, that.settleMode)
                && Objects.equals(shipper, that.shipper) && Objects.equals(shuntCompany, that.shuntCompany)
                && Objects.equals(supply, that.supply) && Objects.equals(unit, that.unit)
                && Objects.equals(unloadAddr, that.unloadAddr) && Objects.equals(signerList, that.signerList)
                && Objects.equals(tagList, that.tagList) && Objects.equals(stats, that.stats)
                && Objects.equals(brokerName, that.brokerName) && Objects.equals(brokerTel, that.brokerTel)
                && Objects.equals(brokerId, that.brokerId)
                && Objects.equals(dispatchContacts, that.dispatchContacts)
                && Objects.equals(insRate, that.insRate) && Objects.equals(tags, that.tags)
                && Objects.equals(bargainProbabilityDesc, that.bargainProbabilityDesc)
                && Objects.equals(oreInfo, that.oreInfo) && Objects.equals(areaInfo, that.areaInfo)
                && Objects.equals(label, that.label);
    }

    public double getAdvanceRatio() {
        return advanceRatio;
    }

    /**
     * Returns the live inner object, not a copy. Changing its fields through the returned
     * reference changes this entity without calling a setter.
     */
    public AreaInfo getAreaInfo() {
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

    public int getBargainStatus() {
        return bargainStatus;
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

    public String getBrokerId() {
        return brokerId;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public double getBrokerProfitShareAmount() {
        return brokerProfitShareAmount;
    }

    public String getBrokerTel() {
        return brokerTel;
    }

    public ConsignorBean getConsignor() {
        return consignor;
    }

    public ContractInfoBean getContractInfo() {
        return contractInfo;
    }

    /**
     * Boxes the int field, so a stored 3 comes back as Integer 3 and the result is never null,
     * even on a new entity, where it is 0.
     */
    public Integer getCount() {
        return count;
    }

    public long getCreateTime() {
        return createTime;
    }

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

    public String getFuelType() {
        return fuelType;
    }

    public int getGoodsCategoryType() {
        return goodsCategoryType;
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

    public int getGrabOrderMode() {
        return grabOrderMode;
    }

    /**
     * May return null, since id is boxed and has no default. Unboxing the result into a long on a
     * new entity throws a NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public float getInfoFee() {
        return infoFee;
    }

    public int getInsFeePayer() {
        return insFeePayer;
    }

    public double getInsPrice() {
        return insPrice;
    }

    /**
     * Returns null until setInsRate is called with a value.
     */
    public Double getInsRate() {
        return insRate;
    }

    public int getInsType() {
        return insType;
    }

    public InvoiceInfoBean getInvoiceInfo() {
        return invoiceInfo;
    }

    public double getJl() {
        return jl;
    }

    public String getLabel() {
        return label;
    }

    public LoadAddrBean getLoadAddr() {
        return loadAddr;
    }

    public double getMileage() {
        return mileage;
    }

    public double getMyDispatchPrice() {
        return myDispatchPrice;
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

    public OreInfo getOreInfo() {
        return oreInfo;
    }

    public String getPackagingType() {
        return packagingType;
    }

    public String getPlanNo() {
        return planNo;
    }

    public double getPlanSurplusCapacity() {
        return planSurplusCapacity;
    }

    public double getPrice() {
        return price;
    }

    public double getPriceTax() {
        return priceTax;
    }

    public int getPriceType() {
        return priceType;
    }

    public int getProfitShareMode() {
        return profitShareMode;
    }

    public int getPushMode() {
        return pushMode;
    }

    public long getRecommendId() {
        return recommendId;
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
     * Returns null until setSettleMode is called with a value.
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

    public StatsEntity getStats() {
        return stats;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Creates a SupplyBean on first read when the field is null, so callers never get null. That
     * new bean has id 0, a null telephone and a name that reads as an empty string.
     */
    public SupplyBean getSupply() {
        // supply takes part in equals and hashCode, and SupplyBean uses identity equality. So the
        // first call on an entity with a null supply changes its hash code and makes it unequal to
        // an otherwise identical entity that still holds null. Do not call this while the entity
        // is stored as a key in a hash-based collection.
        if(this.supply == null){
            this.supply = new SupplyBean();
        }
        return supply;
    }

    public double getSupplyPrice() {
        return supplyPrice;
    }

    public long getSupplyType() {
        return supplyType;
    }

    public int getTabId() {
        return tabId;
    }

    public List<tagListBean> getTagList() {
        return tagList;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUnit() {
        return unit;
    }

    public UnloadAddrBean getUnloadAddr() {
        return unloadAddr;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    /**
     * Hashes the same fields that equals compares, so equal entities get equal hash codes.
     */
    @Override
    public int hashCode() {
        // Objects.hash boxes every argument into a new array on each call. Changing any included
        // field after the entity has been put in a HashSet or HashMap leaves it in its old bucket,
        // so later lookups miss it. Nested beans add their identity hash.
        return Objects.hash(addrHide, advance, advanceRatio, billingInfo, buyIns, consignor, contractInfo, createTime, dispatcher, dispatchClosed, dispatchObj, dispatchPrice, driverReceipt, endTime, goodsName, goodsWeight, goodsWeightUnit, haveOidcard, id, insPrice, insType, invoiceInfo, isClosed, loadAddr, mileage, oidcardRatio, oilcardAmount, oilcardMode, oilcardOpportunity, planNo, price, priceTax, priceType, remark, routeName, settleObj, settleMode, shipper, shuntCompany, shuntPrice, startTime, status, supply, supplyPrice, supplyType, type, unit, unloadAddr, updateTime, signerList, tagList, planSurplusCapacity, stats, pushMode, brokerName, brokerTel, brokerId, dispatchContacts, isHideTel, jl, insRate, deducteInfo, infoFee, driverInfoCost, insFeePayer, brokerProfitShareAmount, profitShareMode, driverOidcardRatio, driverPrice, grabOrderMode, tags, myDispatchPrice, count, remainBargainNum, bargainPrice, bargainProbability, bargainProbabilityDesc, bargainStatus, bidEndTime, bidStartTime, bidStatus, goodsCategoryType, recommendId, tabId, oreInfo, areaInfo, label, advanceFund, isRecommend, isTop, isZone, findCar, isSubscribe, startLoadTime, endLoadTime);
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
     * Reads the same field as isIsClosed().
     */
    public boolean isClosed() {
        return isClosed;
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

    public boolean isFindCar() {
        return findCar;
    }

    public boolean isHaveOidcard() {
        return haveOidcard;
    }

    /**
     * Returns false on a new entity, since the field has no initializer.
     */
    public boolean isHideTel() {
        return isHideTel;
    }

    /**
     * This flag has no part in equals or hashCode, so toggling it never changes how the entity
     * compares or hashes.
     */
    public boolean isInvoiceRequired() {
        return isInvoiceRequired;
    }

    /**
     * A second getter for the isClosed field; it always returns the same value as isClosed().
     */
    public boolean isIsClosed() {
        return isClosed;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public boolean isTop() {
        return isTop;
    }

    public boolean isZone() {
        return isZone;
    }

    public void setAddrHide(boolean addrHide) {
        this.addrHide = addrHide;
    }

    public void setAdvance(boolean advance) {
        this.advance = advance;
    }

    public void setAdvanceFund(boolean advanceFund) {
        this.advanceFund = advanceFund;
    }

    public void setAdvanceRatio(double advanceRatio) {
        this.advanceRatio = advanceRatio;
    }

    public void setAreaInfo(AreaInfo areaInfo) {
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

    public void setBargainStatus(int bargainStatus) {
        this.bargainStatus = bargainStatus;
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

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public void setBrokerProfitShareAmount(double brokerProfitShareAmount) {
        this.brokerProfitShareAmount = brokerProfitShareAmount;
    }

    public void setBrokerTel(String brokerTel) {
        this.brokerTel = brokerTel;
    }

    public void setBuyIns(boolean buyIns) {
        this.buyIns = buyIns;
    }

    /**
     * Writes the same field as setIsClosed.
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

    /**
     * A call with an int argument, such as setCount(5), binds to this overload, because Java picks
     * an exact primitive match before trying boxing overloads.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeducteInfo(boolean deducteInfo) {
        this.deducteInfo = deducteInfo;
    }

    public void setDispatchClosed(boolean dispatchClosed) {
        this.dispatchClosed = dispatchClosed;
    }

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

    public void setFindCar(boolean findCar) {
        this.findCar = findCar;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public void setGoodsCategoryType(int goodsCategoryType) {
        this.goodsCategoryType = goodsCategoryType;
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

    public void setGrabOrderMode(int grabOrderMode) {
        this.grabOrderMode = grabOrderMode;
    }

    public void setHaveOidcard(boolean haveOidcard) {
        this.haveOidcard = haveOidcard;
    }

    /**
     * Writes the isHideTel field, which the getter isHideTel() reads.
     */
    public void setHideTel(boolean hideTel) {
        isHideTel = hideTel;
    }

    /**
     * Accepts null, which returns the entity to its unset-id state; equals then matches it only
     * against another entity whose id is also null.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setInfoFee(float infoFee) {
        this.infoFee = infoFee;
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

    public void setInsType(int insType) {
        this.insType = insType;
    }

    public void setInvoiceInfo(InvoiceInfoBean invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    public void setInvoiceRequired(boolean invoiceRequired) {
        isInvoiceRequired = invoiceRequired;
    }

    /**
     * Writes the same field as setClosed.
     */
    public void setIsClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    public void setJl(double jl) {
        this.jl = jl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLoadAddr(LoadAddrBean loadAddr) {
        this.loadAddr = loadAddr;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public void setMyDispatchPrice(double myDispatchPrice) {
        this.myDispatchPrice = myDispatchPrice;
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

    public void setOreInfo(OreInfo oreInfo) {
        this.oreInfo = oreInfo;
    }

    public void setPackagingType(String packagingType) {
        this.packagingType = packagingType;
    }

    public void setPlanNo(String planNo) {
        this.planNo = planNo;
    }

    public void setPlanSurplusCapacity(double planSurplusCapacity) {
        this.planSurplusCapacity = planSurplusCapacity;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceTax(double priceTax) {
        this.priceTax = priceTax;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setProfitShareMode(int profitShareMode) {
        this.profitShareMode = profitShareMode;
    }

    public void setPushMode(int pushMode) {
        this.pushMode = pushMode;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setRecommendId(long recommendId) {
        this.recommendId = recommendId;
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

    public void setShuntCompany(String shuntCompany) {
        this.shuntCompany = shuntCompany;
    }

    public void setShuntPrice(double shuntPrice) {
        this.shuntPrice = shuntPrice;
    }

    public void setSignerList(List<SignerListBean> signerList) {
        this.signerList = signerList;
    }

    public void setStartLoadTime(long startLoadTime) {
        this.startLoadTime = startLoadTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStats(StatsEntity stats) {
        this.stats = stats;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    /**
     * Passing null clears the field, but the next getSupply call replaces it with a fresh
     * SupplyBean.
     */
    public void setSupply(SupplyBean supply) {
        this.supply = supply;
    }

    public void setSupplyPrice(double supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

    public void setSupplyType(long supplyType) {
        this.supplyType = supplyType;
    }

    /**
     * Any int is accepted. The default of 1 from the field initializer is lost once this is
     * called.
     */
    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setTagList(List<tagListBean> tagList) {
        this.tagList = tagList;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnloadAddr(UnloadAddrBean unloadAddr) {
        this.unloadAddr = unloadAddr;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setZone(boolean zone) {
        isZone = zone;
    }

    /**
     * Prints only the fields from addrHide through tags, as listed. Fields such as insType,
     * brokerId, settleMode, myDispatchPrice, tabId, the bargain and bid fields and the load times
     * are left out, so two entities that print the same text can still be unequal. The nested
     * types declared here do not override toString, so they print as class name and hash.
     */
    @Override
    public String toString() {
        // Reads supply directly rather than through getSupply, so a null supply prints as null and
        // printing never creates a bean. String fields are wrapped in single quotes, so a null
        // string prints as 'null'.
        return "GoodsEntity{" +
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
                ", shipper=" + shipper +
                ", shuntCompany='" + shuntCompany + '\'' +
                ", shuntPrice=" + shuntPrice +
                ", startTime=" + startTime +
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
                ", planSurplusCapacity=" + planSurplusCapacity +
                ", stats=" + stats +
                ", pushMode=" + pushMode +
                ", brokerName='" + brokerName + '\'' +
                ", brokerTel='" + brokerTel + '\'' +
                ", dispatchContacts=" + dispatchContacts +
                ", isHideTel=" + isHideTel +
                ", jl=" + jl +
                ", insRate=" + insRate +
                ", deducteInfo=" + deducteInfo +
                ", infoFee=" + infoFee +
                ", count=" + count +
                ", tags=" + tags +
                '}';
    }

    /**
     * Auto-unboxes its argument. Integer.valueOf(4) stores 4, while null throws a
     * NullPointerException before the assignment and leaves count unchanged.
     */
    public void setCount(Integer integer) {
        this.count = integer;
    }

    /**
     * OreInfo has the same three fields as AreaInfo but is a separate non-static inner type, so it
     * also needs an enclosing GoodsEntity to be created. It does not override equals.
     */
    public class OreInfo{
        private int extraType;
        private long id;
        private String name;

        public int getExtraType() {
            return extraType;
        }

        public void setExtraType(int extraType) {
            this.extraType = extraType;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * ShipperBean is static and can be created on its own. Its id is an int, while SupplyBean and
     * ConsignorBean use long ids, so values must fit the int range.
     */
    public static class ShipperBean {
        private int id;
        private String name;
        private String telephone;

        public int getId() {
            return id;
        }

        public String getName() {
            // A null name is replaced with an empty string and stored. After setName(null), the
            // next getName again returns an empty string, never null.
            if (name == null) {
                name = "";
            }
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setId(int id) {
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
     * StatsBean holds fifteen int counters with plain accessors, all 0 until set. The stats field
     * of GoodsEntity is typed StatsEntity, not this class.
     */
    public static class StatsBean {
        private int brokerBidNum;
        private int dispatchNum;
        private int driverSeeNum;
        private int finishCapacity;
        private int finishNum;
        private int orderNum;
        private int shuntNum;
        private int surplusCapacity;
        private int surplusNum;
        private int trafficCapacity;
        private int trafficNum;
        private int unloadCapacity;
        private int unloadNum;
        private int unsignCapacity;
        private int unsignNum;

        public int getBrokerBidNum() {
            return brokerBidNum;
        }

        public int getDispatchNum() {
            return dispatchNum;
        }

        public int getDriverSeeNum() {
            return driverSeeNum;
        }

        public int getFinishCapacity() {
            return finishCapacity;
        }

        public int getFinishNum() {
            return finishNum;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public int getShuntNum() {
            return shuntNum;
        }

        public int getSurplusCapacity() {
            return surplusCapacity;
        }

        public int getSurplusNum() {
            return surplusNum;
        }

        public int getTrafficCapacity() {
            return trafficCapacity;
        }

        public int getTrafficNum() {
            return trafficNum;
        }

        public int getUnloadCapacity() {
            return unloadCapacity;
        }

        public int getUnloadNum() {
            return unloadNum;
        }

        public int getUnsignCapacity() {
            return unsignCapacity;
        }

        public int getUnsignNum() {
            return unsignNum;
        }

        public void setBrokerBidNum(int brokerBidNum) {
            this.brokerBidNum = brokerBidNum;
        }

        public void setDispatchNum(int dispatchNum) {
            this.dispatchNum = dispatchNum;
        }

        public void setDriverSeeNum(int driverSeeNum) {
            this.driverSeeNum = driverSeeNum;
        }

        public void setFinishCapacity(int finishCapacity) {
            this.finishCapacity = finishCapacity;
        }

        public void setFinishNum(int finishNum) {
            this.finishNum = finishNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public void setShuntNum(int shuntNum) {
            this.shuntNum = shuntNum;
        }

        public void setSurplusCapacity(int surplusCapacity) {
            this.surplusCapacity = surplusCapacity;
        }

        public void setSurplusNum(int surplusNum) {
            this.surplusNum = surplusNum;
        }

        public void setTrafficCapacity(int trafficCapacity) {
            this.trafficCapacity = trafficCapacity;
        }

        public void setTrafficNum(int trafficNum) {
            this.trafficNum = trafficNum;
        }

        public void setUnloadCapacity(int unloadCapacity) {
            this.unloadCapacity = unloadCapacity;
        }

        public void setUnloadNum(int unloadNum) {
            this.unloadNum = unloadNum;
        }

        public void setUnsignCapacity(int unsignCapacity) {
            this.unsignCapacity = unsignCapacity;
        }

        public void setUnsignNum(int unsignNum) {
            this.unsignNum = unsignNum;
        }
    }

    /**
     * SupplyBean is the type that getSupply creates lazily, so a bean made that way keeps id 0 and
     * a null telephone until its setters are called.
     */
    public static class SupplyBean {
        private long id;
        private String name;
        private String telephone;

        public long getId() {
            return id;
        }

        public String getName() {
            // As in ShipperBean, a null name is replaced with an empty string and stored, so a
            // lazily created supply still returns a non-null name.
            if (name == null) {
                name = "";
            }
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
     * Unlike ShipperBean and SupplyBean, DispatcherBean returns its name unchanged, so getName can
     * return null and callers must check for it.
     */
    public static class DispatcherBean {
        private int id;
        private String name;
        private String telephone;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setId(int id) {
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
     * ConsignorBean uses a long id and returns a null name as stored, with no empty-string
     * default.
     */
    public static class ConsignorBean {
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
     * LoadAddrBean keeps both a code and a name for each of province, city and county. lat and lon
     * are primitive doubles, so an unset position reads as 0.0, 0.0 rather than as missing.
     */
    public static class LoadAddrBean {
        private String addr;
        private String addrAlias;
        private String city;
        private String cityName;
        private String contacts;
        private String contactsTel;
        private String county;
        private String countyName;
        private String detail;
        /**
         * lat and lon default to 0.0 and carry no range check, so any double is stored as given.
         */
        private double lat;
        private double lon;
        private String province;
        private String provinceName;

        public String getAddr() {
            return addr;
        }

        public String getAddrAlias() {
            return addrAlias;
        }

        public String getCity() {
            return city;
        }

        public String getCityName() {
            return cityName;
        }

        public String getContacts() {
            return contacts;
        }

        public String getContactsTel() {
            return contactsTel;
        }

        public String getCounty() {
            return county;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getDetail() {
            return detail;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public String getProvince() {
            return province;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setAddrAlias(String addrAlias) {
            this.addrAlias = addrAlias;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public void setContactsTel(String contactsTel) {
            this.contactsTel = contactsTel;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }
    }

    /**
     * UnloadAddrBean has the same fields as LoadAddrBean but shares no supertype with it, so code
     * that handles both addresses must treat each type on its own or copy the fields across.
     */
    public static class UnloadAddrBean {
        private String addr;
        private String addrAlias;
        private String city;
        private String cityName;
        private String contacts;
        private String contactsTel;
        private String county;
        private String countyName;
        private String detail;
        /**
         * As in LoadAddrBean, unset coordinates read as 0.0 and are stored without any check.
         */
        private double lat;
        private double lon;
        private String province;
        private String provinceName;

        public String getAddr() {
            return addr;
        }

        public String getAddrAlias() {
            return addrAlias;
        }

        public String getCity() {
            return city;
        }

        public String getCityName() {
            return cityName;
        }

        public String getContacts() {
            return contacts;
        }

        public String getContactsTel() {
            return contactsTel;
        }

        public String getCounty() {
            return county;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getDetail() {
            return detail;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public String getProvince() {
            return province;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setAddrAlias(String addrAlias) {
            this.addrAlias = addrAlias;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public void setContactsTel(String contactsTel) {
            this.contactsTel = contactsTel;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }
    }

    /**
     * ContractInfoBean holds a long id and a name, both as given, and keeps identity equality.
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
     * InvoiceInfoBean has the same shape as ContractInfoBean and BillingInfoBean but is a distinct
     * type.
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
     * BillingInfoBean has the same id-and-name shape, with no defaults, so getName can return
     * null.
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
     * tagListBean holds a key/value string pair, and its lowercase name is used as it stands in
     * the tagList field's type. With identity equality, two tag lists match in GoodsEntity.equals
     * only if they hold the same bean instances in the same order.
     */
    public static class tagListBean {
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
     * SignerListBean uses an int id and returns its name and telephone unchanged, so either can be
     * null.
     */
    public static class SignerListBean {
        private int id;
        private String name;
        private String telephone;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setId(int id) {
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
     * DispatchContacts is a non-static inner class, so an instance needs an enclosing GoodsEntity,
     * and it matches in equals only by identity or when both values are null.
     */
    public class DispatchContacts{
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
