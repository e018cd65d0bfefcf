package cn.privabex.trwuliu.driver.bean;

/**
 * 运单任务
 */
public class WaybillTaskEntity {
    private long id;
    private Order orderDTO;
    private boolean select;
    private int typeId;

    public long getId() {
        return id;
    }

    public Order getOrderDTO() {
        return orderDTO;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public static class Order {
        private boolean addrHide;
        private double brokerAmount;
        private String brokerName;
        private double brokerPrice;
        private double estimateAmount;
        private String goodsName;
        private String goodsWeightUnit;
        private String loadAddr;
        private String loadDetail;
        private String orderNo;
        private int origin;
        private double receivedAmount;
        private int settleObj;
        private String shipperCname;
        private double shipperPrice;
        private String shuntCompany;
        private int status;
        private String takeCapacity;
        private long takeTime;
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

        public String getOrderNo() {
            return orderNo;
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
