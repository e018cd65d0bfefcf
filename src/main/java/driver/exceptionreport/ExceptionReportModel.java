/*
 * Requests one exception report's detail by its numeric id and keeps a single detailCall. Each
 * query passes the previous call to the inherited unsubscribe, wraps the callback in a new
 * ApiCall, sends it via DriverRequests.getExceptionDetail and registers it in the inherited
 * subscriptions.
 */
package driver.exceptionreport;

import app.api.ApiCall;
import app.api.DriverRequests;
import callback.ResultCallback;

import cn.privabex.trwuliu.driver.bean.ExceptionReportDetailEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * @Description: 异常上报详情
 */
public class ExceptionReportModel extends SubscriptionHelper {

    public ExceptionReportModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    private ApiCall<ExceptionReportDetailEntity, DaYi56ResultData<ExceptionReportDetailEntity>> detailCall;

    public void queryExceptionReportDetail(ResultCallback<ExceptionReportDetailEntity> resultCallback, long exceptionId) {
        unsubscribe(detailCall);
        detailCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getExceptionDetail(detailCall, exceptionId);
        subscriptions.add(detailCall);
    }



}
