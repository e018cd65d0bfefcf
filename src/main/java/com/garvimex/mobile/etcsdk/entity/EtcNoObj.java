package com.garvimex.mobile.etcsdk.entity;

import com.lorvarix.util.db.annotation.TAColumn;
import com.lorvarix.util.db.annotation.TAPrimaryKey;

/**
 * 本地保存的历史 ETC 卡号 (卡号、车牌、持卡人), 按用户 uid 区分
 */
public class EtcNoObj {
    @TAPrimaryKey(autoIncrement = true)
    int auto;

    @TAColumn(name = "etcno")
    private String etcNo;
    @TAColumn(name = "etccardno")
    private String etcCardNo;
    @TAColumn(name = "name")
    private String name;
    @TAColumn(name = "uid")
    private String uid;

    public EtcNoObj() {
    }

    public EtcNoObj(String etcNo, String etcCardNo, String name, String uid) {
        this.etcNo = etcNo;
        this.etcCardNo = etcCardNo;
        this.name = name;
        this.uid = uid;
    }

    public String getEtcNo() {
        return etcNo;
    }

    public String getEtcCardNo() {
        return etcCardNo;
    }

    public String getName() {
        return name;
    }
}
