package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

/**
 * 运单变更审批检查返回
 */
public class CheckOrderApproveResult extends DaYi56ResultData<CheckOrderApproveEntity> {

}
