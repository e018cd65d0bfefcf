/*
 * Pairs an integer result code with a single ProvinceEntity through plain accessors, with no
 * checks on either field.
 */
package cn.privabex.trwuliu.driver.bean;

public class ProvinceBeanType {
    private int code;
    private ProvinceEntity entity;
    public int getCode() { return this.code; }

    public ProvinceEntity getEntity() { return this.entity; }

    public void setCode(int i) { this.code = i; }

    public void setEntity(ProvinceEntity provinceEntity) { this.entity = provinceEntity; }
}
