package cn.privabex.trwuliu.driver.bean;

/**
 * 车辆状态
 */
public class VehicleStatusEntity {
    private boolean flag;
    private String id;
    private int status;
    private String vehicleNo;

    public boolean isFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }
}
