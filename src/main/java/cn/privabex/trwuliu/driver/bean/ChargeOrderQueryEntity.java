package cn.privabex.trwuliu.driver.bean;

/**
 * 充电订单查询结果
 */
public class ChargeOrderQueryEntity {
    private ChargeOrderEntity chargeOrder;
    private long companyId;

    public ChargeOrderEntity getChargeOrder() {
        return chargeOrder;
    }

    public long getCompanyId() {
        return companyId;
    }
}
