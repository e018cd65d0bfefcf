/*
 * Pairs an int status code with a list of GoodsEntity items; both are plain fields with no checks,
 * and entity stays null until set.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class GoodsResult {
    private int code;
    private List<GoodsEntity> entity;

    public void setCode(int code) {
        this.code = code;
    }

    public void setEntity(List<GoodsEntity> entity) {
        this.entity = entity;
    }

    public int getCode() {
        return code;
    }

    public List<GoodsEntity> getEntity() {
        return entity;
    }
}
