package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 保证金返回
 */
public class DepositResult extends DaYi56ResultData<DepositEntity> {

}
