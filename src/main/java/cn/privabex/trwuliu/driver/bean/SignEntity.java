/*
 * Wraps a single long entity value returned after signing an electronic contract; it is 0 until
 * set, and toString prints it.
 */
package cn.privabex.trwuliu.driver.bean;

/**
 *
 * 签订电子合同 返回
 */

public class SignEntity {
    private long entity;

    public long getEntity() {
        return entity;
    }

    public void setEntity(long entity) {
        this.entity = entity;
    }

    @Override
    public String toString() {
        return "SignEntity{" +
                "entity=" + entity +
                '}';
    }
}
