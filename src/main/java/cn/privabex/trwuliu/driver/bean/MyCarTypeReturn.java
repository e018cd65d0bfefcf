package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * 车型列表返回
 */
public class MyCarTypeReturn {
    public String code;
    public List<dataBean> returnData;

    public static class dataBean {
        private boolean check;
        private String wlcode;
        private String wlname;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getWlcode() {
            return wlcode;
        }

        public String getWlname() {
            return wlname;
        }
    }
}
