package cn.privabex.trwuliu.driver.bean;

/**
 * 待补充资料的车辆
 */
public class NorvaVikEntity {
    private long id;
    private Integer supplyDocStatus;
    private String vehicleNo;

    public long getId() {
        return id;
    }

    public Integer getSupplyDocStatus() {
        return supplyDocStatus;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }
}
