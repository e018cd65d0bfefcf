package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 账户余额返回
 */
public class AccountBalanceBean extends DaYi56ResultData<AccountBalanceEntity> {

}
