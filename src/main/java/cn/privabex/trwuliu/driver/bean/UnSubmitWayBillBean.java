package cn.privabex.trwuliu.driver.bean;

/**
 * 待提交的运单
 */
public class UnSubmitWayBillBean {
    private boolean addrHide;
    private String brokerName;
    private double brokerPrice;
    private String brokerTel;
    private int countByPlan;
    private OrderExtendEntity extend;
    private String goodsName;
    private String goodsWeightUnit;
    private String id;
    private String loadAddr;
    private String loadDetail;
    private String orderNo;
    private OrderPoundExtend orderPound;
    private String origin;
    private long planId;
    private String planNo;
    private String shipperCid;
    private String shipperCname;
    private double shipperPrice;
    private String shuntCompany;
    private String status;
    private String takeCapacity;
    private String takeDoc;
    private long takeTime;
    private String type;
    private String unloadAddr;
    private String unloadCapacity;
    private String unloadDetail;
    private String unloadDoc;
    private long unloadTime;

    public boolean isAddrHide() {
        return addrHide;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public double getBrokerPrice() {
        return brokerPrice;
    }

    public String getBrokerTel() {
        return brokerTel;
    }

    public int getCountByPlan() {
        return countByPlan;
    }

    public OrderExtendEntity getExtend() {
        return extend;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsWeightUnit() {
        return goodsWeightUnit;
    }

    public String getId() {
        return id;
    }

    public String getLoadAddr() {
        return loadAddr;
    }

    public String getLoadDetail() {
        return loadDetail;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public OrderPoundExtend getOrderPound() {
        return orderPound;
    }

    public String getOrigin() {
        return origin;
    }

    public long getPlanId() {
        return planId;
    }

    public String getPlanNo() {
        return planNo;
    }

    public String getShipperCid() {
        return shipperCid;
    }

    public String getShipperCname() {
        return shipperCname;
    }

    public double getShipperPrice() {
        return shipperPrice;
    }

    public String getShuntCompany() {
        return shuntCompany;
    }

    public String getStatus() {
        return status;
    }

    public String getTakeCapacity() {
        return takeCapacity;
    }

    public String getTakeDoc() {
        return takeDoc;
    }

    public long getTakeTime() {
        return takeTime;
    }

    public String getType() {
        return type;
    }

    public String getUnloadAddr() {
        return unloadAddr;
    }

    public String getUnloadCapacity() {
        return unloadCapacity;
    }

    public String getUnloadDetail() {
        return unloadDetail;
    }

    public String getUnloadDoc() {
        return unloadDoc;
    }

    public long getUnloadTime() {
        return unloadTime;
    }
}
