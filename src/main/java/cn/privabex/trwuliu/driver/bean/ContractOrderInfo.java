/*
 * Holds one contract order as a mutable bean with two ways to build it: a thirteen-argument
 * constructor that fills the core order fields, or a no-argument one after which setters fill the
 * fields. Fields the constructor does not take stay null or zero until their setters run. Amounts
 * and quantities mix doubles and Strings, and times mix longs and Strings, with no conversion
 * inside the class. toString reports exactly the thirteen constructor fields, so values added
 * later through setters never appear in it.
 */
package cn.privabex.trwuliu.driver.bean;

public class ContractOrderInfo {
    /**
     * A boxed Long, so null marks an unset id, unlike the primitive long times below that read 0;
     * unboxing a null into a long throws NullPointerException.
     */
    private Long billingCid;
    /**
     * These three times are primitive longs defaulting to 0 and carry no unit in this class, while
     * takeTime further down is a String, so mixing them needs parsing.
     */
    private long estimatedArrivalTime;//预计到达时间 合同的
    private long latestTakeTime;//最晚装货时间 合同的
    private long orderTime;//预约时间
    private String orderNo;
    /**
     * totalAmount, freightAmount and oilcardAmount are the only doubles; the class does not relate
     * them, so totalAmount need not equal freightAmount plus oilcardAmount unless the caller keeps
     * it so.
     */
    private double totalAmount;//合同总运费金额 合同的
    private double freightAmount;//运费金额 合同的
    /**
     * Named oilcardAmount here but oilAmount in ContentEntity, so copying between the two classes
     * must pair these fields by hand.
     */
    private double oilcardAmount;//油卡金额 合同的
    private String loadAddr;//装货地址 合同的
    private String unloadAddr;//卸货地址 合同的
    private String type;//合同模板 合同的
    private String vehicleNo;//车牌号 合同的
    private String vehicleType;//车辆类型 合同的
    private String shipperCname;//委托方公司名称 合同的
    private String shipperPrice;//托运人报价,单位元/吨 合同
    /**
     * billingParty and seal match the two String fields of ContractCompanyInfo by name and type,
     * so they can be copied across directly.
     */
    private String billingParty;//委托方 合同的
    private String goodsName;//货品名称 合同的
    private String seal;//印章
    /**
     * A String here but an int in ContentEntity; Integer.parseInt on it throws
     * NumberFormatException for null or non-numeric text.
     */
    private String settleObj;//结算对象 合同的
    private String brokerName;//经纪人姓名 合同的
    private String brokerIdCard;//经纪人身份证号 合同的
    /**
     * brokerBankNo and bankNo are independent fields; setting one never fills the other.
     */
    private String brokerBankNo;//经纪人代开票-开户银行账号 合同的
    private String bankNo;//银行卡号
    private String amountDesc;//费用说明 合同的
    private String takeTime;//装货时间 合同
    /**
     * Text here but a double in ContentEntity, so copying needs Double.parseDouble one way or
     * String.valueOf the other.
     */
    private String takeCapacity;//货品重量 合同
    private String goodsWeightUnit;//重量单位名称 合同
    /**
     * The amounts from contractAmount through changeAmount, plus endPayTime and shuntCapacity,
     * match ContentEntity's String fields of the same names, so those values copy across without
     * conversion.
     */
    private String contractAmount;//合同运费;
    private String labourTaxAmount;//含税劳务费;
    private String labourNoTaxAmount;//不含税劳务费;
    private String negotiatedAmount;//协商费用;
    private String deficitAmount;//商家亏吨成本;
    private String changeAmount;//作废运费合同金额
    private String endPayTime;//上一次到期支付时间
    private String shuntCapacity;//分单吨数

    /**
     * Getters and then setters are listed alphabetically, not in field order.
     */
    public String getAmountDesc() {
        return amountDesc;
    }
    
    public String getBankNo() {
        return bankNo;
    }
    
    public Long getBillingCid() {
        return billingCid;
    }
    
    public String getBillingParty() {
        return billingParty;
    }
    
    public String getBrokerBankNo() {
        return brokerBankNo;
    }
    
    public String getBrokerIdCard() {
        return brokerIdCard;
    }
    
    public String getBrokerName() {
        return brokerName;
    }
    
    public String getChangeAmount() {
        return changeAmount;
    }
    
    public String getContractAmount() {
        return contractAmount;
    }
    
    public String getDeficitAmount() {
        return deficitAmount;
    }
    
    public String getEndPayTime() {
        return endPayTime;
    }
    
    public long getEstimatedArrivalTime() {
        return estimatedArrivalTime;
    }
    
    public double getFreightAmount() {
        return freightAmount;
    }
    
    public String getGoodsName() {
        return goodsName;
    }
    
    public String getGoodsWeightUnit() {
        return goodsWeightUnit;
    }
    
    public String getLabourNoTaxAmount() {
        return labourNoTaxAmount;
    }
    
    public String getLabourTaxAmount() {
        return labourTaxAmount;
    }
    
    public long getLatestTakeTime() {
        return latestTakeTime;
    }
    
    public String getLoadAddr() {
        return loadAddr;
    }
    
    public String getNegotiatedAmount() {
        return negotiatedAmount;
    }
    
    public double getOilcardAmount() {
        return oilcardAmount;
    }
    
    public String getOrderNo() {
        return orderNo;
    }
    
    public long getOrderTime() {
        return orderTime;
    }
    
    public String getSeal() {
        return seal;
    }
    
    public String getSettleObj() {
        return settleObj;
    }
    
    public String getShipperCname() {
        return shipperCname;
    }
    
    public String getShipperPrice() {
        return shipperPrice;
    }
    
    public String getShuntCapacity() {
        return shuntCapacity;
    }
    
    public String getTakeCapacity() {
        return takeCapacity;
    }
    
    public String getTakeTime() {
        return takeTime;
    }
    
    public double getTotalAmount() {
        return totalAmount;
    }
    
    public String getType() {
        return type;
    }
    
    public String getUnloadAddr() {
        return unloadAddr;
    }
    
    public String getVehicleNo() {
        return vehicleNo;
    }
    
    public String getVehicleType() {
        return vehicleType;
    }
    
    public void setAmountDesc(String amountDesc) {
        this.amountDesc = amountDesc;
    }
    
    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }
    
    public void setBillingCid(Long billingCid) {
        this.billingCid = billingCid;
    }
    
    public void setBillingParty(String billingParty) {
        this.billingParty = billingParty;
    }
    
    public void setBrokerBankNo(String brokerBankNo) {
        this.brokerBankNo = brokerBankNo;
    }
    
    public void setBrokerIdCard(String brokerIdCard) {
        this.brokerIdCard = brokerIdCard;
    }
    
    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }
    
    public void setChangeAmount(String changeAmount) {
        this.changeAmount = changeAmount;
    }
    
    public void setContractAmount(String contractAmount) {
        this.contractAmount = contractAmount;
    }
    
    public void setDeficitAmount(String deficitAmount) {
        this.deficitAmount = deficitAmount;
    }
    
    public void setEndPayTime(String endPayTime) {
        this.endPayTime = endPayTime;
    }
    
    public void setEstimatedArrivalTime(long estimatedArrivalTime) {
        this.estimatedArrivalTime = estimatedArrivalTime;
    }
    
    public void setFreightAmount(double freightAmount) {
        this.freightAmount = freightAmount;
    }
    
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
    
    public void setGoodsWeightUnit(String goodsWeightUnit) {
        this.goodsWeightUnit = goodsWeightUnit;
    }
    
    public void setLabourNoTaxAmount(String labourNoTaxAmount) {
        this.labourNoTaxAmount = labourNoTaxAmount;
    }
    
    public void setLabourTaxAmount(String labourTaxAmount) {
        this.labourTaxAmount = labourTaxAmount;
    }
    
    public void setLatestTakeTime(long latestTakeTime) {
        this.latestTakeTime = latestTakeTime;
    }
    
    public void setLoadAddr(String loadAddr) {
        this.loadAddr = loadAddr;
    }
    
    public void setNegotiatedAmount(String negotiatedAmount) {
        this.negotiatedAmount = negotiatedAmount;
    }
    
    public void setOilcardAmount(double oilcardAmount) {
        this.oilcardAmount = oilcardAmount;
    }
    
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    
    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }
    
    public void setSeal(String seal) {
        this.seal = seal;
    }
    
    public void setSettleObj(String settleObj) {
        this.settleObj = settleObj;
    }
    
    public void setShipperCname(String shipperCname) {
        this.shipperCname = shipperCname;
    }
    
    public void setShipperPrice(String shipperPrice) {
        this.shipperPrice = shipperPrice;
    }
    
    public void setShuntCapacity(String shuntCapacity) {
        this.shuntCapacity = shuntCapacity;
    }
    
    public void setTakeCapacity(String takeCapacity) {
        this.takeCapacity = takeCapacity;
    }
    
    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }
    
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public void setUnloadAddr(String unloadAddr) {
        this.unloadAddr = unloadAddr;
    }
    
    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
    
    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
    
    /**
     * Prints the thirteen fields the full constructor takes, in its parameter order, and quotes
     * every value including the doubles, so totalAmount 1200.5 appears as totalAmount='1200.5' and
     * a null brokerName as brokerName='null'; billingCid, the long times, seal and the other
     * setter-only fields never appear.
     */
    @Override
    public String toString() {
        return "AdditionalContractInfo{" + "orderNo='" + orderNo + '\'' + ", vehicleNo='" + vehicleNo + '\'' + ", goodsName='" + goodsName + '\'' + ", takeCapacity='"
                + takeCapacity + '\'' + ", loadAddr='" + loadAddr + '\'' + ", unloadAddr='" + unloadAddr + '\'' + ", totalAmount='" + totalAmount + '\''
                + ", freightAmount='" + freightAmount + '\'' + ", oilcardAmount='" + oilcardAmount + '\'' + ", settleObj='" + settleObj + '\'' + ", brokerName='" + brokerName
                + '\'' + ", brokerIdCard='" + brokerIdCard + '\'' + ", goodsWeightUnit='" + goodsWeightUnit + '\'' + '}';
    }
    
    /**
     * Fills only the thirteen core fields; billingCid stays null, the long times stay 0 and the
     * remaining Strings stay null until their setters run. Many adjacent parameters are Strings,
     * so swapping two, such as loadAddr and unloadAddr, compiles without complaint.
     */
    public ContractOrderInfo(String orderNo, String vehicleNo, String goodsName, String takeCapacity, String loadAddr, String unloadAddr, double totalAmount, double freightAmount,
            double oilcardAmount, String settleObj, String brokerName, String brokerIdCard, String goodsWeightUnit) {
        this.orderNo = orderNo;
        this.vehicleNo = vehicleNo;
        this.goodsName = goodsName;
        this.takeCapacity = takeCapacity;
        this.loadAddr = loadAddr;
        this.unloadAddr = unloadAddr;
        this.totalAmount = totalAmount;
        this.freightAmount = freightAmount;
        this.oilcardAmount = oilcardAmount;
        this.settleObj = settleObj;
        this.brokerName = brokerName;
        this.brokerIdCard = brokerIdCard;
        this.goodsWeightUnit = goodsWeightUnit;
    }
    
    /**
     * Needed alongside the thirteen-argument constructor, since declaring any constructor removes
     * Java's implicit no-argument one; without it new ContractOrderInfo() would not compile. Every
     * field starts null or zero.
     */
    public ContractOrderInfo() {
    
    }
}
