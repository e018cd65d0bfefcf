/*
 * Holds one freight-contract record as a mutable bean in which each private field has a plain
 * getter and setter, with no checks, conversions or links between fields. Four amounts are doubles
 * and the other amounts are Strings, and times are split between String and long, so any parsing,
 * arithmetic or formatting happens in the caller. Two static nested classes, Payee and AgentPayee,
 * carry the same five payee fields as separate types and are attached to the entity by reference.
 * toString reports a fixed subset of the top-level fields.
 */
package cn.privabex.trwuliu.driver.bean;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every String and
 * both nested objects null and every int, long and double at zero; a zero amount therefore cannot
 * be told apart from one that was never set.
 */
public class ContentEntity {
    
    /**
     * The only field declared before payee that toString leaves out.
     */
    private String shipperCname;
    /**
     * Kept as an int here, while ContractOrderInfo has a String field of the same name, so moving
     * the value between the two classes needs an explicit conversion such as String.valueOf or
     * Integer.parseInt.
     */
    private int settleObj;
    /**
     * A double here but a String in ContractOrderInfo, so copying it across needs a conversion in
     * one direction or the other.
     */
    private double takeCapacity;
    /**
     * totalAmount, freightAmount, oilAmount and roadAmount are the only double amounts and default
     * to 0.0; the class never checks that totalAmount equals any sum of the other three, so
     * callers must not assume it does.
     */
    private double totalAmount;
    private double freightAmount;
    private double oilAmount;
    private double roadAmount;
    private String goodsName;
    private String goodsWeightUnit;
    private String loadAddr;
    /**
     * payeeIdcard, payeeName and bankNo below share names with fields inside Payee and AgentPayee,
     * but nothing copies between them: setting one leaves the others as they were.
     */
    private String payeeIdcard;
    private String payeeName;
    private String unloadAddr;
    private String vehicleNo;
    /**
     * Held by reference, so getPayee hands back the same object and changes made through it show
     * up here; null means no payee has been set.
     */
    private Payee payee;
    /**
     * A distinct type from Payee despite identical fields, so a Payee cannot be stored here
     * without copying each field across by hand.
     */
    private AgentPayee agentPayee;
    private String vehicleType;//车辆类型
    /**
     * From here the amounts are Strings, so their format, blanks and nulls are whatever the setter
     * received; Double.parseDouble on one throws NullPointerException for null and
     * NumberFormatException for non-numeric text.
     */
    private String contractAmount;//合同运费;
    private String labourTaxAmount;//含税劳务费;
    private String labourNoTaxAmount;//不含税劳务费;
    private String negotiatedAmount;//协商费用;
    private String amountDesc;//费用说明;
    private String deficitAmount;//商家亏吨成本;
    private String bankNo;//银行卡号;
    private String loadContacts;//装货地联系人;
    private String loadContactsTel;//装货地联系电话;
    private String unloadContacts;//卸货地联系人;
    /**
     * Its getter and setter repeat this exact spelling, so a rename has to change all three
     * together.
     */
    private String unloadontactsTel;//卸货地联系电话;
    private String changeAmount;//作废运费合同金额
    private String type;//合同类型
    private String shipperPrice;//托运人报价,单位元/吨
    /**
     * Stored as text while latestTakeTime next to it is a long, so comparing the two means parsing
     * this one first; the class fixes no format or unit for either.
     */
    private String takeTime;//装货时间;
    private long latestTakeTime;//最晚装货时间;
    private String goodsWeightUnitName;//重量单位名称;
    /**
     * Text like takeTime, so no date parsing or ordering check happens here.
     */
    private String endPayTime;//上一次到期支付时间
    private String shuntNo;//分单号
    /**
     * estimatedArrivalTime and orderTime are primitive longs whose unset value is 0; the class
     * assigns them no unit or epoch.
     */
    private long estimatedArrivalTime;//预计到达的时间
    private long orderTime;//	预约时间
    /**
     * Kept as text, unlike takeCapacity which is a double, so comparing the two needs parsing
     * first.
     */
    private String shuntCapacity;//分单吨数

    public String getShipperCname() {
        return shipperCname;
    }

    public int getSettleObj() {
        return settleObj;
    }

    public double getTakeCapacity() {
        return takeCapacity;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getFreightAmount() {
        return freightAmount;
    }

    public double getOilAmount() {
        return oilAmount;
    }

    public double getRoadAmount() {
        return roadAmount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsWeightUnit() {
        return goodsWeightUnit;
    }

    public String getLoadAddr() {
        return loadAddr;
    }

    public String getPayeeIdcard() {
        return payeeIdcard;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getUnloadAddr() {
        return unloadAddr;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public Payee getPayee() {
        return payee;
    }

    public AgentPayee getAgentPayee() {
        return agentPayee;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getContractAmount() {
        return contractAmount;
    }

    public String getLabourTaxAmount() {
        return labourTaxAmount;
    }

    public String getLabourNoTaxAmount() {
        return labourNoTaxAmount;
    }

    public String getNegotiatedAmount() {
        return negotiatedAmount;
    }

    public String getAmountDesc() {
        return amountDesc;
    }

    public String getDeficitAmount() {
        return deficitAmount;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getLoadContacts() {
        return loadContacts;
    }

    public String getLoadContactsTel() {
        return loadContactsTel;
    }

    public String getUnloadContacts() {
        return unloadContacts;
    }

    public String getUnloadontactsTel() {
        return unloadontactsTel;
    }

    public String getChangeAmount() {
        return changeAmount;
    }

    public String getType() {
        return type;
    }

    public String getShipperPrice() {
        return shipperPrice;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public long getLatestTakeTime() {
        return latestTakeTime;
    }

    public String getGoodsWeightUnitName() {
        return goodsWeightUnitName;
    }

    public String getEndPayTime() {
        return endPayTime;
    }

    public String getShuntNo() {
        return shuntNo;
    }

    public long getEstimatedArrivalTime() {
        return estimatedArrivalTime;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public String getShuntCapacity() {
        return shuntCapacity;
    }

    public void setShipperCname(String shipperCname) {
        this.shipperCname = shipperCname;
    }

    public void setSettleObj(int settleObj) {
        this.settleObj = settleObj;
    }

    public void setTakeCapacity(double takeCapacity) {
        this.takeCapacity = takeCapacity;
    }

    /**
     * Accepts any double, including negative values, NaN and infinity, and nothing here rounds the
     * value.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setFreightAmount(double freightAmount) {
        this.freightAmount = freightAmount;
    }

    public void setOilAmount(double oilAmount) {
        this.oilAmount = oilAmount;
    }

    public void setRoadAmount(double roadAmount) {
        this.roadAmount = roadAmount;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsWeightUnit(String goodsWeightUnit) {
        this.goodsWeightUnit = goodsWeightUnit;
    }

    public void setLoadAddr(String loadAddr) {
        this.loadAddr = loadAddr;
    }

    public void setPayeeIdcard(String payeeIdcard) {
        this.payeeIdcard = payeeIdcard;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setUnloadAddr(String unloadAddr) {
        this.unloadAddr = unloadAddr;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setPayee(Payee payee) {
        this.payee = payee;
    }

    public void setAgentPayee(AgentPayee agentPayee) {
        this.agentPayee = agentPayee;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setContractAmount(String contractAmount) {
        this.contractAmount = contractAmount;
    }

    public void setLabourTaxAmount(String labourTaxAmount) {
        this.labourTaxAmount = labourTaxAmount;
    }

    public void setLabourNoTaxAmount(String labourNoTaxAmount) {
        this.labourNoTaxAmount = labourNoTaxAmount;
    }

    public void setNegotiatedAmount(String negotiatedAmount) {
        this.negotiatedAmount = negotiatedAmount;
    }

    public void setAmountDesc(String amountDesc) {
        this.amountDesc = amountDesc;
    }

    public void setDeficitAmount(String deficitAmount) {
        this.deficitAmount = deficitAmount;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setLoadContacts(String loadContacts) {
        this.loadContacts = loadContacts;
    }

    public void setLoadContactsTel(String loadContactsTel) {
        this.loadContactsTel = loadContactsTel;
    }

    public void setUnloadContacts(String unloadContacts) {
        this.unloadContacts = unloadContacts;
    }

    public void setUnloadontactsTel(String unloadontactsTel) {
        this.unloadontactsTel = unloadontactsTel;
    }

    public void setChangeAmount(String changeAmount) {
        this.changeAmount = changeAmount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setShipperPrice(String shipperPrice) {
        this.shipperPrice = shipperPrice;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }

    public void setLatestTakeTime(long latestTakeTime) {
        this.latestTakeTime = latestTakeTime;
    }

    public void setGoodsWeightUnitName(String goodsWeightUnitName) {
        this.goodsWeightUnitName = goodsWeightUnitName;
    }

    public void setEndPayTime(String endPayTime) {
        this.endPayTime = endPayTime;
    }

    public void setShuntNo(String shuntNo) {
        this.shuntNo = shuntNo;
    }

    public void setEstimatedArrivalTime(long estimatedArrivalTime) {
        this.estimatedArrivalTime = estimatedArrivalTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setShuntCapacity(String shuntCapacity) {
        this.shuntCapacity = shuntCapacity;
    }

    /**
     * Joins the thirteen fields from settleObj to vehicleNo by plain concatenation, quoting only
     * the String ones; nulls print as null and doubles go through Double.toString, so settleObj 1,
     * takeCapacity 30 and goodsName null give settleObj=1, takeCapacity=30.0 and goodsName='null'.
     * shipperCname, both payee objects and every field from vehicleType on are left out.
     */
    @Override
    public String toString() {
        return "CapacityCalculate{" + "settleObj=" + settleObj + ", takeCapacity=" + takeCapacity + ", totalAmount=" + totalAmount + ", freightAmount=" + freightAmount
                + ", oilAmount=" + oilAmount + ", roadAmount=" + roadAmount + ", goodsName='" + goodsName + '\'' + ", goodsWeightUnit='" + goodsWeightUnit + '\''
                + ", loadAddr='" + loadAddr + '\'' + ", payeeIdcard='" + payeeIdcard + '\'' + ", payeeName='" + payeeName + '\'' + ", unloadAddr='" + unloadAddr + '\''
                + ", vehicleNo='" + vehicleNo + '\'' + '}';
    }

    /**
     * Static nested class, so it can be created without a ContentEntity and holds no link back to
     * one; its fields match AgentPayee one for one.
     */
    public static class Payee {
        /**
         * bankNo : string
         * payeeId : 0
         * payeeIdcard : string
         * payeeName : string
         * payeeTel : string
         */
        
        private String bankNo;
        /**
         * A primitive long, so an unset id reads as 0 rather than null.
         */
        private long payeeId;
        private String payeeIdcard;
        private String payeeName;
        private String payeeTel;
        
        public String getBankNo() {
            return bankNo;
        }
        
        public long getPayeeId() {
            return payeeId;
        }
        
        public String getPayeeIdcard() {
            return payeeIdcard;
        }
        
        public String getPayeeName() {
            return payeeName;
        }
        
        public String getPayeeTel() {
            return payeeTel;
        }
        
        public void setBankNo(String bankNo) {
            this.bankNo = bankNo;
        }
        
        public void setPayeeId(long payeeId) {
            this.payeeId = payeeId;
        }
        
        public void setPayeeIdcard(String payeeIdcard) {
            this.payeeIdcard = payeeIdcard;
        }
        
        public void setPayeeName(String payeeName) {
            this.payeeName = payeeName;
        }
        
        public void setPayeeTel(String payeeTel) {
            this.payeeTel = payeeTel;
        }
    }
    
    /**
     * Static like Payee, so instances exist apart from any ContentEntity; placing the accessors
     * above the fields changes nothing, since Java resolves members regardless of their order in
     * the source.
     */
    public static class AgentPayee {
        public String getBankNo() {
            return bankNo;
        }
        
        public long getPayeeId() {
            return payeeId;
        }
        
        public String getPayeeIdcard() {
            return payeeIdcard;
        }
        
        public String getPayeeName() {
            return payeeName;
        }
        
        public String getPayeeTel() {
            return payeeTel;
        }
        
        public void setBankNo(String bankNo) {
            this.bankNo = bankNo;
        }
        
        public void setPayeeId(long payeeId) {
            this.payeeId = payeeId;
        }
        
        public void setPayeeIdcard(String payeeIdcard) {
            this.payeeIdcard = payeeIdcard;
        }
        
        public void setPayeeName(String payeeName) {
            this.payeeName = payeeName;
        }
        
        public void setPayeeTel(String payeeTel) {
            this.payeeTel = payeeTel;
        }
        
        /**
         * bankNo : string
         * payeeId : 0
         * payeeIdcard : string
         * payeeName : string
         * payeeTel : string
         */
        private String bankNo;
        /**
         * As in Payee, a primitive long that reads 0 when never set.
         */
        private long payeeId;
        private String payeeIdcard;
        private String payeeName;
        private String payeeTel;
    }
}
