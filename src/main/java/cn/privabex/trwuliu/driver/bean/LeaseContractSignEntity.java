package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 租赁合同签署返回
 */
public class LeaseContractSignEntity extends DaYi56ResultData<Object> {

}
