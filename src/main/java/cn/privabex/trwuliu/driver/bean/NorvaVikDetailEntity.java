package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * 车辆补充资料详情
 */
public class NorvaVikDetailEntity {
    private List<Doc> docs;
    private String hangTransCard;
    private String hangVehicleNo;
    private String transCard;
    private String vehicleNo;
    private String vehicleType;

    public List<Doc> getDocs() {
        return docs;
    }

    public String getHangTransCard() {
        return hangTransCard;
    }

    public String getHangVehicleNo() {
        return hangVehicleNo;
    }

    public String getTransCard() {
        return transCard;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public static class Doc {
        private String doc;
        private String type;
        private String verifyMsg;
        private int verifyStatus;

        public String getDoc() {
            return doc;
        }

        public String getType() {
            return type;
        }

        public String getVerifyMsg() {
            return verifyMsg;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }
    }
}
