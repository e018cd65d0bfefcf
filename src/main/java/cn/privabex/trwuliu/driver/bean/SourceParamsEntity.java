/*
 * Gathers the fields submitted to sign an electronic contract: company name and id, the party's
 * id, type, phone, name and ID card, a contract path, content text and a sign time. Every field is
 * a plain mutable value set one by one before the object is used, and nothing is validated or
 * derived here.
 */
package cn.privabex.trwuliu.driver.bean;

/**
 *
 * 签订电子合同 提交
 */

public class SourceParamsEntity {
    /**
     * String fields start null and numeric ones start 0, so any field the caller does not set goes
     * out as null or 0.
     */
    private String companyName;
    private long companyId;
    private long partyId;
    private int partyType;
    private String partyTel;
    private String partyName;
    private String idcard;
    private String contractPath;
    private String content;
    private long signTime;


    public long getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getContent() {
        return content;
    }

    public String getContractPath() {
        return contractPath;
    }

    public String getIdcard() {
        return idcard;
    }

    public long getPartyId() {
        return partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getPartyTel() {
        return partyTel;
    }

    public int getPartyType() {
        return partyType;
    }

    public long getSignTime() {
        return signTime;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContractPath(String contractPath) {
        this.contractPath = contractPath;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setPartyId(long partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyTel(String partyTel) {
        this.partyTel = partyTel;
    }

    public void setPartyType(int partyType) {
        this.partyType = partyType;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    /**
     * Prints every field, including the party's phone and ID card number in full, so any output of
     * this method carries those values.
     */
    @Override
    public String toString() {
        return "SourceParamsEntity{" +
                "companyName='" + companyName + '\'' +
                ", companyId=" + companyId +
                ", partyId=" + partyId +
                ", partyType=" + partyType +
                ", partyTel='" + partyTel + '\'' +
                ", partyName='" + partyName + '\'' +
                ", idcard='" + idcard + '\'' +
                ", contractPath='" + contractPath + '\'' +
                ", content='" + content + '\'' +
                ", signTime=" + signTime +
                '}';
    }
}
