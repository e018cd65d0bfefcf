package cn.privabex.trwuliu.driver.bean;

/**
 * 加油订单查询结果
 */
public class HytQueryEntity {
    private double amountPrice;
    private long companyId;
    private String goodsName;
    private String hytOrderNo;
    private long id;
    private String paymentNo;
    private String stationName;

    public double getAmountPrice() {
        return amountPrice;
    }

    public long getCompanyId() {
        return companyId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getHytOrderNo() {
        return hytOrderNo;
    }

    public long getId() {
        return id;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public String getStationName() {
        return stationName;
    }
}
