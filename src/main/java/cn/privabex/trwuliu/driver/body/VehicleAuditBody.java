/*
 * Pairs a bind id with a vehicle id, both nullable Longs, set either through the two-argument
 * constructor or through setters after the empty one.
 */
package cn.privabex.trwuliu.driver.body;

public class VehicleAuditBody {
    private Long bindId;
    private Long vehicleId;

    public VehicleAuditBody() {
    }

    public Long getBindId() {
        return bindId;
    }

    public Long getVehicleId() {
        return vehicleId;
    }

    public void setBindId(Long bindId) {
        this.bindId = bindId;
    }

    public void setVehicleId(Long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public VehicleAuditBody(Long bindId, Long vehicleId) {
        this.bindId = bindId;
        this.vehicleId = vehicleId;
    }
}
