/*
 * Models one funds-detail record: bank account, the counterparty, amounts, status flags, audit
 * times and user ids. It is a plain mutable bean with no serialization of its own. Most accessors
 * just read or assign a field. getOilCardNo and getOppositeName are the exceptions: they replace a
 * null with an empty string and store it, so reading those two changes the object. toString builds
 * a debug string from most fields.
 */
package cn.privabex.trwuliu.driver.bean;

/**
 * 资金明细entity
 */

public class FundingDetailsEntity {

    private String bankAccountName;
    private String bankAccountNo;
    private String bankName;
    /**
     * Exposed through both isBusinessEnd and getBusinessEnd, which return the same value, so
     * renaming the field means updating both.
     */
    private boolean businessEnd;
    private String businessSerialNo;
    /**
     * Numeric codes are stored as given. Neither this field nor partyType, transactionStatus or
     * payType is mapped or range-checked in this class.
     */
    private int businessType;
    private long createTime;
    private long createUid;
    /**
     * A String, unlike the long ids around it, so comparisons must use equals rather than ==.
     */
    private String id;
    private long partyId;
    private String partyName;
    private String partyPhone;
    private int partyType;
    /**
     * Amounts, including transactionTaxAmount, are held as text. Any sum or comparison must parse
     * them first.
     */
    private String transactionAmount;
    private boolean transactionCanceled;
    private int transactionStatus;
    private String transactionTaxAmount;
    private long transactionTime;
    private long updateTime;
    private long updateUid;
    // 交易编号
    private String paymentNo;

    // 订单编号
    private String orderNo;

    // 能量卡号
    private String oilCardNo;

    // 对方名称
    private String oppositeName;

    //货主账户类型
    private String partyAccountType;
    /**
     * Starts as false and is reached through getInvalid and setInvalid rather than an isInvalid
     * accessor.
     */
    private boolean isInvalid;
    private String partyCompanyName;
    private long partyCompanyId;
    private int payType;
    private String goodsName;

    public boolean getInvalid() {
        return isInvalid;
    }

    /**
     * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setInvalid(Boolean invalid) {
        isInvalid = invalid;
    }

    public String getPartyAccountType() {
        return partyAccountType;
    }

    public void setPartyAccountType(String partyAccountType) {
        this.partyAccountType = partyAccountType;
    }

    public String getOilCardNo() {
        // The first read of a null card number stores "" in the field. After that, later reads and
        // toString show an empty value, and a missing number can no longer be told apart from an
        // empty one.
        if (oilCardNo == null) {
            oilCardNo = "";
        }
        return oilCardNo;
    }

    public void setOilCardNo(String oilCardNo) {
        this.oilCardNo = oilCardNo;
    }

    public String getOppositeName() {
        // Same null-to-empty replacement as getOilCardNo, also written back into the field.
        if (oppositeName == null) {
            oppositeName = "";
        }
        return oppositeName;
    }

    public void setOppositeName(String oppositeName) {
        this.oppositeName = oppositeName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public boolean isBusinessEnd() {
        return businessEnd;
    }

    public boolean getBusinessEnd() {
        return businessEnd;
    }

    public void setBusinessEnd(boolean businessEnd) {
        this.businessEnd = businessEnd;
    }

    public String getBusinessSerialNo() {
        return businessSerialNo;
    }

    public void setBusinessSerialNo(String businessSerialNo) {
        this.businessSerialNo = businessSerialNo;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getPartyId() {
        return partyId;
    }

    public void setPartyId(long partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyPhone() {
        return partyPhone;
    }

    public void setPartyPhone(String partyPhone) {
        this.partyPhone = partyPhone;
    }

    public int getPartyType() {
        return partyType;
    }

    public void setPartyType(int partyType) {
        this.partyType = partyType;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public boolean isTransactionCanceled() {
        return transactionCanceled;
    }

    /**
     * Returns the same flag as isTransactionCanceled, so the two accessors always agree.
     */
    public boolean getTransactionCanceled() {
        return transactionCanceled;
    }

    public void setTransactionCanceled(boolean transactionCanceled) {
        this.transactionCanceled = transactionCanceled;
    }

    public int getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(int transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getTransactionTaxAmount() {
        return transactionTaxAmount;
    }

    public void setTransactionTaxAmount(String transactionTaxAmount) {
        this.transactionTaxAmount = transactionTaxAmount;
    }

    public long getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(long transactionTime) {
        this.transactionTime = transactionTime;
    }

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

    public String getPartyCompanyName() {
        return partyCompanyName;
    }

    public void setPartyCompanyName(String partyCompanyName) {
        this.partyCompanyName = partyCompanyName;
    }

    public long getPartyCompanyId() {
        return partyCompanyId;
    }

    public void setPartyCompanyId(long partyCompanyId) {
        this.partyCompanyId = partyCompanyId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so oilCardNo and oppositeName print as null unless their
        // getters have already run. Printing stops at partyAccountType: isInvalid,
        // partyCompanyName, partyCompanyId, payType and goodsName are not included. The leading
        // label comes from the literal, not from the class name.
        return "FlowListBean{" +
                "bankAccountName='" + bankAccountName + '\'' +
                ", bankAccountNo='" + bankAccountNo + '\'' +
                ", bankName='" + bankName + '\'' +
                ", businessEnd=" + businessEnd +
                ", businessSerialNo='" + businessSerialNo + '\'' +
                ", businessType=" + businessType +
                ", createTime=" + createTime +
                ", createUid=" + createUid +
                ", id='" + id + '\'' +
                ", partyId=" + partyId +
                ", partyName='" + partyName + '\'' +
                ", partyPhone='" + partyPhone + '\'' +
                ", partyType=" + partyType +
                ", transactionAmount='" + transactionAmount + '\'' +
                ", transactionCanceled=" + transactionCanceled +
                ", transactionStatus=" + transactionStatus +
                ", transactionTaxAmount='" + transactionTaxAmount + '\'' +
                ", transactionTime=" + transactionTime +
                ", updateTime=" + updateTime +
                ", updateUid=" + updateUid +
                ", paymentNo='" + paymentNo + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", oilCardNo='" + oilCardNo + '\'' +
                ", oppositeName='" + oppositeName + '\'' +
                ", partyAccountType='" + partyAccountType + '\'' +
                '}';
    }
}
