package cn.privabex.trwuliu.driver.bean;

/**
 * 挂车信息
 */
public class VehicleHangInfoBean {
    private String vehicleLoad;
    private String vehicleNo;
    private String vehicleTonnage;

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleTonnage() {
        return vehicleTonnage;
    }
}
