package cn.privabex.trwuliu.driver.bean;

/**
 * 协商扣款
 */
public class NegotiatedDeductionEntity {
    private long id;
    private double amount;
    private OrderDTO orderDTO;
    private String orderNo;
    private int status;

    public long getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public OrderDTO getOrderDTO() {
        return orderDTO;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }

    public static class OrderDTO {
        private boolean addrHide;
        private double brokerAmount;
        private String brokerName;
        private double brokerPrice;
        private double estimateAmount;
        private String goodsName;
        private String goodsWeightUnit;
        private String loadAddr;
        private String loadDetail;
        private int origin;
        private double receivedAmount;
        private int settleObj;
        private String shipperCname;
        private double shipperPrice;
        private String shuntCompany;
        private int status;
        private String takeCapacity;
        private long takeTime;
        private double totalAmount;
        private int type;
        private String unloadAddr;
        private String unloadCapacity;
        private String unloadDetail;
        private long unloadTime;

        public boolean isAddrHide() {
            return addrHide;
        }

        public double getBrokerAmount() {
            return brokerAmount;
        }

        public String getBrokerName() {
            return brokerName;
        }

        public double getBrokerPrice() {
            return brokerPrice;
        }

        public double getEstimateAmount() {
            return estimateAmount;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsWeightUnit() {
            return goodsWeightUnit;
        }

        public String getLoadAddr() {
            return loadAddr;
        }

        public String getLoadDetail() {
            return loadDetail;
        }

        public int getOrigin() {
            return origin;
        }

        public double getReceivedAmount() {
            return receivedAmount;
        }

        public int getSettleObj() {
            return settleObj;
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

        public int getStatus() {
            return status;
        }

        public String getTakeCapacity() {
            return takeCapacity;
        }

        public long getTakeTime() {
            return takeTime;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public int getType() {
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

        public long getUnloadTime() {
            return unloadTime;
        }
    }
}
