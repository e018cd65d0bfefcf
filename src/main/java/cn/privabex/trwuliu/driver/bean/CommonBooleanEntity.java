package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 通用布尔返回
 */
public class CommonBooleanEntity extends DaYi56ResultData<Boolean> {

}
