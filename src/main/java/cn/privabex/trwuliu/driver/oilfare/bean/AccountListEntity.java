package cn.privabex.trwuliu.driver.oilfare.bean;

import java.util.List;

/**
 * 油卡充值账户列表返回
 */
public class AccountListEntity {
    public int code;
    public List<EntityBean> entity;

    public static class EntityBean {
        public String accountNo;
    }
}
