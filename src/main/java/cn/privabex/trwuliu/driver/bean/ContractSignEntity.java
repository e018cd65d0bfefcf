package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 合同签署返回
 */
public class ContractSignEntity extends DaYi56ResultData<WithdrawOtherFadadaEntity> {

}
