package cn.privabex.trwuliu.driver.body;

import java.util.List;

/**
 * 车辆保险资料
 */
public class VehicleInsuredRequest {
    private long id;
    private List<String> vehicleInsDocs;

    public void setId(long id) {
        this.id = id;
    }

    public void setVehicleInsDocs(List<String> vehicleInsDocs) {
        this.vehicleInsDocs = vehicleInsDocs;
    }
}
