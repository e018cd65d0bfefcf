package com.garvimex.mobile.etcsdk.entity;

import com.lorvarix.util.db.annotation.TAColumn;
import com.lorvarix.util.db.annotation.TAPrimaryKey;

/**
 * 本地保存的历史发票抬头, 按用户 uid 区分
 */
public class InvoiceHead {
    @TAPrimaryKey(autoIncrement = true)
    int auto;

    @TAColumn(name = "name")
    private String name;
    @TAColumn(name = "uid")
    private String uid;

    public InvoiceHead() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
