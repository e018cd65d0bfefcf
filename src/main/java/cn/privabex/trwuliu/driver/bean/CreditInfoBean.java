/*
 * Holds credit and account details: whitelist flag and status, account status, an amount, the
 * bound bank card, the review outcome and the push result. Each value is exposed through a plain
 * getter and setter.
 */
package cn.privabex.trwuliu.driver.bean;

public class CreditInfoBean {

    /**
     * Primitive fields default to false or 0 when never set, whereas isCreditUnpass and
     * whiteListStatus are boxed and stay null.
     */
    private boolean inWhiteList;
    private int accountStatus;
    private double amount;
    private String bindCardNo;//绑定的银行卡号
    private String bindCardBankName;
    private String bindCardBankDesc;
    /**
     * getCreditUnpass returns a Boolean that may be null, so assigning it straight to a boolean or
     * testing it in an if throws NullPointerException; Boolean.TRUE.equals handles the null case.
     */
    private Boolean isCreditUnpass;//审核未通过的状态码(如果为true，则是审核未通过)
    private String errMessage; //审核未通过的信息，为空则是审核通过
    private String remark; //"remark": "数据的备注信息，目前只有身份信息同步到平台返回的信息会有"
    /**
     * getWhiteListStatus likewise returns a possibly null Integer, so unboxing it with no status
     * set throws, for example in a switch or in an == test against an int.
     */
    private Integer whiteListStatus; //4:成功 8:失败 10:同步中 transportIssueWhiteListDetailResp->whiteListStatus:3 在交行白名单中
    private boolean identifyPushSuccess;


    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getBindCardBankDesc() {
        return bindCardBankDesc;
    }

    public void setBindCardBankDesc(String bindCardBankDesc) {
        this.bindCardBankDesc = bindCardBankDesc;
    }

    public String getBindCardBankName() {
        return bindCardBankName;
    }

    public void setBindCardBankName(String bindCardBankName) {
        this.bindCardBankName = bindCardBankName;
    }

    public String getBindCardNo() {
        return bindCardNo;
    }

    public void setBindCardNo(String bindCardNo) {
        this.bindCardNo = bindCardNo;
    }

    public boolean isInWhiteList() {
        return inWhiteList;
    }

    public void setInWhiteList(boolean inWhiteList) {
        this.inWhiteList = inWhiteList;
    }

    /**
     * This accessor pair drops the is prefix of the field and exposes it as creditUnpass.
     */
    public Boolean getCreditUnpass() {
        return isCreditUnpass;
    }

    public void setCreditUnpass(Boolean creditUnpass) {
        isCreditUnpass = creditUnpass;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getWhiteListStatus() {
        return whiteListStatus;
    }

    public void setWhiteListStatus(Integer whiteListStatus) {
        this.whiteListStatus = whiteListStatus;
    }

    public boolean isIdentifyPushSuccess() {
        return identifyPushSuccess;
    }

    public void setIdentifyPushSuccess(boolean identifyPushSuccess) {
        this.identifyPushSuccess = identifyPushSuccess;
    }
}
