/*
 * Carries one freight order's data as a mutable JavaBean. Each private field covers one aspect of
 * the order: the parties, the load and unload route, the goods, the money amounts, the status
 * codes or the timestamps. Each field is exposed through a getter and setter pair that reads or
 * writes it directly, with no checks or conversions. No method depends on another, so setters may
 * be called in any order and any number of times, and the last write wins. Unset fields keep Java
 * defaults: 0 or 0.0 for numbers, false for booleans and null for strings. toString is the one
 * method that reads many fields at once, joining them into a single line.
 */
package cn.privabex.trwuliu.driver.bean;

/**
 * The class has only the implicit no-argument constructor, so callers create an empty instance and
 * fill it through setters. It does not override equals or hashCode, so two beans with identical
 * field values still compare unequal and hash by identity.
 */
public class OrderInfoBean {

    /**
     * Money fields such as this one are double, so decimal amounts are stored as binary
     * approximations. For example 0.1 + 0.2 evaluates to 0.30000000000000004, and totals that
     * callers derive from these fields carry such rounding.
     */
    private double advanceAmount;    // 预支费用
    /**
     * No range is enforced here. Whether it holds a fraction like 0.3 or a figure like 30 is
     * decided by whoever sets it, and the bean stores either unchanged.
     */
    private double advanceRatio;    // 预支费用占比
    private double allowAmount;      // 允许提现费用
    /**
     * The id here and the name in the next field are set through separate setters, so nothing
     * keeps them in step. Changing only one leaves a pair that may describe different companies.
     */
    private long billingCid;     // 招商公司(开票方)
    private String billingCname;     // 招商公司(开票方)
    private double brokerAmount;     // 经纪人佣金
    /**
     * An unset id reads 0, the long default, so a check for a missing broker can only compare
     * against 0.
     */
    private long brokerId;        // 经纪人id
    private String brokerName;       // 经纪人姓名
    /**
     * Defaults to 0, so a fresh bean reports the broker as unpaid until setBrokerPayStatus(1) is
     * called. Integers outside the listed codes are stored as well, since the setter does not
     * check the range.
     */
    private int brokerPayStatus;     // 对经纪人付款状态 0-未付款，1-已付款
    private double brokerPrice;      // 对经纪人运费
    private String brokerTel;        // 经纪人电话
    private double changeAmount;    // 补差金额
    private String consignorTel;     // 货主电话
    private long consignorUid;    // 货主id
    private String consignorUname;   // 货主姓名
    private long contractId;      // 合同id
    private String contractName;     // 合同名称
    /**
     * Held as a long, while planStartTime, planEndTime, proveTime and pushTime are Strings.
     * Comparing creation time with those values therefore needs parsing that this class does not
     * do.
     */
    private long createTime;      // 创建时间（订单时间）
    private long createUid;       // 创建者id
    private String draftNo;         //电子单号
    private double driverAmount;     // 司机运费
    private long driverId;        // 司机id
    private String driverName;       // 司机姓名
    private String driverTel;        // 司机电话
    /**
     * The estimate, finish, driver, broker and invoice amounts are independent doubles, and no
     * setter recomputes one from another. For example, setting driverAmount to 900.0 leaves
     * finishAmount at whatever it held before.
     */
    private double estimateAmount;  // 预估运费
    private double finishAmount;  // 完税运费
    private String goodsName;        // 货物名称
    private double goodsWeight;      // 货物重量
    private String goodsWeightUnit;  // 货物重量单位
    /**
     * Flags here come in two forms. Some are int codes, such as this one and unusualFlag, compared
     * with 1 or 0; others are booleans, such as del and adjust. A default-constructed bean reads 0
     * or false for both kinds.
     */
    private int historyFlag;      // 是否为历史运单 1-是 0-否
    /**
     * Numeric key, 0 until set. toString prints it bare, next to the quoted orderNo string.
     */
    private long id;              // ID
    /**
     * insPrice, insRate and insuranceAmount are not linked in this class. With insRate 0.002 and
     * insuranceAmount 50000.0, insPrice keeps whatever was last set rather than becoming the
     * product 100.0.
     */
    private double insPrice;         // 保费
    private double insRate;          // 保险费率
    private double insuranceAmount;  // 保险金额
    /**
     * Read through isInsuranceStatus, the JavaBeans boolean form, so bean introspection reports a
     * property named insuranceStatus.
     */
    private boolean insuranceStatus; // 当前是否已投保
    private double invoiceAmount;    // 开票费用
    private long invoiceCid;     // 开票方id
    private String invoiceCname;     // 开票方名称
    /**
     * A nonzero test treats -2 the same as 1, so code that must tell them apart has to compare
     * exact codes. The default 0 reads as not invoiced.
     */
    private int invoiceStatus;    // 是否已开票 0-未开票 1-已开票 -2-已红冲
    private String loadAddr;         // 装货方详细地址
    private String loadCity;         // 装货城市
    private String loadContacts;     // 装货方联系人
    private String loadContactsTel;  // 装货方联系人电话
    private String loadCounty;       // 装货地县级行政区域
    private String loadDetail;       // 装货方具体位置
    /**
     * Latitude and longitude are doubles that default to 0.0, so an unset position reads as the
     * point 0,0 rather than as missing. The same holds for the unload coordinates.
     */
    private double loadLat;          // 装货方纬度
    private double loadLon;          // 装货方经度
    private String loadProvince;     // 装货方省级行政区域
    private double mileage;          // 行驶里程
    /**
     * Stored apart from oilcardAmount. Setting one does not recompute the other, so callers that
     * keep the ratio and the amount in step must set both.
     */
    private double oidcardRatio;      // 油卡占比
    private double oilcardAmount;    // 油卡金额
    private String orderNo;          // 订单编号
    /**
     * Kept as a String, so it is held exactly as given and null until set. Any arithmetic on it
     * needs parsing by the caller.
     */
    private String partyaNo;          // 甲方份数
    private int payStatus;        // 对货主付款状态 0-未付款，1-已付款
    private String payee;            // 收款方
    private String payeeAccount;     // 收款方账户
    private String payeeIdcard;     // 收款方身份证号
    /**
     * Unlike the other id fields, which are all long, this one is a String, so its unset value is
     * null rather than 0.
     */
    private String payeeId;     // 收款方id
    private long planId;          // 计划id
    private String planNo;           // 计划编号
    private String proveDoc;         // 回单凭证
    private int pushMoneyStatus;  // 回单凭证审核状态
    /**
     * An int selector whose codes are not listed in this class. It is only stored: no method here
     * uses it to derive serviceAmount from serviceRate.
     */
    private int serviceAlgo;     // 平台服务费的算法
    private double serviceAmount;    // 平台服务费金额
    /**
     * Defaults to 0, so a fresh bean reads as not completed.
     */
    private int serviceAmountStatus;// 平台服务费完成状态（0-未完成，1-已完成（进坩锅））
    private double serviceRate;      // 平台服务费平台费占比率
    /**
     * Only codes 2 and 3 are listed, and the default 0 matches neither of them. Branching code
     * sees 0 on any bean whose setter was never called.
     */
    private int settleObj;        // 结算对象 2-经纪人司机一起结 3-货主
    /**
     * The plan times are Strings, unlike event times such as takeTime and signTime. They hold
     * whatever text the setter received and are null until set.
     */
    private String planStartTime;
    private String planEndTime;
    private long shipperCid;      // 货主id
    private String shipperCname;     // 货主姓名
    private String shipperTel;       // 货主电话
    private double shipperPrice;     // 对货主运费(含平台运费)
    /**
     * Not derived from the other amounts here; it changes only through setTotalAmount. It can
     * therefore disagree with shipperPrice or the other amounts if those are updated on their own.
     */
    private double totalAmount;
    private String takeDoc;       // 提货单
    /**
     * takeTime, unloadTime and signTime are set independently, and no order among them is checked.
     * Each reads 0 until it is set.
     */
    private long takeTime;        // 装货成功时间
    /**
     * The weights at take, unload and sign are separate doubles beside goodsWeight, and nothing
     * here compares them. A difference such as goodsWeight 30.0 against unloadCapacity 29.5, which
     * is 0.5, must be computed by the caller.
     */
    private double takeCapacity;     // 提货实际货物重量
    private String unloadAddr;       // 卸货方详细地址
    private String unloadCity;       // 卸货城市
    private double unloadCapacity;  // 卸货方实际货物重量
    private String unloadContacts;   // 卸货方联系人
    private String unloadContactsTel;// 卸货方联系人电话
    private String unloadCounty;     // 卸货地县级行政区域
    private String unloadDetail;     // 卸货具体位置
    private String unloadDoc;        // 卸货单
    private double unloadLat;        // 卸货方维度
    private long unloadTime;       // 卸货成功时间
    private double unloadLon;        // 卸货方经度
    private String unloadProvince;   // 卸货方省级行政区域
    private long vehicleId;       // 车辆id
    /**
     * Defaults to 0, so a fresh bean reads as normal until set to 1.
     */
    private int unusualFlag;      // 异常标识 0-正常 1-异常
    private double signCapacity;    // 签收实际货物重量
    /**
     * Kept apart from signCapacity and shipperPrice. None of these is computed from the others in
     * this class.
     */
    private double signPrice;
    private long signTime;        // 签收时间
    /**
     * A single int for the order's whole state. The code values are not listed here, and the
     * setter accepts any int.
     */
    private int status;    // 订单的实际全状态
    private String proveTime;        // 开票登记时间
    private String vehicleNo;        // 车牌
    /**
     * Defaults to 0, so an order reads as the first listed type unless setType is called.
     */
    private int type;         //订单类型，0-普通支付，1-预支次日付
    /**
     * Only stored: getLoadAddr and getUnloadAddr return the addresses whatever this flag holds.
     * Any hiding has to be done by the code that shows them.
     */
    private boolean addrHide;    //地址是否隐藏
    private boolean adjust;    //订单是否为调整后的运单
    private boolean amountSplit ;//是否拆分
    private boolean autoApply;//是否自动申请提货开票
    private boolean buyIns;//是否购买保险
    /**
     * An int code, read through getCheckPay, whereas the boolean flags around it are read through
     * is-prefixed getters.
     */
    private int checkPay;//调账状态：0-未调账，1-已调账
    /**
     * Only a flag. Setting it to true removes nothing, and every getter keeps returning its stored
     * value.
     */
    private boolean del;//是否删除
    private boolean oilDownTax;//油卡费是否完税
    /**
     * Read through isCheckTrack; defaults to false.
     */
    private boolean checkTrack;
    /**
     * pushStatus and pushResult are stored separately, so a bean can hold any pairing of the two.
     * With defaults it reads status 0 and result false.
     */
    private int pushStatus;     // 现金运费审核状态
    private boolean pushResult;  // 现金运费审核结果
    private String pushTime;// 审核通过时间
    private String origin;//渠道名字
    /**
     * No setter here touches updateTime or updateUid. Changing other fields leaves them as they
     * were, so code that edits the bean must set them itself.
     */
    private long updateTime;
    private long updateUid;

    /**
     * The accessors from here on each read or write one field, with no validation, copying or side
     * effects. Strings are kept by reference, which cannot expose later changes because String is
     * immutable.
     */
    public double getAdvanceAmount() {
        return advanceAmount;
    }

    /**
     * Setters overwrite without checks, so a negative amount or NaN is stored exactly as passed.
     */
    public void setAdvanceAmount(double advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public double getAdvanceRatio() {
        return advanceRatio;
    }

    public void setAdvanceRatio(double advanceRatio) {
        this.advanceRatio = advanceRatio;
    }

    public double getAllowAmount() {
        return allowAmount;
    }

    public void setAllowAmount(double allowAmount) {
        this.allowAmount = allowAmount;
    }

    public long getBillingCid() {
        return billingCid;
    }

    public void setBillingCid(long billingCid) {
        this.billingCid = billingCid;
    }

    public String getBillingCname() {
        return billingCname;
    }

    public void setBillingCname(String billingCname) {
        this.billingCname = billingCname;
    }

    public double getBrokerAmount() {
        return brokerAmount;
    }

    public void setBrokerAmount(double brokerAmount) {
        this.brokerAmount = brokerAmount;
    }

    public long getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(long brokerId) {
        this.brokerId = brokerId;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public int getBrokerPayStatus() {
        return brokerPayStatus;
    }

    public void setBrokerPayStatus(int brokerPayStatus) {
        this.brokerPayStatus = brokerPayStatus;
    }

    public double getBrokerPrice() {
        return brokerPrice;
    }

    public void setBrokerPrice(double brokerPrice) {
        this.brokerPrice = brokerPrice;
    }

    public String getBrokerTel() {
        return brokerTel;
    }

    public void setBrokerTel(String brokerTel) {
        this.brokerTel = brokerTel;
    }

    public double getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(double changeAmount) {
        this.changeAmount = changeAmount;
    }

    public String getConsignorTel() {
        return consignorTel;
    }

    public void setConsignorTel(String consignorTel) {
        this.consignorTel = consignorTel;
    }

    public long getConsignorUid() {
        return consignorUid;
    }

    public void setConsignorUid(long consignorUid) {
        this.consignorUid = consignorUid;
    }

    public String getConsignorUname() {
        return consignorUname;
    }

    public void setConsignorUname(String consignorUname) {
        this.consignorUname = consignorUname;
    }

    public long getContractId() {
        return contractId;
    }

    public void setContractId(long contractId) {
        this.contractId = contractId;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateUid() {
        return createUid;
    }

    public void setCreateUid(long createUid) {
        this.createUid = createUid;
    }

    public String getDraftNo() {
        return draftNo;
    }

    public void setDraftNo(String draftNo) {
        this.draftNo = draftNo;
    }

    public double getDriverAmount() {
        return driverAmount;
    }

    public void setDriverAmount(double driverAmount) {
        this.driverAmount = driverAmount;
    }

    public long getDriverId() {
        return driverId;
    }

    public void setDriverId(long driverId) {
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

    public double getEstimateAmount() {
        return estimateAmount;
    }

    public void setEstimateAmount(double estimateAmount) {
        this.estimateAmount = estimateAmount;
    }

    public double getFinishAmount() {
        return finishAmount;
    }

    public void setFinishAmount(double finishAmount) {
        this.finishAmount = finishAmount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(double goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getGoodsWeightUnit() {
        return goodsWeightUnit;
    }

    public void setGoodsWeightUnit(String goodsWeightUnit) {
        this.goodsWeightUnit = goodsWeightUnit;
    }

    public int getHistoryFlag() {
        return historyFlag;
    }

    public void setHistoryFlag(int historyFlag) {
        this.historyFlag = historyFlag;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getInsPrice() {
        return insPrice;
    }

    public void setInsPrice(double insPrice) {
        this.insPrice = insPrice;
    }

    public double getInsRate() {
        return insRate;
    }

    public void setInsRate(double insRate) {
        this.insRate = insRate;
    }

    public double getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(double insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public double getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(double invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public long getInvoiceCid() {
        return invoiceCid;
    }

    public void setInvoiceCid(long invoiceCid) {
        this.invoiceCid = invoiceCid;
    }

    public String getInvoiceCname() {
        return invoiceCname;
    }

    public void setInvoiceCname(String invoiceCname) {
        this.invoiceCname = invoiceCname;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(int invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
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

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public double getOidcardRatio() {
        return oidcardRatio;
    }

    public void setOidcardRatio(double oidcardRatio) {
        this.oidcardRatio = oidcardRatio;
    }

    public double getOilcardAmount() {
        return oilcardAmount;
    }

    public void setOilcardAmount(double oilcardAmount) {
        this.oilcardAmount = oilcardAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Accessor order does not follow declaration order. origin is declared near the end of the
     * field list, but its getter and setter sit here between the orderNo and partyaNo pairs.
     */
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

    public String getPayeeIdcard() {
        return payeeIdcard;
    }

    public void setPayeeIdcard(String payeeIdcard) {
        this.payeeIdcard = payeeIdcard;
    }

    public String getPayeeId() {
        return payeeId;
    }

    /**
     * Takes a String, matching the field, so passing a numeric id requires converting it first.
     */
    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public String getPlanNo() {
        return planNo;
    }

    public void setPlanNo(String planNo) {
        this.planNo = planNo;
    }

    public String getProveDoc() {
        return proveDoc;
    }

    public void setProveDoc(String proveDoc) {
        this.proveDoc = proveDoc;
    }

    public int getPushMoneyStatus() {
        return pushMoneyStatus;
    }

    public void setPushMoneyStatus(int pushMoneyStatus) {
        this.pushMoneyStatus = pushMoneyStatus;
    }

    public int getServiceAlgo() {
        return serviceAlgo;
    }

    public void setServiceAlgo(int serviceAlgo) {
        this.serviceAlgo = serviceAlgo;
    }

    public double getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(double serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public int getServiceAmountStatus() {
        return serviceAmountStatus;
    }

    public void setServiceAmountStatus(int serviceAmountStatus) {
        this.serviceAmountStatus = serviceAmountStatus;
    }

    public double getServiceRate() {
        return serviceRate;
    }

    public void setServiceRate(double serviceRate) {
        this.serviceRate = serviceRate;
    }

    public int getSettleObj() {
        return settleObj;
    }

    public void setSettleObj(int settleObj) {
        this.settleObj = settleObj;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public long getShipperCid() {
        return shipperCid;
    }

    public void setShipperCid(long shipperCid) {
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

    public double getShipperPrice() {
        return shipperPrice;
    }

    public void setShipperPrice(double shipperPrice) {
        this.shipperPrice = shipperPrice;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTakeDoc() {
        return takeDoc;
    }

    public void setTakeDoc(String takeDoc) {
        this.takeDoc = takeDoc;
    }

    public long getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(long takeTime) {
        this.takeTime = takeTime;
    }

    public double getTakeCapacity() {
        return takeCapacity;
    }

    public void setTakeCapacity(double takeCapacity) {
        this.takeCapacity = takeCapacity;
    }

    public String getUnloadAddr() {
        return unloadAddr;
    }

    public void setUnloadAddr(String unloadAddr) {
        this.unloadAddr = unloadAddr;
    }

    public String getUnloadCity() {
        return unloadCity;
    }

    public void setUnloadCity(String unloadCity) {
        this.unloadCity = unloadCity;
    }

    public double getUnloadCapacity() {
        return unloadCapacity;
    }

    public void setUnloadCapacity(double unloadCapacity) {
        this.unloadCapacity = unloadCapacity;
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

    public long getUnloadTime() {
        return unloadTime;
    }

    public void setUnloadTime(long unloadTime) {
        this.unloadTime = unloadTime;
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

    public long getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public int getUnusualFlag() {
        return unusualFlag;
    }

    public void setUnusualFlag(int unusualFlag) {
        this.unusualFlag = unusualFlag;
    }

    public double getSignCapacity() {
        return signCapacity;
    }

    public void setSignCapacity(double signCapacity) {
        this.signCapacity = signCapacity;
    }

    public double getSignPrice() {
        return signPrice;
    }

    public void setSignPrice(double signPrice) {
        this.signPrice = signPrice;
    }

    public long getSignTime() {
        return signTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getProveTime() {
        return proveTime;
    }

    public void setProveTime(String proveTime) {
        this.proveTime = proveTime;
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

    /**
     * Boolean fields use is-prefixed getters, following JavaBeans naming. Introspection-based
     * tools therefore map isAddrHide to a property named addrHide.
     */
    public boolean isAddrHide() {
        return addrHide;
    }

    public void setAddrHide(boolean addrHide) {
        this.addrHide = addrHide;
    }

    public boolean isAdjust() {
        return adjust;
    }

    public void setAdjust(boolean adjust) {
        this.adjust = adjust;
    }

    public boolean isAmountSplit() {
        return amountSplit;
    }

    public void setAmountSplit(boolean amountSplit) {
        this.amountSplit = amountSplit;
    }

    public boolean isAutoApply() {
        return autoApply;
    }

    public void setAutoApply(boolean autoApply) {
        this.autoApply = autoApply;
    }

    public boolean isBuyIns() {
        return buyIns;
    }

    public void setBuyIns(boolean buyIns) {
        this.buyIns = buyIns;
    }

    /**
     * Returns the stored int unchanged. Codes other than 0 and 1 pass through as they are.
     */
    public int getCheckPay() {
        return checkPay;
    }

    public void setCheckPay(int checkPay) {
        this.checkPay = checkPay;
    }

    public boolean isDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public boolean isInsuranceStatus() {
        return insuranceStatus;
    }

    public void setInsuranceStatus(boolean insuranceStatus) {
        this.insuranceStatus = insuranceStatus;
    }

    public boolean isOilDownTax() {
        return oilDownTax;
    }

    public void setOilDownTax(boolean oilDownTax) {
        this.oilDownTax = oilDownTax;
    }

    public boolean isPushResult() {
        return pushResult;
    }

    public void setPushResult(boolean pushResult) {
        this.pushResult = pushResult;
    }

    public int getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(int pushStatus) {
        this.pushStatus = pushStatus;
    }

    public boolean isCheckTrack() {
        return checkTrack;
    }

    public void setCheckTrack(boolean checkTrack) {
        this.checkTrack = checkTrack;
    }

    /**
     * Returns the stored long untouched. It stays 0 until setUpdateTime is called.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateUid() {
        return updateUid;
    }

    public void setUpdateUid(long updateUid) {
        this.updateUid = updateUid;
    }

    /**
     * Returns the stored text as given, or null if never set.
     */
    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }


    /**
     * Builds one line by String concatenation, in an order of its own rather than declaration
     * order. Most String values are wrapped in single quotes, so a null field prints as 'null'
     * inside the quotes, while numbers and booleans print bare.
     */
    @Override
    public String toString() {
        // Doubles print through Double.toString, so 10000000.0 appears as 1.0E7 and 2.5 as 2.5,
        // while a long such as 12345 prints as 12345. The output includes phone numbers and the
        // payee account and ID card fields, so logging the bean writes those values too.
        return "OrderInfoBean{" +
                "advanceRatio=" + advanceRatio +
                ", amountSplit=" + amountSplit +
                ", autoApply=" + autoApply +
                ", brokerAmount=" + brokerAmount +
                ", buyIns=" + buyIns +
                ", checkPay=" + checkPay +
                ", contractId=" + contractId +
                ", contractName=" + contractName +
                ", del=" + del +
                ", historyFlag=" + historyFlag +
                ", insPrice=" + insPrice +
                ", insRate=" + insRate +
                ", insuranceAmount=" + insuranceAmount +
                ", insuranceStatus=" + insuranceStatus +
                ", invoiceAmount=" + invoiceAmount +
                ", oilDownTax=" + oilDownTax +
                ", pushMoneyStatus=" + pushMoneyStatus +
                ", serviceAlgo=" + serviceAlgo +
                ", serviceAmount=" + serviceAmount +
                ", serviceAmountStatus=" + serviceAmountStatus +
                ", serviceRate=" + serviceRate +
                ", id=" + id +
                ", orderNo='" + orderNo + '\'' +
                ", planId=" + planId +
                ", planNo='" + planNo + '\'' +
                ", shipperCid=" + shipperCid +
                ", shipperCname='" + shipperCname + '\'' +
                ", shipperTel='" + shipperTel + '\'' +
                ", brokerId=" + brokerId +
                ", brokerName='" + brokerName + '\'' +
                ", brokerTel='" + brokerTel + '\'' +
                ", driverId=" + driverId +
                ", driverName='" + driverName + '\'' +
                ", driverTel='" + driverTel + '\'' +
                ", vehicleId=" + vehicleId +
                ", vehicleNo='" + vehicleNo + '\'' +
                ", consignorUid=" + consignorUid +
                ", consignorUname='" + consignorUname + '\'' +
                ", consignorTel='" + consignorTel + '\'' +
                ", origin='" + origin + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", goodsWeight=" + goodsWeight +
                ", goodsWeightUnit='" + goodsWeightUnit + '\'' +
                ", loadProvince='" + loadProvince + '\'' +
                ", loadCity='" + loadCity + '\'' +
                ", loadCounty='" + loadCounty + '\'' +
                ", loadDetail='" + loadDetail + '\'' +
                ", loadAddr='" + loadAddr + '\'' +
                ", loadLon=" + loadLon +
                ", loadLat=" + loadLat +
                ", loadContacts='" + loadContacts + '\'' +
                ", loadContactsTel='" + loadContactsTel + '\'' +
                ", unloadProvince='" + unloadProvince + '\'' +
                ", unloadCity='" + unloadCity + '\'' +
                ", unloadCounty='" + unloadCounty + '\'' +
                ", unloadDetail='" + unloadDetail + '\'' +
                ", unloadAddr='" + unloadAddr + '\'' +
                ", unloadLon=" + unloadLon +
                ", unloadLat=" + unloadLat +
                ", unloadContacts='" + unloadContacts + '\'' +
                ", unloadContactsTel='" + unloadContactsTel + '\'' +
                ", mileage=" + mileage +
                ", addrHide=" + addrHide +
                ", adjust=" + adjust +
                ", totalAmount=" + totalAmount +
                ", shipperPrice=" + shipperPrice +
                ", brokerPrice=" + brokerPrice +
                ", signPrice=" + signPrice +
                ", changeAmount=" + changeAmount +
                ", advanceAmount=" + advanceAmount +
                ", allowAmount=" + allowAmount +
                ", driverAmount=" + driverAmount +
                ", finishAmount=" + finishAmount +
                ", estimateAmount=" + estimateAmount +
                ", oilcardAmount=" + oilcardAmount +
                ", oidcardRatio=" + oidcardRatio +
                ", settleObj=" + settleObj +
                ", takeCapacity=" + takeCapacity +
                ", takeDoc='" + takeDoc + '\'' +
                ", takeTime=" + takeTime +
                ", unloadCapacity=" + unloadCapacity +
                ", unloadDoc='" + unloadDoc + '\'' +
                ", unloadTime=" + unloadTime +
                ", signCapacity=" + signCapacity +
                ", signTime=" + signTime +
                ", type=" + type +
                ", status=" + status +
                ", payStatus=" + payStatus +
                ", brokerPayStatus=" + brokerPayStatus +
                ", billingCid=" + billingCid +
                ", billingCname='" + billingCname + '\'' +
                ", invoiceCid=" + invoiceCid +
                ", invoiceCname='" + invoiceCname + '\'' +
                ", checkTrack=" + checkTrack +
                ", invoiceStatus=" + invoiceStatus +
                ", unusualFlag=" + unusualFlag +
                ", proveTime='" + proveTime + '\'' +
                ", proveDoc='" + proveDoc + '\'' +
                ", payeeId='" + payeeId + '\'' +
                ", payee='" + payee + '\'' +
                ", payeeAccount='" + payeeAccount + '\'' +
                ", payeeIdcard='" + payeeIdcard + '\'' +
                ", partyaNo='" + partyaNo + '\'' +
                ", planStartTime='" + planStartTime + '\'' +
                ", planEndTime='" + planEndTime + '\'' +
                ", pushTime='" + pushTime + '\'' +
                ", pushStatus=" + pushStatus +
                ", pushResult=" + pushResult +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", createUid=" + createUid +
                ", updateUid=" + updateUid +
                '}';
    }



}
