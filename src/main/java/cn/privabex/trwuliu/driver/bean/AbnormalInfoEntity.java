/*
 * Groups two lists returned together, one of DriverDocs and one of VehicleDocs, with plain
 * getters, setters and a toString that prints both; either list stays null until it is set.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class AbnormalInfoEntity {

    private List<DriverDocs> driverDocs;
    private List<VehicleDocs> vehicleDocs;

    public List<DriverDocs> getDriverDocs() {
        return driverDocs;
    }

    public List<VehicleDocs> getVehicleDocs() {
        return vehicleDocs;
    }

    public void setDriverDocs(List<DriverDocs> driverDocs) {
        this.driverDocs = driverDocs;
    }

    public void setVehicleDocs(List<VehicleDocs> vehicleDocs) {
        this.vehicleDocs = vehicleDocs;
    }

    @Override
    public String toString() {
        return "AbnormalInfoEntity{" +
                "driverDocs=" + driverDocs +
                ", vehicleDocs=" + vehicleDocs +
                '}';
    }
}
