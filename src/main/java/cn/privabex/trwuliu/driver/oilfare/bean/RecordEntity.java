/*
 * Plain record of one transaction, with private fields and matching getter and setter pairs that
 * store and return values unchanged and do no validation. Unlike its sibling beans it does not
 * implement Serializable, so it cannot be passed where a Serializable is required.
 */
package cn.privabex.trwuliu.driver.oilfare.bean;

public class RecordEntity {

    private int bankType;
    private long companyId;
    private String companyName;
    private int consumeType;
    /**
     * createTime is a raw long; its unit and epoch are whatever the filler supplies, since no
     * conversion happens here.
     */
    private long createTime;
    /**
     * goodsAmount is kept as a String, so callers must parse it before doing arithmetic.
     */
    private String goodsAmount;
    private int goodsType;
    /**
     * oilCardId is an int while OilCardEntity.id is a long, so copying between them needs a
     * narrowing cast.
     */
    private int oilCardId;
    private String oilCardNo;
    private int transactionStatus;
    private int type;

    public int getBankType() {
        return bankType;
    }

    public void setBankType(int bankType) {
        this.bankType = bankType;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getConsumeType() {
        return consumeType;
    }

    public void setConsumeType(int consumeType) {
        this.consumeType = consumeType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public int getOilCardId() {
        return oilCardId;
    }

    public void setOilCardId(int oilCardId) {
        this.oilCardId = oilCardId;
    }

    public String getOilCardNo() {
        return oilCardNo;
    }

    public void setOilCardNo(String oilCardNo) {
        this.oilCardNo = oilCardNo;
    }

    public int getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(int transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }



}
