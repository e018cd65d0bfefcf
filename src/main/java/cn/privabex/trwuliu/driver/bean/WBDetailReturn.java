/*
 * Pairs an int result code with one WBDetailBean entity. Because it implements Serializable, a
 * non-null entity must itself be serializable for the whole object to serialize.
 */
package cn.privabex.trwuliu.driver.bean;

import java.io.Serializable;

/**
 * 货运项目运单详情返回实体类
 */
public class WBDetailReturn implements Serializable{
    private int code;
    private WBDetailBean entity;

    public int getCode() {
        return code;
    }

    public WBDetailBean getEntity() {
        return entity;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEntity(WBDetailBean entity) {
        this.entity = entity;
    }
}
