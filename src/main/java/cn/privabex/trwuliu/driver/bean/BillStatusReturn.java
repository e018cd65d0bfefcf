package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * 账单状态列表返回
 */
public class BillStatusReturn {
    public String code;
    public List<BillStatus> returnData;

    public static class BillStatus {
        public String code;
        public String name;
    }
}
