package cn.privabex.trwuliu.driver.bean;

/**
 * 搜索车辆返回
 */
public class SearchVehiclereturn {
    public String code;
    public String message;
    public ReturnData returnData;

    public static class ReturnData {
        private String driverName;
        private String driverTelphone;
        private String id;
        private String vehicleNo;
        private String vehiclePhone;

        public String getDriverName() {
            return driverName;
        }

        public String getDriverTelphone() {
            return driverTelphone;
        }

        public String getId() {
            return id;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public String getVehiclePhone() {
            return vehiclePhone;
        }
    }
}
