package cn.privabex.trwuliu.driver.bean;

/**
 * 计划详情返回
 */
public class UnconfirmPlanBean {
    public String code;
    public ReturnData returnData;

    public static class ReturnData {
        public String cargoname;
        private String consignee;
        public String distance;
        public String endcity;
        public String endtimeStr;
        public String measure;
        public String overweight;
        public String plancode;
        public double price;
        public String priceunits;
        public String receiveperson;
        public String receivepersonphone;
        public String refusereson;
        public String refuseresontype;
        public String sendperson;
        public String sendpersonphone;
        private String shipper;
        public String startcity;
        public String starttimeStr;
        public String status;
        private String systemShipper;
        public String tallage;
        public String telephone;
        public String totalplanned;

        public String getConsignee() {
            return consignee;
        }

        public String getShipper() {
            return shipper;
        }

        public String getSystemShipper() {
            return systemShipper;
        }
    }
}
