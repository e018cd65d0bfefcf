package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * 计划可选车辆返回
 */
public class PlanChoiceCarReturn {
    public String code;
    private List<ChoiceCar> returnData;

    public List<ChoiceCar> getReturnData() {
        return returnData;
    }

    public static class ChoiceCar {
        private String aldriverid;
        private String desc1;
        private String driverName;
        public String driverTel;
        private String id;
        private String isUsed;
        private String vehicleNo;
        private String vehicleTypeName;
        private String vehiweight;

        public String getAldriverid() {
            return aldriverid;
        }

        public String getDesc1() {
            return desc1;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getDriverTel() {
            return driverTel;
        }

        public String getId() {
            return id;
        }

        public String getIsUsed() {
            return isUsed;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public String getVehicleTypeName() {
            return vehicleTypeName;
        }

        public String getVehiweight() {
            return vehiweight;
        }
    }
}
