/*
 * Pairs an integer result code with a list of ProvinceEntity items; the list is stored and
 * returned as given, so it may be null or shared with the caller.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class ProvinceAddressType {
    private int code;
    private List<ProvinceEntity> entity;

    public int getCode() {
        return this.code;
    }

    public List<ProvinceEntity> getEntity() {
        return this.entity;
    }

    public void setCode(int i) {
        this.code = i;
    }

    public void setEntity(List<ProvinceEntity> entity) {
        this.entity = entity;
    }
}
