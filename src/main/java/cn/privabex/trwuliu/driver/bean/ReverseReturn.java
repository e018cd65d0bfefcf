/*
 * Pairs an integer result code with one ReverseBean; both are stored and returned unchanged, so
 * the entity can be null.
 */
package cn.privabex.trwuliu.driver.bean;

public class ReverseReturn {
    private int code;
    private ReverseBean entity;

    public int getCode() {
        return this.code;
    }

    public ReverseBean getEntity() {
        return this.entity;
    }

    public void setCode(int i) {
        this.code = i;
    }

    public void setEntity(ReverseBean reverseBean) {
        this.entity = reverseBean;
    }
}
