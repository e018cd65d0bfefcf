package cn.privabex.trwuliu.driver.bean;

/**
 * 司机认证信息返回
 */
public class DriverShowmsg {
    private String code;
    public ReturnData returnData;

    public String getCode() {
        return code;
    }

    public static class ReturnData {
        private String birthday;
        private String driverimage;
        private String driverpercheck;
        private String firstlicens;
        private String idcard;
        private String idcardaddress;
        private String licenceorg;
        private String licenseType;
        private String opposite;
        private String positive;
        private String sex;
        private String starttime;
        private String telphone;
        private String usefullife;
        private String username;

        public String getBirthday() {
            return birthday;
        }

        public String getDriverimage() {
            return driverimage;
        }

        public String getDriverpercheck() {
            return driverpercheck;
        }

        public String getFirstlicens() {
            return firstlicens;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getIdcardaddress() {
            return idcardaddress;
        }

        public String getLicenceorg() {
            return licenceorg;
        }

        public String getLicenseType() {
            return licenseType;
        }

        public String getOpposite() {
            return opposite;
        }

        public String getPositive() {
            return positive;
        }

        public String getSex() {
            return sex;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getUsefullife() {
            return usefullife;
        }

        public String getUsername() {
            return username;
        }
    }
}
