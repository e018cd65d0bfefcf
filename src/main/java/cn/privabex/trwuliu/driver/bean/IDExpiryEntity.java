/*
 * Wraps an int code and a list of IDExpiryReminderEntity items, both plain fields.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class IDExpiryEntity {
    private int code;
    private List<IDExpiryReminderEntity> entity;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<IDExpiryReminderEntity> getEntity() {
        return entity;
    }

    public void setEntity(List<IDExpiryReminderEntity> entity) {
        this.entity = entity;
    }

    /**
     * Concatenates the code and the list, so each element prints through its own toString, and an
     * unset list prints as null.
     */
    @Override
    public String toString() {
        return "IDExpiryEntity{" +
                "code=" + code +
                ", entity=" + entity +
                '}';
    }
}
