package cn.privabex.trwuliu.driver.bean;

/**
 * 车辆详情返回
 */
public class MyvehicleDetil {
    public myvehicle returnData;

    public static class myvehicle {
        private String authTime;
        private String authstatus;
        private String drivingLicenseImg;
        private String drivingLicenseNo;
        private String taxiLicenseImg;
        private String taxiLicenseNo;
        private String vehicleImg;
        private String vehicleLen;
        private String vehicleLoad;
        private String vehicleMobile;
        private String vehicleNo;
        private String vehicleOwner;
        private String vehicleOwnerTel;
        private String vehicleType;

        public String getAuthTime() {
            return authTime;
        }

        public String getAuthstatus() {
            return authstatus;
        }

        public String getDrivingLicenseImg() {
            return drivingLicenseImg;
        }

        public String getDrivingLicenseNo() {
            return drivingLicenseNo;
        }

        public String getTaxiLicenseImg() {
            return taxiLicenseImg;
        }

        public String getTaxiLicenseNo() {
            return taxiLicenseNo;
        }

        public String getVehicleImg() {
            return vehicleImg;
        }

        public String getVehicleLen() {
            return vehicleLen;
        }

        public String getVehicleLoad() {
            return vehicleLoad;
        }

        public String getVehicleMobile() {
            return vehicleMobile;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public String getVehicleOwner() {
            return vehicleOwner;
        }

        public String getVehicleOwnerTel() {
            return vehicleOwnerTel;
        }

        public String getVehicleType() {
            return vehicleType;
        }
    }
}
