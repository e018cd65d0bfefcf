package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * 司机档案列表返回
 */
public class Mydriverlistbean {
    public String code;
    public List<Mydriver> returnData;
    public String total;

    public static class Mydriver {
        private String authSatus;
        private String id;
        private String name;
        private String telphone;

        public String getAuthSatus() {
            return authSatus;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTelphone() {
            return telphone;
        }
    }
}
