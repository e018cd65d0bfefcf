/*
 * Holds one waybill record as a flat, mutable bean. Private fields cover parties, addresses,
 * coordinates, quantities, prices, fees, status codes and timestamps, and each is read or written
 * through a plain getter or setter. No method derives one field from another or checks a value, so
 * whatever a caller stores, including negatives, nulls or mismatched units, comes back unchanged.
 * The only computed output is toString, which joins the outer fields into one line. Two private
 * nested types form a small structure: Signer holds a list of Data contacts, and each has its own
 * toString.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * There is no explicit constructor, so the implicit no-arg one is the only way to create an
 * instance. Every field then starts at its Java default (0, 0.0, false or null) until a setter
 * runs. equals and hashCode are not overridden, so two instances with identical field values still
 * compare unequal and hash by identity.
 */
public class UnloadEntity {


    /**
     * Stored as an int rather than a boolean, so it can hold more than two states. A fresh
     * instance reads 0, and setUnusualFlag accepts any int.
     */
    private int unusualFlag;//异常标识

    /**
     * Separate from the nested Data.id. Data's accessors read and write only their own field,
     * never this one.
     */
    private int id;//运单id

    /**
     * Kept as text next to the numeric planId. Nothing in the class keeps the two in step, so each
     * must be set on its own.
     */
    private String planNo;//运单号

    /**
     * A raw int code with no enum or range check, so setStatus stores any int. An unset instance
     * reads 0, which a caller cannot tell apart from a real code 0.
     */
    private int status;//运单状态

    private int origin;//来源

    /**
     * This number carries no unit. goodsWeightUnit holds the unit as text, and no method converts
     * between units.
     */
    private double goodsWeight;//货物重量
    /**
     * One of four capacity figures alongside takeCapacity, poundCapacity and unloadCapacity. Each
     * is stored independently and none is computed from another, so a gap between them is
     * preserved as given.
     */
    private double signCapacity;//签收容量
    private String unloadContacts;//卸货联系人
    private String unloadContactsTel;//卸货联系人电话
    private String loadContacts;//装货联系人
    private String loadContactsTel;//装货联系人电话
    private String vehicleNo;//车牌号
    private String consignorUname;//接收方名称
    private String driverName;//承运方名称
    /**
     * Only stored. No getter checks it, so getLoadAddr, getUnloadAddr and the detail getters
     * return their values whether it is true or false. toString also prints the addresses
     * regardless.
     */
    private boolean addrHide;//地址是否隐藏
    private String consignorTel;//接收方电话
    /**
     * Kept beside advanceAmount. The class never multiplies one by the other, so changing the
     * ratio leaves the amount as it was, and the reverse.
     */
    private double advanceRatio;
    private String loadAddr;//装货区县地址
    /**
     * An int key, while the consignor's name and phone are separate strings. No method looks one
     * up from the other.
     */
    private int consignorUid;//接收方uid
    private String loadProvince;
    private String loadCity;
    /**
     * Money figures here are binary doubles, so a value such as 0.1 + 0.2 reads back as
     * 0.30000000000000004. Totals built from these getters need rounding before display or exact
     * comparison.
     */
    private double brokerAmount;//经纪人运费收入
    /**
     * A long, like the other time fields. The class fixes no unit or time zone, and toString
     * prints the raw number.
     */
    private long takeTime;//提单时间
    private String driverTel;//承运方电话
    private double poundCapacity;//发货磅单容量
    private double signPrice;//签收单价
    private String unloadProvince;
    private double advanceAmount;//预付款
    private String contractName;
    private String loadDetail;//装货详细地址
    private String unloadCounty;//卸货区县地址
    /**
     * Paired with invoiceCname by name only. Setting the id does not update the name, and the same
     * holds for billingCid/billingCname and shipperCid/shipperCname.
     */
    private int invoiceCid;
    private double invoiceAmount;
    private String shipperTel;
    private String unloadDetail;//卸货详细地址
    private long createTime;
    private double takeCapacity;//提单容量
    private String shipperCname;//发货名称
    /**
     * Raw int code. brokerPayStatus is a separate field with its own accessors, so updating one
     * leaves the other unchanged.
     */
    private int payStatus;


    /**
     * Stored and printed only. No getter changes its result based on this value.
     */
    private int priceType;
    private double shipperPrice;//货主运费
    private String unloadCity;

    /**
     * Its accessors sit directly below it, but most other accessors are grouped later in no fixed
     * order, so find them by name rather than position.
     */
    private boolean confirm;

    /**
     * Boolean accessors use the is prefix, so JavaBeans-style tools see a property named confirm,
     * not isConfirm.
     */
    public boolean isConfirm() {
        return confirm;
    }

    /**
     * Like each setter in the class, this is a single assignment with no validation and no change
     * notification. The last call wins.
     */
    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
    }

    private int billingCid;

    /**
     * Stored independently of signPrice. The class applies no tax rate, so the two values are not
     * tied together.
     */
    private double signPriceTax;
    private int checkPay;
    private double totalAmount;
    private String orderNo;
    private String loadCounty;
    private String goodsWeightUnit;
    private int oilcardMode;

    /**
     * Printed by toString under the key oilDownTax. No method here reads it to adjust any amount.
     */
    private boolean oilDownTax;

    private int brokerPayStatus;
    /**
     * The name is used as it stands in the field, accessor pair and toString key. Code that maps
     * fields by name must match that exact spelling.
     */
    private int brokerRalriRelStatus;

    private double brokerOilAmount;
    private int vehicleId;
    /**
     * A plain flag. No method in the class acts on it.
     */
    private boolean autoApply;
    private boolean amountSplit;
    private double changeAmount;
    private int invoiceStatus;
    private boolean insuranceStatus;
    private int settleObj;
    private int contractId;
    private String invoiceCname;

    private String unloadAddr;
    private double insPrice;
    /**
     * Stored only. Nothing here filters, hides or clears an instance when this is true.
     */
    private boolean del;
    /**
     * Spelled oidcardRatio in the field, getter, setter and toString key. Name-based mapping must
     * use this exact spelling, not oilcardRatio.
     */
    private double oidcardRatio;
    private double finishAmount;
    /**
     * Raw int. The class gives no meaning to particular values.
     */
    private int historyFlag;
    private int proveStatus;
    private double brokerPrice;

    /**
     * Latitude and longitude are separate doubles with no range check. Because 0.0 is both the
     * default and a valid coordinate, an unset position cannot be told apart from one at 0,0.
     */
    private double unloadLon;
    private double shuntPrice;
    private double shipperPriceTax;
    private int pushMoneyStatus;

    /**
     * toString prints this field last and wraps it in single quotes, unlike the other numbers. A
     * fresh instance therefore logs unloadTime='0'.
     */
    private long unloadTime;
    /**
     * Only carried. Nothing in the class checks track data against it.
     */
    private boolean checkTrack;//是否校验轨迹
    private int shuntAmountStatus;
    private double oilcardAmount;
    /**
     * A boolean kept separate from the int pushStatus and pushMoneyStatus. Setting one never
     * changes the others.
     */
    private boolean pushResult;
    private int planId;
    private String goodsName;
    private boolean buyIns;
    private int pushStatus;//推送状态
    /**
     * A flag with no effect on any getter. changeAmount is stored apart from it.
     */
    private boolean adjust;
    private double unloadCapacity;
    private double allowAmount;
    /**
     * A long timestamp like takeTime, createTime and updateTime. No ordering between them is
     * enforced, so a later time may hold a smaller value.
     */
    private long orderTime;
    private int updateUid;
    private long updateTime;
    private double loadLat;
    private double insuranceAmount;//保险
    /**
     * Plain int, reached through getType and setType. No enum narrows the values.
     */
    private int type;
    private int receiveStatus;//轨迹接收状态
    private double mileage;
    private double loadLon;
    private int ralriRelStatus;
    private int serviceAlgo;
    private double serviceAmount;
    /**
     * Held as a single String. The class does not parse or split it.
     */
    private String takeDoc;//单据图片
    private double serviceRate;
    private int oilcardOpportunity;
    private double serviceDiscountAmount;
    /**
     * May be null on a fresh instance, and toString then prints routeName='null'.
     */
    private String routeName;
    private int serviceAmountStatus;
    private double shuntTotalAmount;
    private double unloadLat;
    private int createUid;
    private int shipperCid;
    /**
     * Stored beside insPrice and insuranceAmount. No method multiplies the rate to get either of
     * them.
     */
    private double insRate;

    /**
     * Returns the stored flag unchanged.
     */
    public boolean isAutoApply() {
        return autoApply;
    }

    public void setAutoApply(boolean autoApply) {
        this.autoApply = autoApply;
    }

    /**
     * An is-prefixed getter, so bean tools expose this as the property del.
     */
    public boolean isDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    /**
     * Returns the amount as stored, with no link to advanceRatio.
     */
    public double getAdvanceAmount() {
        return advanceAmount;
    }

    public void setAdvanceAmount(double advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public boolean isPushResult() {
        return pushResult;
    }

    public void setPushResult(boolean pushResult) {
        this.pushResult = pushResult;
    }

    public int getInvoiceCid() {
        return invoiceCid;
    }

    public void setInvoiceCid(int invoiceCid) {
        this.invoiceCid = invoiceCid;
    }

    public double getAllowAmount() {
        return allowAmount;
    }

    public void setAllowAmount(double allowAmount) {
        this.allowAmount = allowAmount;
    }

    public boolean isOilDownTax() {
        return oilDownTax;
    }

    public void setOilDownTax(boolean oilDownTax) {
        this.oilDownTax = oilDownTax;
    }

    public int getBillingCid() {
        return billingCid;
    }

    public void setBillingCid(int billingCid) {
        this.billingCid = billingCid;
    }

    /**
     * Reads billingCname, which is declared after these accessors. Java lets a method use a field
     * declared anywhere in its class.
     */
    public String getBillingCname() {
        return billingCname;
    }

    public void setBillingCname(String billingCname) {
        this.billingCname = billingCname;
    }

    /**
     * Declared here rather than with the other fields. Its position does not change its null
     * default or its place in toString.
     */
    private String billingCname;

    public double getAdvanceRatio() {
        return advanceRatio;
    }

    public void setAdvanceRatio(double advanceRatio) {
        this.advanceRatio = advanceRatio;
    }

    public double getInsRate() {
        return insRate;
    }

    public void setInsRate(double insRate) {
        this.insRate = insRate;
    }

    public double getFinishAmount() {
        return finishAmount;
    }

    public void setFinishAmount(double finishAmount) {
        this.finishAmount = finishAmount;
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

    public double getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(double serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    /**
     * Private and static, so it holds no reference to an outer instance and only this file can
     * name it. It carries one contact as name, telephone and id. For example, name A, telephone 1
     * and id 3 print as Data{name='A', telephone='1', id=3}.
     */
    private static class Data {
        private String name;
        private String telephone;

        /**
         * Resolves to Data's own id, declared below. A static nested class has no outer instance,
         * so it cannot reach the outer id here.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Defaults to 0. Like the other Data fields, it is changed only through its setter.
         */
        private int id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        /**
         * Wraps the strings in single quotes but leaves id bare. A null name prints as
         * name='null'.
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
     * Stores the list reference exactly as passed to setData, and getData returns that same
     * object. Changes made through either side are visible to the other.
     */
    private static class Signer {
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        /**
         * Delegates to the list's own toString, which for standard List types prints [a, b] using
         * each Data.toString. A null list prints Signer{data=null}.
         */
        @Override
        public String toString() {
            return "Signer{" +
                    "data=" + data +
                    '}';
        }
    }

    /**
     * Returns the county string as stored. It is never derived from unloadAddr.
     */
    public String getUnloadCounty() {
        return unloadCounty;
    }

    public void setUnloadCounty(String unloadCounty) {
        this.unloadCounty = unloadCounty;
    }

    /**
     * Returns the stored value. brokerPrice is not multiplied by any capacity to produce it.
     */
    public double getBrokerAmount() {
        return brokerAmount;
    }

    public void setBrokerAmount(double brokerAmount) {
        this.brokerAmount = brokerAmount;
    }

    public double getShipperPriceTax() {
        return shipperPriceTax;
    }

    public void setShipperPriceTax(double shipperPriceTax) {
        this.shipperPriceTax = shipperPriceTax;
    }

    public int getPushMoneyStatus() {
        return pushMoneyStatus;
    }

    public void setPushMoneyStatus(int pushMoneyStatus) {
        this.pushMoneyStatus = pushMoneyStatus;
    }

    public double getShuntPrice() {
        return shuntPrice;
    }

    public void setShuntPrice(double shuntPrice) {
        this.shuntPrice = shuntPrice;
    }

    public double getBrokerOilAmount() {
        return brokerOilAmount;
    }

    public void setBrokerOilAmount(double brokerOilAmount) {
        this.brokerOilAmount = brokerOilAmount;
    }

    /**
     * Kept independently of shuntPrice. The class does not compute a total from a price.
     */
    public double getShuntTotalAmount() {
        return shuntTotalAmount;
    }

    public void setShuntTotalAmount(double shuntTotalAmount) {
        this.shuntTotalAmount = shuntTotalAmount;
    }

    public int getShuntAmountStatus() {
        return shuntAmountStatus;
    }

    public void setShuntAmountStatus(int shuntAmountStatus) {
        this.shuntAmountStatus = shuntAmountStatus;
    }

    public int getServiceAmountStatus() {
        return serviceAmountStatus;
    }

    public void setServiceAmountStatus(int serviceAmountStatus) {
        this.serviceAmountStatus = serviceAmountStatus;
    }

    public boolean isAdjust() {
        return adjust;
    }

    public void setAdjust(boolean adjust) {
        this.adjust = adjust;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    /**
     * Returns 0 until setUnusualFlag is called.
     */
    public int getUnusualFlag() {
        return unusualFlag;
    }

    public void setUnusualFlag(int unusualFlag) {
        this.unusualFlag = unusualFlag;
    }

    /**
     * Concatenates each outer field into one line, mostly in alphabetical order. Strings are
     * wrapped in single quotes, and a null prints as null. A new instance starts
     * LoadEntity{addrHide=false, adjust=false, advanceAmount=0.0 and ends vehicleNo='null',
     * unloadTime='0'}. Names and phone numbers are included, so any log of this object records
     * them. A new field appears here only if a line is added by hand.
     */
    @Override
    public String toString() {
        // The label is a fixed literal, not getClass().getSimpleName(), so the printed prefix
        // stays the same whatever the class is called.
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
                ", unloadTime='"+unloadTime + '\'' +
                '}';
    }

    /**
     * One of four independent capacity getters. It performs no conversion and no fallback to
     * another capacity.
     */
    public double getUnloadCapacity() {
        return unloadCapacity;
    }

    public void setUnloadCapacity(double unloadCapacity) {
        this.unloadCapacity = unloadCapacity;
    }

    public double getSignCapacity() {
        return signCapacity;
    }

    public void setSignCapacity(double signCapacity) {
        this.signCapacity = signCapacity;
    }

    public String getUnloadContactsTel() {
        return unloadContactsTel;
    }

    public void setUnloadContactsTel(String unloadContactsTel) {
        this.unloadContactsTel = unloadContactsTel;
    }

    public String getUnloadContacts() {
        return unloadContacts;
    }

    public void setUnloadContacts(String unloadContacts) {
        this.unloadContacts = unloadContacts;
    }

    /**
     * Returns the raw long. Callers must know its unit, because nothing here formats it.
     */
    public long getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(long takeTime) {
        this.takeTime = takeTime;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public double getPoundCapacity() {
        return poundCapacity;
    }

    public void setPoundCapacity(double poundCapacity) {
        this.poundCapacity = poundCapacity;
    }

    public int getOilcardOpportunity() {
        return oilcardOpportunity;
    }

    public void setOilcardOpportunity(int oilcardOpportunity) {
        this.oilcardOpportunity = oilcardOpportunity;
    }

    public boolean isAmountSplit() {
        return amountSplit;
    }

    public void setAmountSplit(boolean amountSplit) {
        this.amountSplit = amountSplit;
    }

    public int getHistoryFlag() {
        return historyFlag;
    }

    public void setHistoryFlag(int historyFlag) {
        this.historyFlag = historyFlag;
    }

    /**
     * Accessors keep the oidcardRatio spelling, so the bean property name is oidcardRatio.
     */
    public double getOidcardRatio() {
        return oidcardRatio;
    }

    public void setOidcardRatio(double oidcardRatio) {
        this.oidcardRatio = oidcardRatio;
    }

    public boolean isBuyIns() {
        return buyIns;
    }

    public void setBuyIns(boolean buyIns) {
        this.buyIns = buyIns;
    }

    public double getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(double insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public double getBrokerPrice() {
        return brokerPrice;
    }

    public void setBrokerPrice(double brokerPrice) {
        this.brokerPrice = brokerPrice;
    }

    public double getSignPriceTax() {
        return signPriceTax;
    }

    public void setSignPriceTax(double signPriceTax) {
        this.signPriceTax = signPriceTax;
    }

    /**
     * The is-prefixed getter gives the bean property checkTrack.
     */
    public boolean isCheckTrack() {
        return checkTrack;
    }

    public void setCheckTrack(boolean checkTrack) {
        this.checkTrack = checkTrack;
    }

    public String getLoadAddr() {
        return loadAddr;
    }

    public void setLoadAddr(String loadAddr) {
        this.loadAddr = loadAddr;
    }

    public int getConsignorUid() {
        return consignorUid;
    }

    public void setConsignorUid(int consignorUid) {
        this.consignorUid = consignorUid;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getUnloadProvince() {
        return unloadProvince;
    }

    public void setUnloadProvince(String unloadProvince) {
        this.unloadProvince = unloadProvince;
    }

    public String getUnloadCity() {
        return unloadCity;
    }

    public void setUnloadCity(String unloadCity) {
        this.unloadCity = unloadCity;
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

    public String getConsignorUname() {
        return consignorUname;
    }

    public void setConsignorUname(String consignorUname) {
        this.consignorUname = consignorUname;
    }

    public double getSignPrice() {
        return signPrice;
    }

    public void setSignPrice(double signPrice) {
        this.signPrice = signPrice;
    }

    public double getTakeCapacity() {
        return takeCapacity;
    }

    public void setTakeCapacity(double takeCapacity) {
        this.takeCapacity = takeCapacity;
    }

    /**
     * Returns only the flag. The address getters do not consult it.
     */
    public boolean isAddrHide() {
        return addrHide;
    }

    public void setAddrHide(boolean addrHide) {
        this.addrHide = addrHide;
    }

    public String getConsignorTel() {
        return consignorTel;
    }

    public void setConsignorTel(String consignorTel) {
        this.consignorTel = consignorTel;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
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

    /**
     * Returns the outer id. The nested Data class keeps its own separate id.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getShipperPrice() {
        return shipperPrice;
    }

    public void setShipperPrice(double shipperPrice) {
        this.shipperPrice = shipperPrice;
    }

    public String getLoadCounty() {
        return loadCounty;
    }

    public void setLoadCounty(String loadCounty) {
        this.loadCounty = loadCounty;
    }

    /**
     * Returns the stored long. Only toString quotes this value; this getter does not.
     */
    public long getUnloadTime() {
        return unloadTime;
    }

    public void setUnloadTime(long unloadTime) {
        this.unloadTime = unloadTime;
    }

    public String getLoadDetail() {
        return loadDetail;
    }

    public void setLoadDetail(String loadDetail) {
        this.loadDetail = loadDetail;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public String getPlanNo() {
        return planNo;
    }

    public void setPlanNo(String planNo) {
        this.planNo = planNo;
    }

    public String getShipperTel() {
        return shipperTel;
    }

    public void setShipperTel(String shipperTel) {
        this.shipperTel = shipperTel;
    }

    public String getShipperCname() {
        return shipperCname;
    }

    public void setShipperCname(String shipperCname) {
        this.shipperCname = shipperCname;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(int invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    /**
     * Returns whatever int was last set, or 0 if none was.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUnloadAddr() {
        return unloadAddr;
    }

    public void setUnloadAddr(String unloadAddr) {
        this.unloadAddr = unloadAddr;
    }

    public boolean isInsuranceStatus() {
        return insuranceStatus;
    }

    public void setInsuranceStatus(boolean insuranceStatus) {
        this.insuranceStatus = insuranceStatus;
    }

    public String getInvoiceCname() {
        return invoiceCname;
    }

    public void setInvoiceCname(String invoiceCname) {
        this.invoiceCname = invoiceCname;
    }

    public int getCheckPay() {
        return checkPay;
    }

    public void setCheckPay(int checkPay) {
        this.checkPay = checkPay;
    }

    public String getTakeDoc() {
        return takeDoc;
    }

    public void setTakeDoc(String takeDoc) {
        this.takeDoc = takeDoc;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getUpdateUid() {
        return updateUid;
    }

    public void setUpdateUid(int updateUid) {
        this.updateUid = updateUid;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Stored as given. It is not a sum of the other amount fields, so it can disagree with them.
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public double getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(double changeAmount) {
        this.changeAmount = changeAmount;
    }

    public double getInsPrice() {
        return insPrice;
    }

    public void setInsPrice(double insPrice) {
        this.insPrice = insPrice;
    }

    public String getLoadProvince() {
        return loadProvince;
    }

    public void setLoadProvince(String loadProvince) {
        this.loadProvince = loadProvince;
    }

    public String getLoadCity() {
        return loadCity;
    }

    public void setLoadCity(String loadCity) {
        this.loadCity = loadCity;
    }

    /**
     * Returns long, the only id in the class wider than int. Its field is declared at the very end
     * of the class.
     */
    public long getDriverId() {
        return driverId;
    }

    /**
     * Takes a long, so an int argument widens implicitly. Copying the result into an int elsewhere
     * needs an explicit cast and can truncate large values.
     */
    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public int getBrokerRalriRelStatus() {
        return brokerRalriRelStatus;
    }

    public void setBrokerRalriRelStatus(int brokerRalriRelStatus) {
        this.brokerRalriRelStatus = brokerRalriRelStatus;
    }

    public int getBrokerPayStatus() {
        return brokerPayStatus;
    }

    public void setBrokerPayStatus(int brokerPayStatus) {
        this.brokerPayStatus = brokerPayStatus;
    }

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public int getCreateUid() {
        return createUid;
    }

    public void setCreateUid(int createUid) {
        this.createUid = createUid;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(double invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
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

    public int getRalriRelStatus() {
        return ralriRelStatus;
    }

    public void setRalriRelStatus(int ralriRelStatus) {
        this.ralriRelStatus = ralriRelStatus;
    }

    public double getOilcardAmount() {
        return oilcardAmount;
    }

    public void setOilcardAmount(double oilcardAmount) {
        this.oilcardAmount = oilcardAmount;
    }

    public int getOilcardMode() {
        return oilcardMode;
    }

    public void setOilcardMode(int oilcardMode) {
        this.oilcardMode = oilcardMode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getProveStatus() {
        return proveStatus;
    }

    public void setProveStatus(int proveStatus) {
        this.proveStatus = proveStatus;
    }

    /**
     * Raw int, separate from pushResult and pushMoneyStatus.
     */
    public int getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(int pushStatus) {
        this.pushStatus = pushStatus;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public int getServiceAlgo() {
        return serviceAlgo;
    }

    public void setServiceAlgo(int serviceAlgo) {
        this.serviceAlgo = serviceAlgo;
    }

    public double getServiceDiscountAmount() {
        return serviceDiscountAmount;
    }

    public void setServiceDiscountAmount(double serviceDiscountAmount) {
        this.serviceDiscountAmount = serviceDiscountAmount;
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

    public int getShipperCid() {
        return shipperCid;
    }

    public void setShipperCid(int shipperCid) {
        this.shipperCid = shipperCid;
    }

    /**
     * Plain int accessor with no mapping to names.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * An int vehicle key, kept apart from the vehicleNo string. No method links them.
     */
    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * Declared last, after every method. Java accepts this placement, and toString still prints it
     * between del and driverName.
     */
    private long driverId;

}
