package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * 计划列表返回
 */
public class PlanBean {
    public String code;
    public List<ReturnData> returnData;
    public String total;

    public static class ReturnData {
        public String cargoname;
        public String completed;
        public String createtimeStr;
        public String endcity;
        private String id;
        public String isfamily;
        public String ownerName;
        public String plancode;
        public String startcity;
        public String vehicleownername;
        public String vehicleownerphone;

        public String getId() {
            return id;
        }
    }
}
