package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 加油站列表返回
 */
public class StationEntity extends DaYi56ResultData<RefuelingEntities> {

}
