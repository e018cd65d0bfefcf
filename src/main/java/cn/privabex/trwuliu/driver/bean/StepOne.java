package cn.privabex.trwuliu.driver.bean;

/**
 * 车辆登记第一步
 */
public class StepOne {
    private String vehicleLen;
    private String vehicleLoad;
    private String vehicleMobile;
    private String vehicleNo;
    private String vehicleOwner;
    private String vehicleOwnerIdCard;
    private String vehicleOwnerTel;
    private String vehicleType;
    private String vehicleTypeName;

    public String getVehicleLen() {
        return vehicleLen;
    }

    public void setVehicleLen(String vehicleLen) {
        this.vehicleLen = vehicleLen;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public String getVehicleMobile() {
        return vehicleMobile;
    }

    public void setVehicleMobile(String vehicleMobile) {
        this.vehicleMobile = vehicleMobile;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getVehicleOwner() {
        return vehicleOwner;
    }

    public void setVehicleOwner(String vehicleOwner) {
        this.vehicleOwner = vehicleOwner;
    }

    public String getVehicleOwnerIdCard() {
        return vehicleOwnerIdCard;
    }

    public void setVehicleOwnerIdCard(String vehicleOwnerIdCard) {
        this.vehicleOwnerIdCard = vehicleOwnerIdCard;
    }

    public String getVehicleOwnerTel() {
        return vehicleOwnerTel;
    }

    public void setVehicleOwnerTel(String vehicleOwnerTel) {
        this.vehicleOwnerTel = vehicleOwnerTel;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }
}
