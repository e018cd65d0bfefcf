package cn.privabex.trwuliu.driver.bean;

/**
 * 司机报表详情返回
 */
public class DriverFormDetailBean {
    public String code;
    public ReturnData returnData;

    public static class ReturnData {
        private String billStatus;
        private String billcreatetimeStr;
        private String cargoname;
        private String endcity;
        private String routename;
        private String startcity;
        private String waybillno;
        private String weight;

        public String getBillStatus() {
            return billStatus;
        }

        public String getBillcreatetimeStr() {
            return billcreatetimeStr;
        }

        public String getCargoname() {
            return cargoname;
        }

        public String getEndcity() {
            return endcity;
        }

        public String getRoutename() {
            return routename;
        }

        public String getStartcity() {
            return startcity;
        }

        public String getWaybillno() {
            return waybillno;
        }

        public String getWeight() {
            return weight;
        }
    }
}
