package cn.privabex.trwuliu.driver.bean;

/**
 * 待支付的加油订单
 */
public class WaitPayOrder {
    private double goodsAmount;
    private String goodsName;
    private long id;
    private String outSerialNo;
    private String stationId;
    private String stationName;
    private String supplierCode;
    private String supplierName;

    public double getGoodsAmount() {
        return goodsAmount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public long getId() {
        return id;
    }

    public String getOutSerialNo() {
        return outSerialNo;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getSupplierName() {
        return supplierName;
    }
}
