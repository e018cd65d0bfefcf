package cn.privabex.trwuliu.driver.bean;

/**
 * 是否已签合同
 */
public class CheckContractBean {
    private boolean entity;

    public boolean isEntity() {
        return entity;
    }
}
