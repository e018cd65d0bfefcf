package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 保证金账户返回
 */
public class DepositAccountResultEntity extends DaYi56ResultData<DepositAccountEntity> {

}
