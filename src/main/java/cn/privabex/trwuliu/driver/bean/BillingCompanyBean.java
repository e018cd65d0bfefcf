package cn.privabex.trwuliu.driver.bean;

/**
 * 开票公司
 */
public class BillingCompanyBean {
    private boolean oil;

    public boolean isOil() {
        return oil;
    }
}
