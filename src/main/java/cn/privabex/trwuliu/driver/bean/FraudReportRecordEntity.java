package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 举报记录分页返回
 */
public class FraudReportRecordEntity extends PageResultData<FraudReportDetailEntity> {

}
