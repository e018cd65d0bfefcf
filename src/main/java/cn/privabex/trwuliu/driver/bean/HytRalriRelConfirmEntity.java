package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 加油订单确认返回
 */
public class HytRalriRelConfirmEntity extends DaYi56ResultData<HytRalriRelConfirmEntity.Entity> {
    public static class Entity {
        private String hytOrderNo;

        public String getHytOrderNo() {
            return hytOrderNo;
        }
    }
}
