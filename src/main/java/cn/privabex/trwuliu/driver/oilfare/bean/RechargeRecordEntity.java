package cn.privabex.trwuliu.driver.oilfare.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 充值记录分页返回
 */
public class RechargeRecordEntity extends PageResultData<RecordEntity> {

}
