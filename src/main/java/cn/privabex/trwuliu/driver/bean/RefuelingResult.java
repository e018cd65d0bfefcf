package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 加油站返回
 */
public class RefuelingResult extends DaYi56ResultData<RefuelingEntity> {

}
