/*
 * Pairs an int `code` with a list of `AddressTypeEntity` items. No link between the two is
 * enforced, and the list stays null until it is set.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class AddressType {
    private int code;
    private List<AddressTypeEntity> entity;

    public int getCode() {
        return code;
    }

    public List<AddressTypeEntity> getEntity() {
        return entity;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEntity(List<AddressTypeEntity> entity) {
        this.entity = entity;
    }
}
