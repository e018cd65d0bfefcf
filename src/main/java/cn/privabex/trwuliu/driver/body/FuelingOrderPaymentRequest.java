package cn.privabex.trwuliu.driver.body;

import java.util.ArrayList;

/**
 * 加油订单支付
 */
public class FuelingOrderPaymentRequest {
    private String amount;
    private int bankType;
    private long companyId;
    private String currentPrice;
    private String goodsId;
    private String goodsNum;
    private double lat;
    private double lon;
    private String outSerialNo;
    private String payPassword;
    private String stationId;
    private ArrayList<OilWriteOffOrderDTO> writeOffOrders;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBankType(int bankType) {
        this.bankType = bankType;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setOutSerialNo(String outSerialNo) {
        this.outSerialNo = outSerialNo;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setWriteOffOrders(ArrayList<OilWriteOffOrderDTO> writeOffOrders) {
        this.writeOffOrders = writeOffOrders;
    }
}
