package cn.privabex.trwuliu.driver.bean;

/**
 * 预警运单
 */
public class ForeWarningOrderEntity {
    private String desc;
    private String orderNo;

    public String getDesc() {
        return desc;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
