package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * 承运车辆（主挂车和司机）信息
 */
public class CarrierTruckEntity {
    private List<Docs> docs;
    private String driverName;
    private String driverTel;
    private long id;
    private long secondDriverId;
    private String secondDriverName;
    private String secondDriverTel;
    private long secondVehicleId;
    private String secondVehicleNo;
    private long vehicleId;
    private String vehicleNo;
    private int verifyStatus;

    public List<Docs> getDocs() {
        return docs;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public long getId() {
        return id;
    }

    public long getSecondDriverId() {
        return secondDriverId;
    }

    public String getSecondDriverName() {
        return secondDriverName;
    }

    public String getSecondDriverTel() {
        return secondDriverTel;
    }

    public long getSecondVehicleId() {
        return secondVehicleId;
    }

    public String getSecondVehicleNo() {
        return secondVehicleNo;
    }

    public long getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public static class Docs {
        private String doc;
        private int type;
        private String verifyMsg;
        private int verifyStatus;

        public String getDoc() {
            return doc;
        }

        public int getType() {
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
