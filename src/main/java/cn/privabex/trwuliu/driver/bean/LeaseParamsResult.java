package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 租赁合同参数返回
 */
public class LeaseParamsResult extends DaYi56ResultData<LeaseParamsEntity> {

}
