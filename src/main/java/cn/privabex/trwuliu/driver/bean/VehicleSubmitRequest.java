/*
 * Wraps a single vehicle id; the constructor requires the id, so the field's 0 initializer is
 * always overwritten.
 */
package cn.privabex.trwuliu.driver.bean;

public class VehicleSubmitRequest {

    private long vehicleId = 0;//车辆id

    public VehicleSubmitRequest(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public long getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }
}
