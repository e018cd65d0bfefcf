/*
 * Wraps an order list response: an integer code next to the WayBillEntities payload. The payload
 * stays null until setEntity is called.
 */
package cn.privabex.trwuliu.driver.bean;

/**
 * 订单列表外层类
 */
public class WayBillReturn {

    private int code;
    private WayBillEntities entity;

    public int getCode() {
        return code;
    }

    public WayBillEntities getEntity() {
        return entity;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEntity(WayBillEntities entity) {
        this.entity = entity;
    }
}
