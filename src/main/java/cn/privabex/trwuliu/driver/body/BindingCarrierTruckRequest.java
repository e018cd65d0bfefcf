package cn.privabex.trwuliu.driver.body;

import java.util.List;

/**
 * 绑定承运车辆
 */
public class BindingCarrierTruckRequest {
    private List<Docs> docs;
    private long id;
    private long secondDriverId;
    private String secondDriverName;
    private String secondDriverTel;
    private long secondVehicleId;
    private String secondVehicleNo;
    private Long vehicleId;
    private String vehicleNo;

    public void setDocs(List<Docs> docs) {
        this.docs = docs;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSecondDriverId(long secondDriverId) {
        this.secondDriverId = secondDriverId;
    }

    public void setSecondDriverName(String secondDriverName) {
        this.secondDriverName = secondDriverName;
    }

    public void setSecondDriverTel(String secondDriverTel) {
        this.secondDriverTel = secondDriverTel;
    }

    public void setSecondVehicleId(long secondVehicleId) {
        this.secondVehicleId = secondVehicleId;
    }

    public void setSecondVehicleNo(String secondVehicleNo) {
        this.secondVehicleNo = secondVehicleNo;
    }

    public void setVehicleId(Long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public static class Docs {
        private String doc;
        private int type;

        public Docs(int type, String doc) {
            this.type = type;
            this.doc = doc;
        }
    }
}
