package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 协议计算返回
 */
public class ProtocolCalculatedResult extends DaYi56ResultData<ProtocolCalculatedEntity> {

}
