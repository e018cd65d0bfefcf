package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * 司机列表返回
 */
public class DriverBean {
    public String code;
    public List<ReturnData> returnData;
    public String total;

    public static class ReturnData {
        public String count;
        public String driverid;
        public String drivername;
        public String drivertel;
    }
}
