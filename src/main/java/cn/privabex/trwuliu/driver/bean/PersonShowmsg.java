package cn.privabex.trwuliu.driver.bean;

/**
 * 个人认证信息返回
 */
public class PersonShowmsg {
    public ReturnData returnData;

    public static class ReturnData {
        private String birthday;
        private String idcard;
        private String idcardimage;
        private String rtblimgurl;
        private String rtblno;
        private String sex;
        private String telphone;
        private String username;

        public String getBirthday() {
            return birthday;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getIdcardimage() {
            return idcardimage;
        }

        public String getRtblimgurl() {
            return rtblimgurl;
        }

        public String getRtblno() {
            return rtblno;
        }

        public String getSex() {
            return sex;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getUsername() {
            return username;
        }
    }
}
