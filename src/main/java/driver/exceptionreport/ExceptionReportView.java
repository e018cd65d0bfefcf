/*
 * Receives the detail entity that ExceptionReportPresenter loads for one exception report.
 */
package driver.exceptionreport;

import cn.privabex.trwuliu.driver.bean.ExceptionReportDetailEntity;

import mvp.base.BaseView;

/**
 * @Description: 异常上报详情
 */
public interface ExceptionReportView extends BaseView {

    void exceptionReportDetail(ExceptionReportDetailEntity exceptionReportDetailEntity);
}
