package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * 在途运单列表返回
 */
public class TransitListEntity {
    private String code;
    private List<TransitEntity> entity;

    public String getCode() {
        return code;
    }

    public List<TransitEntity> getEntity() {
        return entity;
    }
}
