/*
 * Holds one deposit application: its amount, time, id, payment number, pay type and the remaining
 * frozen balance, all through plain getters and setters.
 */
package cn.privabex.trwuliu.driver.bean;

public class DepositApplyBean {
    private double applyAmount;//申请金额
    private long applyTime;//申请时间
    private long id;//申请id
    private String paymentNo;//交通银行账单号
    /**
     * payType is an unchecked int, so values other than 1 or 2 are stored as given and an unset
     * value reads as 0.
     */
    private int payType;//申请类型，1 交通押金充值  2 交通押金扣款
    private double remainFreezeAmount;//押金余额

    public double getApplyAmount() {
        return applyAmount;
    }

    public long getApplyTime() {
        return applyTime;
    }

    /**
     * This accessor pair is named bankPrepayNo but reads and writes the paymentNo field, so code
     * that needs paymentNo must call getBankPrepayNo.
     */
    public String getBankPrepayNo() {
        return paymentNo;
    }

    public long getId() {
        return id;
    }

    public int getPayType() {
        return payType;
    }

    public double getRemainFreezeAmount() {
        return remainFreezeAmount;
    }

    public void setApplyAmount(double applyAmount) {
        this.applyAmount = applyAmount;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setBankPrepayNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setRemainFreezeAmount(double remainFreezeAmount) {
        this.remainFreezeAmount = remainFreezeAmount;
    }
}
