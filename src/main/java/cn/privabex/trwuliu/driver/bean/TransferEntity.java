/*
 * Mirrors one transaction record: bank account details, a business serial number and type, the
 * company and party involved, the amount and tax amount, status and cancellation flags, and
 * creation, update and transaction times with their user ids. It only stores values, and statuses,
 * types and party types are raw ints whose meanings are not defined here. TransferReturn wraps one
 * instance together with a response code.
 */
package cn.privabex.trwuliu.driver.bean;

/**
 * 获取交易流水
 */

public class TransferEntity {
    /**
     * Bank account strings start null, and nothing here masks or formats the account number.
     */
    private String bankAccountName;
    private String bankAccountNo;
    private String bankName;
    /**
     * businessEnd can be read through both getBusinessEnd and isBusinessEnd, which return this
     * same field, so either accessor style gives one value.
     */
    private boolean businessEnd;
    private String businessSerialNo;
    /**
     * businessType, partyType and transactionStatus are plain ints that default to 0 when absent,
     * so a 0 may mean either unset or a real code.
     */
    private int businessType;
    private long companyId;
    /**
     * Create, update and transaction times are raw long values, stored and returned without
     * conversion.
     */
    private long createTime;
    private long createUid;
    private long id;
    private long partyId;
    private String partyName;
    private String partyPhone;
    private int partyType;
    private String remark;
    /**
     * The amount is kept as a String, so no rounding happens here and callers must parse it before
     * doing arithmetic; the tax amount further down is an int instead.
     */
    private String transactionAmount;
    /**
     * transactionCanceled also has both a get and an is accessor backed by this one field.
     */
    private boolean transactionCanceled;
    private int transactionStatus;
    private long transactionTime;
    private long updateTime;
    private int updateUid;
    /**
     * As an int, this field cannot hold a fractional tax value.
     */
    private int transactionTaxAmount;

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public boolean getBusinessEnd() {
        return businessEnd;
    }

    public String getBusinessSerialNo() {
        return businessSerialNo;
    }

    public int getBusinessType() {
        return businessType;
    }

    public long getCompanyId() {
        return companyId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getCreateUid() {
        return createUid;
    }

    public long getId() {
        return id;
    }

    public long getPartyId() {
        return partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getPartyPhone() {
        return partyPhone;
    }

    public int getPartyType() {
        return partyType;
    }

    public String getRemark() {
        return remark;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public boolean getTransactionCanceled() {
        return transactionCanceled;
    }

    public int getTransactionStatus() {
        return transactionStatus;
    }

    public int getTransactionTaxAmount() {
        return transactionTaxAmount;
    }

    public long getTransactionTime() {
        return transactionTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getUpdateUid() {
        return updateUid;
    }

    public boolean isBusinessEnd() {
        return businessEnd;
    }

    public boolean isTransactionCanceled() {
        return transactionCanceled;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBusinessEnd(boolean businessEnd) {
        this.businessEnd = businessEnd;
    }

    public void setBusinessSerialNo(String businessSerialNo) {
        this.businessSerialNo = businessSerialNo;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUid(long createUid) {
        this.createUid = createUid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPartyId(long partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyPhone(String partyPhone) {
        this.partyPhone = partyPhone;
    }

    public void setPartyType(int partyType) {
        this.partyType = partyType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setTransactionCanceled(boolean transactionCanceled) {
        this.transactionCanceled = transactionCanceled;
    }

    public void setTransactionStatus(int transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public void setTransactionTaxAmount(int transactionTaxAmount) {
        this.transactionTaxAmount = transactionTaxAmount;
    }

    public void setTransactionTime(long transactionTime) {
        this.transactionTime = transactionTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUid(int updateUid) {
        this.updateUid = updateUid;
    }

    /**
     * Prints every field except remark, so remark never appears in this output, while the bank
     * account number and party phone are printed in full.
     */
    @Override
    public String toString() {
        return "TransferEntity{" +
                "bankAccountName='" + bankAccountName + '\'' +
                ", bankAccountNo='" + bankAccountNo + '\'' +
                ", bankName='" + bankName + '\'' +
                ", businessEnd=" + businessEnd +
                ", businessSerialNo='" + businessSerialNo + '\'' +
                ", businessType=" + businessType +
                ", companyId=" + companyId +
                ", createTime=" + createTime +
                ", createUid=" + createUid +
                ", id=" + id +
                ", partyId=" + partyId +
                ", partyName='" + partyName + '\'' +
                ", partyPhone='" + partyPhone + '\'' +
                ", partyType=" + partyType +
                ", transactionAmount='" + transactionAmount + '\'' +
                ", transactionCanceled=" + transactionCanceled +
                ", transactionStatus=" + transactionStatus +
                ", transactionTaxAmount=" + transactionTaxAmount +
                ", transactionTime=" + transactionTime +
                ", updateTime=" + updateTime +
                ", updateUid=" + updateUid +
                '}';
    }
}
