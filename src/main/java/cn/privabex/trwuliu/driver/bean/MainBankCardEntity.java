/*
 * Describes one bank card in a list and is Serializable. Most fields are public, so they can be
 * written directly or through setters. isChecked alone is private and is reached only through
 * getIsChecked and setIsChecked. No setter checks its value.
 */
package cn.privabex.trwuliu.driver.bean;

import java.io.Serializable;

/**
 * 银行卡列表实体类
 */
public class MainBankCardEntity implements Serializable {
    public String bankCardNo;//	String	银行卡号
    public String id;//	string	主键ID
    public String bankCardOwerName;//	string	持卡人姓名
    public String bankName;//	string	银行名称
    public String bindMessage;//	string	绑定信息
    /**
     * bindStatus is a raw int code with no mapping in this class; a new instance reads 0.
     */
    public int bindStatus;//	Integer	绑定状态
    /**
     * createTime is a String here, so this class does no numeric or date parsing of it.
     */
    public String createTime;//	string	创建时间
    public String bankIcon;//银行图标
    /**
     * mainCard and selfBank default to false until set.
     */
    public boolean mainCard;//是否为主卡
    public boolean selfBank;
    public String bankIdentityNo;

    /**
     * isChecked is an int, not a boolean; its values are not limited, and a new instance starts at
     * 0.
     */
    private int isChecked;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankCardOwerName() {
        return bankCardOwerName;
    }

    public String getBankIcon() {
        return bankIcon;
    }

    public String getBankIdentityNo() {
        return bankIdentityNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBindMessage() {
        return bindMessage;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public boolean isMainCard() {
        return mainCard;
    }

    public boolean isSelfBank() {
        return selfBank;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBankCardOwerName(String bankCardOwerName) {
        this.bankCardOwerName = bankCardOwerName;
    }

    public void setBankIcon(String bankIcon) {
        this.bankIcon = bankIcon;
    }

    public void setBankIdentityNo(String bankIdentityNo) {
        this.bankIdentityNo = bankIdentityNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBindMessage(String bindMessage) {
        this.bindMessage = bindMessage;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the int as given, for example 1 or 0; the parameter is named checked but goes
     * straight into isChecked.
     */
    public void setIsChecked(int checked) {
        isChecked = checked;
    }

    public void setMainCard(boolean mainCard) {
        this.mainCard = mainCard;
    }

    public void setSelfBank(boolean selfBank) {
        this.selfBank = selfBank;
    }
}
