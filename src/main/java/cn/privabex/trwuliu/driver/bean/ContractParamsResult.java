package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 合同参数返回
 */
public class ContractParamsResult extends DaYi56ResultData<ContractParamsEntity> {

}
