package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 计量单位返回
 */
public class UnitEntity extends DaYi56ResultData<UnitEntity.Entity> {
    public static class Entity {
        private int type;

        public int getType() {
            return type;
        }
    }
}
