/*
 * Pairs an int result code with one WaitingLoadOrdersEntity; the code is 0 and the entity null
 * until their setters run.
 */
package cn.privabex.trwuliu.driver.bean;

public class WaitingLoadNotifyEntity {
    private int code;
    private WaitingLoadOrdersEntity entity;

    public int getCode() {
        return code;
    }

    public WaitingLoadOrdersEntity getEntity() {
        return entity;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEntity(WaitingLoadOrdersEntity entity) {
        this.entity = entity;
    }
}
