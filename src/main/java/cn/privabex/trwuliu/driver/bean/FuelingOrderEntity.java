package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * 加油订单预览
 */
public class FuelingOrderEntity {
    private Double discountAmount;
    private String goodsName;
    private String goodsNum;
    private String offerPrice;
    private double realPayAmount;
    private String stationName;
    private double subsidyAmount;
    private String unit;
    private String vehicleNo;
    private List<WriteOffOrderBean> writeOffOrders;

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public double getRealPayAmount() {
        return realPayAmount;
    }

    public String getStationName() {
        return stationName;
    }

    public double getSubsidyAmount() {
        return subsidyAmount;
    }

    public String getUnit() {
        return unit;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public List<WriteOffOrderBean> getWriteOffOrders() {
        return writeOffOrders;
    }

    public static class WriteOffOrderBean {
        private Double discountAmount;
        private String loadAddr;
        private double oilcardAmount;
        private long orderId;
        private String orderNo;
        private long shipperCid;
        private String shipperCname;
        private String takeTime;
        private String unloadAddr;
        private String vehicleNo;
        private Double writeOffAmount;

        public Double getDiscountAmount() {
            return discountAmount;
        }

        public String getLoadAddr() {
            return loadAddr;
        }

        public double getOilcardAmount() {
            return oilcardAmount;
        }

        public long getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public long getShipperCid() {
            return shipperCid;
        }

        public String getShipperCname() {
            return shipperCname;
        }

        public String getTakeTime() {
            return takeTime;
        }

        public String getUnloadAddr() {
            return unloadAddr;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public Double getWriteOffAmount() {
            return writeOffAmount;
        }
    }
}
