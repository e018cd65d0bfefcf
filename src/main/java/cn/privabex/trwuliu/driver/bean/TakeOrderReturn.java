/*
 * Pairs an int code with a TakeOrderEntityReturn entity through plain accessors; unset, they read
 * 0 and null.
 */
package cn.privabex.trwuliu.driver.bean;

public class TakeOrderReturn {
    private int code;
    private TakeOrderEntityReturn entity;

    public int getCode() {
        return code;
    }

    public TakeOrderEntityReturn getEntity() {
        return entity;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEntity(TakeOrderEntityReturn entity) {
        this.entity = entity;
    }
}
