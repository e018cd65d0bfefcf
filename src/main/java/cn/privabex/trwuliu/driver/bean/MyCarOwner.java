package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * 车主列表返回
 */
public class MyCarOwner {
    public String code;
    public String message;
    public List<CarOwner> returnData;

    public static class CarOwner {
        public String memberid;
        public String telphone;
        public String username;
    }
}
