package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * 车辆证件
 */
public class VehicleDocs {
    private List<DocList> docList;
    private boolean intrans;
    private long vehicleId;
    private String vehicleNo;
    private int verifyStatus;

    public List<DocList> getDocList() {
        return docList;
    }

    public boolean isIntrans() {
        return intrans;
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
}
