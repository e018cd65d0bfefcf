/*
 * Describes one card load as a record of String fields plus an int status and an int key, with
 * storage names declared through the TA annotations. Each stored field's TAColumn name equals its
 * field name, the serialVersionUID constant is marked TATransient, and auto is the primary key
 * with autoIncrement set. Instances are either built empty and then filled through the setters, or
 * built through the twelve-argument constructor, which sets every field except auto. Values are
 * read back through the getters.
 */
package com.garvimex.mobile.etcsdk.entity;

import com.lorvarix.util.db.annotation.TAColumn;
import com.lorvarix.util.db.annotation.TAPrimaryKey;
import com.lorvarix.util.db.annotation.TATransient;

import java.io.Serializable;

public class ObjEtcRecord implements Serializable {

    @TATransient
    private static final long serialVersionUID = -7860537373220945691L;
    /**
     * auto is package-private, unlike the other fields, and neither constructor assigns it, so it
     * stays 0 until setAuto is called or code in the same package writes it.
     */
    @TAPrimaryKey(autoIncrement = true)
    int auto;

    @TAColumn(name = "loadNo")
    private String loadNo;
    @TAColumn(name = "etcCode")
    private String etcCode;
    @TAColumn(name = "terminalNo")
    private String terminalNo;
    @TAColumn(name = "loadAmount")
    private String loadAmount;
    @TAColumn(name = "balanceBeforeLoad")
    private String balanceBeforeLoad;
    @TAColumn(name = "balance")
    private String balance;
    /**
     * status is the only int among the named columns, so an unset status reads 0 rather than null.
     */
    @TAColumn(name = "status")
    private int status;
    @TAColumn(name = "loadTime")
    private String loadTime;
    @TAColumn(name = "appKey")
    private String appKey;
    @TAColumn(name = "userId")
    private String userId;
    @TAColumn(name = "failReason")
    private String failReason;
    @TAColumn(name = "terminalType")
    private String terminalType;

    public ObjEtcRecord() {
    }

    public String getTerminalType() {
        return terminalType;
    }

    public int getAuto() {
        return auto;
    }

    public void setAuto(int auto) {
        this.auto = auto;
    }

    /**
     * @return the serialversionuid
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public void setLoadNo(String loadNo) {
        this.loadNo = loadNo;
    }

    public void setEtcCode(String etcCode) {
        this.etcCode = etcCode;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public void setLoadAmount(String loadAmount) {
        this.loadAmount = loadAmount;
    }

    public void setBalanceBeforeLoad(String balanceBeforeLoad) {
        this.balanceBeforeLoad = balanceBeforeLoad;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLoadTime(String loadTime) {
        this.loadTime = loadTime;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * Parameter order differs from field order: terminalType comes third here but is assigned
     * last. Eleven of the twelve parameters are Strings, so a misplaced argument still compiles.
     */
    public ObjEtcRecord(String loadNo, String etcCode, String terminalType, String terminalNo, String loadAmount,
            String balanceBeforeLoad, String balance, int status, String loadTime, String appKey, String userId,
            String failReason) {
        super();
        this.loadNo = loadNo;
        this.etcCode = etcCode;
        this.terminalNo = terminalNo;
        this.loadAmount = loadAmount;
        this.balanceBeforeLoad = balanceBeforeLoad;
        this.balance = balance;
        this.status = status;
        this.loadTime = loadTime;
        this.appKey = appKey;
        this.userId = userId;
        this.failReason = failReason;
        this.terminalType = terminalType;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getLoadNo() {
        return loadNo;
    }

    public String getEtcCode() {
        return etcCode;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public String getLoadAmount() {
        return loadAmount;
    }

    public String getBalanceBeforeLoad() {
        return balanceBeforeLoad;
    }

    public String getBalance() {
        return balance;
    }

    public int getStatus() {
        return status;
    }

    public String getLoadTime() {
        return loadTime;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        // Produces a bracketed list; for example, loadNo L1 gives a string beginning ObjEtcRecord
        // [loadNo=L1, etcCode=. A null field prints as null, and the list runs from loadNo to
        // failReason.
        return "ObjEtcRecord [loadNo=" + loadNo + ", etcCode=" + etcCode + ", terminalNo=" + terminalNo
                + ", loadAmount=" + loadAmount + ", balanceBeforeLoad=" + balanceBeforeLoad + ", balance=" + balance
                + ", status=" + status + ", loadTime=" + loadTime + ", appKey=" + appKey + ", userId=" + userId
                + ", failReason=" + failReason + "]";
    }

}
