package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 扫码得到的货主信息
 */
public class ScanSellerDetail extends DaYi56ResultData<ScanSellerDetail.EntityBean> {
    public static class EntityBean {
        private String adminTel;
        private String name;

        public String getAdminTel() {
            return adminTel;
        }

        public String getName() {
            return name;
        }
    }
}
