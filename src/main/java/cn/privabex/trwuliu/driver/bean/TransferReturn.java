/*
 * Wraps one TransferEntity with an int response code; each is set and read independently, and the
 * entity stays null until set.
 */
package cn.privabex.trwuliu.driver.bean;

public class TransferReturn {
    private int code;
    private TransferEntity entity;

    public int getCode() {
        return code;
    }

    public TransferEntity getEntity() {
        return entity;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEntity(TransferEntity entity) {
        this.entity = entity;
    }
}
