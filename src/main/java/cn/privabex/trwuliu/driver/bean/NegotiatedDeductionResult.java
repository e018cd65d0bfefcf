package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 协商扣款分页返回
 */
public class NegotiatedDeductionResult extends PageResultData<NegotiatedDeductionEntity> {

}
