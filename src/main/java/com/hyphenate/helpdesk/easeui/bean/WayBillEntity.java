/*
 * Holds one waybill record as a plain mutable bean, with no logic beyond storing and returning
 * values. Every field is private and is reached through a getter and setter pair. The setters
 * store what they are given, and most getters return the field as is. Two getters, for the goods
 * weight unit and the load address, replace a null field with an empty string and store it back,
 * so reading them changes what later calls see. Amounts are split across String, double and float
 * fields, and several codes are int or boxed Integer, so callers must parse or null-check to suit
 * each type. toString prints a fixed subset of the fields, read directly rather than through the
 * getters.
 */
package com.hyphenate.helpdesk.easeui.bean;

/**
 * No constructor is declared, so the implicit no-argument one leaves every String, Integer and
 * Long field null, every numeric primitive at zero and every boolean false until a setter runs.
 * isSelect is the one field with an explicit initial value, and that value is the same false it
 * would get anyway.
 */
public class WayBillEntity {
    /**
     * Kept as text, while receivedAmount and driverAmount are doubles, so any sum across them
     * needs the caller to parse this value first. A null here means the value was never set, not
     * zero.
     */
    private String advanceAmount;      // 已回款总金额(预付+余款)
    private boolean adjust;            // 是否有调整单
    private String brokerPrice;        // 货运助手对接的配货平台（APP）的价格
    private String brokerId;           // 乙方
    private String brokerName;
    private String brokerTel;
    private String changeAmount;       // 已退款总金额(货盘)
    private String createTime;         // 创建时间
    private String createUid;          // 操作人
    private boolean del;               // 是否被删除
    private String driverId;
    private String driverName;         // 司机
    private String driverTel;
    private String goodsName;          // 货物类别
    private String goodsWeight;        // 货物净重
    /**
     * Paired with goodsWeight, which is also text. getGoodsWeightUnit turns a null here into an
     * empty string, so code that joins weight and unit with + gets no literal "null" suffix,
     * although goodsWeight itself can still be null.
     */
    private String goodsWeightUnit;    // 货物净重单位(t 或 kg)
    private String id;                 // 运单ID
    private String invoiceCid;         // 货主
    /**
     * Like goodsWeightUnit, its getter never hands out null. The field itself can still hold null
     * until that getter has run once, for example when toString is called first.
     */
    private String loadAddr;           // 装货地
    private String loadCity;           // 装货地-市
    private String loadContacts;       // 装货地-联系人
    private String loadContactsTel;    // 装货地-联系人电话
    private String loadCounty;         // 装货地-区
    private String loadDetail;         // 装货地-详细地址
    /**
     * Primitive double, so an unset coordinate reads as 0.0 and cannot be told apart from a real
     * zero. The same holds for loadLon, unloadLat and unloadLon.
     */
    private double loadLat;            // 装货地-纬度
    private double loadLon;            // 装货地-经度
    private String loadProvince;       // 装货地-省
    private String displayStatusText;  // 运单展示状态名称(已签收、已发车)
    private double receivedAmount;     // 总回款的金额(货主)
    private double driverAmount;       // 实付金额(司机)
    private String mileage;            // 距离-km
    private String oilcardAmount;      // 油卡金额
    private String orderNo;            // 调度单号
    /**
     * A String, so the listed two-digit codes keep their leading zero (for example "01"). status
     * and pushMode are int and lose it.
     */
    private String origin;             // 运单来源(01-货运助手APP、02-商户/物流、03-货源对接、04-智能配货系统)
    private String payStatus;          // 总付款状态(0-待付款、1-部分付款、2-收付款完成)
    private String payee;              // 收款人
    private String payeeAccount;       // 收款人账号
    private String payeeIdcard;        // 收款人身份证
    private String settleObj;          // 结算主体
    /**
     * A long that defaults to 0 when unset, while invoiceCid and the other id fields are Strings.
     * toString prints this number inside single quotes.
     */
    private long shipperCid;           // 货主id
    private String shipperCname;       // 货主名称
    private String shipperPrice;       // 物流平台（商户/物流）的给货运助手对接的配货平台（APP）下的对应的货运助手APP的运费（即货主的运单运费）
    private String shipperTel;         // 货主-联系人电话
    private String signCapacity;       // 签收重量
    /**
     * Held as int, so a code written 03 is stored and compared as 3, and 15 stays 15. Checks must
     * use the numeric value, not the zero-padded text. An unset status reads as 0, which is not
     * one of the listed codes.
     */
    private int status;                // 03-待接单、05-待装货、07-待发车、09-已发车、11-已到达、13-已签收、14-已关闭、15驳回待发车
    private String takeCapacity;       // 装车重量
    private String totalAmount;        // 运费合计
    private String type;
    private String unloadAddr;         // 卸货地
    private String unloadCapacity;     // 卸货重量
    private String unloadCity;         // 卸货地-市
    private String unloadContacts;     // 卸货地-联系人
    private String unloadContactsTel;  // 卸货地-联系人电话
    private String unloadCounty;       // 卸货地-区
    private String unloadDetail;       // 卸货地-详细地址
    private double unloadLat;          // 卸货地-纬度
    private double unloadLon;          // 卸货地-经度
    private String unloadProvince;     // 卸货地-省
    private boolean deducteInfo;       // 是否抄扣信息费
    private boolean advanceFund;       // 是否申请预付款
    private boolean buyIns;            // 是否投保(货运助手提供)
    private String insCompanyName;     // 保险公司
    /**
     * Also an int, so the listed 02, 03 and 04 arrive as 2, 3 and 4. The value is 0 when never
     * set, which matches none of them.
     */
    private int pushMode;             // 推送到APP:02,提车码：03,派单助手:04
    /**
     * Defaults to 0 when unset, which is one of the two listed codes. A missing value therefore
     * reads the same as an explicit 0.
     */
    private int insObj;                // 保险对象(保险主体), 1-乙方, 0-货运助手
    private double insPrice;           // 保险费用
    private double brokerAmount;       // 对接APP平台给的运费
    /**
     * Its accessors are isSelect() and setSelect(), so a JavaBeans property derived from them is
     * named select, while the field keeps the is prefix.
     */
    private boolean isSelect = false;  //是否选中
    private String shuntCompany;       // 所属平台名称
    private String specialMark;        // 特殊标记
    private double profitFreightPrice; // 利润分给方的运费
    private double profitShareDriverAmount; // 利润分给方司机拿到的实际的运费
    private String routeName;          // 线路
    /**
     * A float, unlike the double amounts around it, so it holds only about seven significant
     * digits. Widening it to double later does not bring back precision lost when it was stored.
     * finishAmount below has the same type.
     */
    private float estimateAmount;      // 预估金额(司机)
    private float finishAmount;        // 最终完税金额(司机)

    private boolean addrHide;
    private String unit;
    /**
     * unloadTime, takeTime and startLoadTime are plain longs that default to 0. Nothing here
     * converts them, so their unit is whatever the caller passes to the setters.
     */
    private long unloadTime;
    private long takeTime;
    private long startLoadTime;
    private double infoFee;            //信息费合计

    /**
     * Boxed, so it stays null until set. Unboxing getCreateBy() into an int before then throws
     * NullPointerException. The same holds for goodsCategoryId, settleMode, poundDocCheckStatus,
     * riskControlStatus and insType.
     */
    private Integer createBy;          //创建人
    private Long goodsCategoryId;      //货物类别ID
    private String goodsCategoryName;  //货物类别简称（货运助手所需）
    /**
     * Defaults to 0 when unset, which is neither of the two listed category types.
     */
    private int goodsCategoryType;     //类别的类型（1大宗类 2易腐类）（货运助手所需）
    private double driverInfoCost;     // 实付信息费
    private Integer settleMode;         // 1-正常结算，2-返现结算
    private long billingCid;           // 开票方主体id
    /**
     * Read through isHideTel() and written through setHideTel(), so the accessor pair describes a
     * property named hideTel while the field keeps the is prefix.
     */
    private boolean isHideTel;          //防捣蛋是否隐示
    /**
     * A null here means never set and is distinct from 0, which the listed codes give to the
     * not-submitted state.
     */
    private Integer poundDocCheckStatus;//称单核实(0:未提交,1:已提交,2:已完成,3:已作废,4:审核未通过)

    // 关联风控任务的运单是否风控待审核(1：一般风控待审核，2：非常时期风控待审核，3：通过，4：驳回)
    private Integer riskControlStatus;
    /**
     * Boxed like the other status-style codes, so getInsType() may return null.
     */
    private Integer insType;    // 投保方式

    /**
     * Getters and setters are sorted alphabetically rather than in field order. Together they
     * cover every field declared in the class.
     */
    public boolean isAddrHide() {
        return addrHide;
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

    /**
     * Reads a field declared further down, after the getters. Java resolves instance fields
     * anywhere in the class body, so the order of declarations does not matter here.
     */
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

    public double getDriverAmount() {
        return driverAmount;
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

    public float getEstimateAmount() {
        return estimateAmount;
    }

    public float getFinishAmount() {
        return finishAmount;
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
     * Lazily replaces a null unit with an empty string and writes it back. After one call the
     * field is no longer null, and a later toString shows '' instead of null. A later
     * setGoodsWeightUnit(null) makes the next call do this again.
     */
    public String getGoodsWeightUnit() {
        if (null == goodsWeightUnit) {
            goodsWeightUnit = "";
        }
        return goodsWeightUnit;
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

    /**
     * Returns 0.0 when never set, since insRate is a primitive double declared below the getters.
     */
    public double getInsRate() {
        return insRate;
    }

    /**
     * Returns the boxed value, which may be null, so compare it with equals or check for null
     * before unboxing.
     */
    public Integer  getInsType() {
        return insType;
    }

    public double getInsuranceAmount() {
        return insuranceAmount;
    }

    public String getInvoiceCid() {
        return invoiceCid;
    }

    /**
     * Same null-to-empty write-back as getGoodsWeightUnit. The other load parts (city, county,
     * detail, province) and all unload address fields have no such step and can return null.
     */
    public String getLoadAddr() {
        if (null == loadAddr) {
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

    /**
     * Distance comes back as text, so any numeric use needs parsing by the caller, and the result
     * is null if the field was never set.
     */
    public String getMileage() {
        return mileage;
    }

    public String getOilcardAmount() {
        return oilcardAmount;
    }

    public String getOrderNo() {
        return orderNo;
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

    public Integer getPoundDocCheckStatus() {
        return poundDocCheckStatus;
    }

    public double getProfitFreightPrice() {
        return profitFreightPrice;
    }

    public double getProfitShareDriverAmount() {
        return profitShareDriverAmount;
    }

    public int getPushMode() {
        return pushMode;
    }

    public double getReceivedAmount() {
        return receivedAmount;
    }

    /**
     * Returns a field declared after the getter block; it is null until setRemark runs.
     */
    public String getRemark() {
        return remark;
    }

    public Integer getRiskControlStatus() {
        return riskControlStatus;
    }

    public String getRouteName() {
        return routeName;
    }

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

    /**
     * Returns the numeric code, for example 13 rather than "13" or "013"; compare it with int
     * literals.
     */
    public int getStatus() {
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

    public boolean isAdjust() {
        return adjust;
    }

    public boolean isAdvanceFund() {
        return advanceFund;
    }

    public boolean isBuyIns() {
        return buyIns;
    }

    public boolean isDeducteInfo() {
        return deducteInfo;
    }

    public boolean isDel() {
        return del;
    }

    /**
     * Mirrors setHideTel below. The getter name is the same as the field name, which Java allows
     * because methods and fields live in separate namespaces.
     */
    public boolean isHideTel() {
        return isHideTel;
    }

    /**
     * Same naming overlap as isHideTel: method and field share the name isSelect, with setSelect
     * as the writer.
     */
    public boolean isSelect() {
        return isSelect;
    }

    /**
     * These eight fields are ordinary instance fields placed after the getters. Their getters
     * appear earlier and their setters below, in the alphabetical runs.
     */
    private String dispatchUname;        // 调度人
    private String dispatchTel;          // 调度人电话
    private String dispatchContactsUname;// 调度车往来经办人
    private String dispatchContactsTel;  // 调度车往来经办人电话
    /**
     * An int that defaults to 0 when unset, so an unset value and an explicit 0 are
     * indistinguishable.
     */
    private int dispatchObj;             // 结算 甲乙方
    private double insRate;              // 保险 费率
    /**
     * A primitive double like insPrice and insRate, so an unset value reads as 0.0 rather than
     * null.
     */
    private double insuranceAmount;      // 保险费不含乙方其它费用
    private String remark;               // 备注

    /**
     * Setters store the argument as given, with no null check, trimming, range test or code
     * validation. Negative amounts or unknown codes pass through unchanged.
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

    public void setAdvanceFund(boolean advanceFund) {
        this.advanceFund = advanceFund;
    }

    public void setBillingCid(long billingCid) {
        this.billingCid = billingCid;
    }

    public void setBrokerAmount(double brokerAmount) {
        this.brokerAmount = brokerAmount;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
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

    public void setDriverAmount(double driverAmount) {
        this.driverAmount = driverAmount;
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

    public void setEstimateAmount(float estimateAmount) {
        this.estimateAmount = estimateAmount;
    }

    public void setFinishAmount(float finishAmount) {
        this.finishAmount = finishAmount;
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
     * Accepts null; the next getGoodsWeightUnit call replaces it with an empty string and stores
     * that.
     */
    public void setGoodsWeightUnit(String goodsWeightUnit) {
        this.goodsWeightUnit = goodsWeightUnit;
    }

    /**
     * Writes isHideTel without this. because the parameter name hideTel differs from the field
     * name, so there is no shadowing.
     */
    public void setHideTel(boolean hideTel) {
        isHideTel = hideTel;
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
     * Accepts null; getLoadAddr later replaces it with an empty string.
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

    public void setPoundDocCheckStatus(Integer poundDocCheckStatus) {
        this.poundDocCheckStatus = poundDocCheckStatus;
    }

    public void setProfitFreightPrice(double profitFreightPrice) {
        this.profitFreightPrice = profitFreightPrice;
    }

    public void setProfitShareDriverAmount(double profitShareDriverAmount) {
        this.profitShareDriverAmount = profitShareDriverAmount;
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

    public void setRiskControlStatus(Integer riskControlStatus) {
        this.riskControlStatus = riskControlStatus;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    /**
     * Same pattern as setHideTel: the parameter select differs from the field isSelect, so a plain
     * assignment reaches the field.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSettleMode(Integer settleMode) {
        this.settleMode = settleMode;
    }

    public void setSettleObj(String settleObj) {
        this.settleObj = settleObj;
    }

    /**
     * Takes a primitive long, so null cannot be passed; a caller holding a null Long would hit
     * NullPointerException on unboxing before this runs.
     */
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

    /**
     * Any int is accepted, including values outside the listed code set; nothing maps it to
     * displayStatusText, which is set on its own.
     */
    public void setStatus(int status) {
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

    /**
     * Builds the text by reading fields directly, never through the getters. goodsWeightUnit and
     * loadAddr therefore print as null unless their getters ran earlier and replaced the null.
     */
    @Override
    public String toString() {
        // The text starts with WayBillBean{ rather than the class name, so a log search for
        // WayBillEntity will not match it. Only part of the fields appear: the dispatch,
        // insurance, remark, timing, goods-category, settleMode, pushMode and risk-control fields
        // are left out. String fields, and also status, shipperCid and isSelect, are wrapped in
        // single quotes; the other numbers and booleans are not.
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
