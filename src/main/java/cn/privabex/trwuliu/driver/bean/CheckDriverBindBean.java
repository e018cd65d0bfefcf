package cn.privabex.trwuliu.driver.bean;

/**
 * 车辆绑定检查结果
 */
public class CheckDriverBindBean {
    private Long brokerId;
    private long id;
    private int rentStatus;
    private String vehicleNo;
    private String vehicleType;

    public Long getBrokerId() {
        return brokerId;
    }

    public long getId() {
        return id;
    }

    public int getRentStatus() {
        return rentStatus;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }
}
