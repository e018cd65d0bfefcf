package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 保证金申请分页返回
 */
public class DepositApplyEntities extends PageResultData<DepositApplyBean> {

}
