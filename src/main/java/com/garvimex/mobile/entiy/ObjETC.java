package com.garvimex.mobile.entiy;

import java.io.Serializable;

/**
 * 用户绑定的ETC卡：卡号、车牌、持卡人、备注、是否默认卡和验证状态（1已验证，0未验证）
 */
public class ObjETC implements Serializable {
    private String etcCode = "";
    private String plateNum = "";
    private String name = "";
    private String note = "";
    private boolean isDefault;
    private int verifyState;

    public ObjETC() {
    }

    public ObjETC(String etcCode, String plateNum, String name, String note, boolean isDefault) {
        this.etcCode = etcCode;
        this.plateNum = plateNum;
        this.name = name;
        this.note = note;
        this.isDefault = isDefault;
    }

    public String getetcCode() {
        return etcCode;
    }

    public void setetcCode(String etcCode) {
        this.etcCode = etcCode;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public int getVerifyState() {
        return verifyState;
    }

    public void setVerifyState(int verifyState) {
        this.verifyState = verifyState;
    }
}
