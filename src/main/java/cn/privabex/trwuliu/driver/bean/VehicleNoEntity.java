package cn.privabex.trwuliu.driver.bean;

/**
 * 车牌号
 */
public class VehicleNoEntity {
    private long id;
    private String input;
    private String vehicleNo;

    public long getId() {
        return id;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }
}
