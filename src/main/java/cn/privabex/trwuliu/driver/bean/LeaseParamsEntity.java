/*
 * Collects the values for one lease record: a company name, party B and party C identities, goods
 * name, capacity and weight unit, load and unload addresses with contacts, and five long
 * timestamps. Fields are set and read one at a time and nothing ties them together; for example,
 * planStartTime is never compared with planEndTime. toString prints every field, with strings in
 * single quotes and numbers bare.
 */
package cn.privabex.trwuliu.driver.bean;

public class LeaseParamsEntity {
    private String companyName;
    private String partyBName;
    private String partyBCreditCode;
    private String partyBLegalName;
    private String partyBIdcard;
    private String partyCName;
    private String partyCTel;
    private String partyCIdcard;
    /**
     * takeCapacity is the only double field and is stored with no rounding; goodsWeightUnit is a
     * separate string, and this class never joins the two.
     */
    private double takeCapacity;
    private String goodsName;
    private String goodsWeightUnit;
    private String loadAddr;
    private String unloadAddr;
    private String loadContacts;
    private String loadContactsTel;
    private String unloadContacts;
    private String unloadContactsTel;
    /**
     * The five times are plain longs with no unit stated in the code; a time that was never set
     * reads 0, which cannot be told apart from a real 0.
     */
    private long planCreateTime;
    private long planStartTime;
    private long planEndTime;
    private long orderCreateTime;
    private long signTime;

    public String getCompanyName() {
        return companyName;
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

    public String getLoadContacts() {
        return loadContacts;
    }

    public String getLoadContactsTel() {
        return loadContactsTel;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public String getPartyBCreditCode() {
        return partyBCreditCode;
    }

    public String getPartyBIdcard() {
        return partyBIdcard;
    }

    public String getPartyBLegalName() {
        return partyBLegalName;
    }

    public String getPartyBName() {
        return partyBName;
    }

    public String getPartyCIdcard() {
        return partyCIdcard;
    }

    public String getPartyCName() {
        return partyCName;
    }

    public String getPartyCTel() {
        return partyCTel;
    }

    public long getPlanCreateTime() {
        return planCreateTime;
    }

    public long getPlanEndTime() {
        return planEndTime;
    }

    public long getPlanStartTime() {
        return planStartTime;
    }

    public long getSignTime() {
        return signTime;
    }

    /**
     * Returns the stored double exactly, so 12.5 comes back as 12.5 and an unset value as 0.0.
     */
    public double getTakeCapacity() {
        return takeCapacity;
    }

    public String getUnloadAddr() {
        return unloadAddr;
    }

    public String getUnloadContacts() {
        return unloadContacts;
    }

    public String getUnloadContactsTel() {
        return unloadContactsTel;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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

    public void setLoadContacts(String loadContacts) {
        this.loadContacts = loadContacts;
    }

    public void setLoadContactsTel(String loadContactsTel) {
        this.loadContactsTel = loadContactsTel;
    }

    public void setOrderCreateTime(long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public void setPartyBCreditCode(String partyBCreditCode) {
        this.partyBCreditCode = partyBCreditCode;
    }

    public void setPartyBIdcard(String partyBIdcard) {
        this.partyBIdcard = partyBIdcard;
    }

    public void setPartyBLegalName(String partyBLegalName) {
        this.partyBLegalName = partyBLegalName;
    }

    public void setPartyBName(String partyBName) {
        this.partyBName = partyBName;
    }

    public void setPartyCIdcard(String partyCIdcard) {
        this.partyCIdcard = partyCIdcard;
    }

    public void setPartyCName(String partyCName) {
        this.partyCName = partyCName;
    }

    public void setPartyCTel(String partyCTel) {
        this.partyCTel = partyCTel;
    }

    public void setPlanCreateTime(long planCreateTime) {
        this.planCreateTime = planCreateTime;
    }

    public void setPlanEndTime(long planEndTime) {
        this.planEndTime = planEndTime;
    }

    public void setPlanStartTime(long planStartTime) {
        this.planStartTime = planStartTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    /**
     * Accepts any double, including negative values or NaN, without checking.
     */
    public void setTakeCapacity(double takeCapacity) {
        this.takeCapacity = takeCapacity;
    }

    public void setUnloadAddr(String unloadAddr) {
        this.unloadAddr = unloadAddr;
    }

    public void setUnloadContacts(String unloadContacts) {
        this.unloadContacts = unloadContacts;
    }

    public void setUnloadContactsTel(String unloadContactsTel) {
        this.unloadContactsTel = unloadContactsTel;
    }

    /**
     * Builds a one-line text of all 22 fields in declaration order, including the idcard and tel
     * fields as stored.
     */
    @Override
    public String toString() {
        // String concatenation turns null into the text null. With only companyName set to "A",
        // the output begins LeaseParamsEntity{companyName='A', partyBName='null', and the numeric
        // fields show 0.0 or 0.
        return "LeaseParamsEntity{" +
                "companyName='" + companyName + '\'' +
                ", partyBName='" + partyBName + '\'' +
                ", partyBCreditCode='" + partyBCreditCode + '\'' +
                ", partyBLegalName='" + partyBLegalName + '\'' +
                ", partyBIdcard='" + partyBIdcard + '\'' +
                ", partyCName='" + partyCName + '\'' +
                ", partyCTel='" + partyCTel + '\'' +
                ", partyCIdcard='" + partyCIdcard + '\'' +
                ", takeCapacity=" + takeCapacity +
                ", goodsName='" + goodsName + '\'' +
                ", goodsWeightUnit='" + goodsWeightUnit + '\'' +
                ", loadAddr='" + loadAddr + '\'' +
                ", unloadAddr='" + unloadAddr + '\'' +
                ", loadContacts='" + loadContacts + '\'' +
                ", loadContactsTel='" + loadContactsTel + '\'' +
                ", unloadContacts='" + unloadContacts + '\'' +
                ", unloadContactsTel='" + unloadContactsTel + '\'' +
                ", planCreateTime=" + planCreateTime +
                ", planStartTime=" + planStartTime +
                ", planEndTime=" + planEndTime +
                ", orderCreateTime=" + orderCreateTime +
                ", signTime=" + signTime +
                '}';
    }
}
