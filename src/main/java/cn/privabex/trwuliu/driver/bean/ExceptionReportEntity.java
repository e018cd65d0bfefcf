package cn.privabex.trwuliu.driver.bean;

import cn.privabex.trwuliu.driver.dto.PageResultData;

/**
 * 异常上报分页返回
 */
public class ExceptionReportEntity extends PageResultData<ExceptionReportDetailEntity> {

}
