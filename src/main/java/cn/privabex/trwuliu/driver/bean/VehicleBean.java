/*
 * Pairs an integer code with a VehicleListEntity payload through plain accessors; entity stays
 * null and code stays 0 until set.
 */
package cn.privabex.trwuliu.driver.bean;

public class VehicleBean {

    private int code;
    private VehicleListEntity entity;

    public int getCode() {
        return code;
    }

    public VehicleListEntity getEntity() {
        return entity;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEntity(VehicleListEntity entity) {
        this.entity = entity;
    }

}
