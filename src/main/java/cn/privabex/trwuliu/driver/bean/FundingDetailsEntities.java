package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 资金明细分页返回
 */
public class FundingDetailsEntities extends PageResultData<FundingDetailsEntity> {

}
