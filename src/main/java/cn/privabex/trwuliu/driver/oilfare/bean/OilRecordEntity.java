/*
 * Serializable wrapper that pairs an integer code with a RecordBean entity, using private fields
 * and plain getters and setters that store values unchecked.
 */
package cn.privabex.trwuliu.driver.oilfare.bean;

import java.io.Serializable;

public class OilRecordEntity implements Serializable {

    private int code;
    private RecordBean entity;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public RecordBean getEntity() {
        return entity;
    }

    public void setEntity(RecordBean entity) {
        this.entity = entity;
    }

}
