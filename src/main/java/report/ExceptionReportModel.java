/*
 * Loads one page of exception reports through DriverRequests, wrapping the caller's callback in an
 * ApiCall registered with the inherited subscriptions.
 */
package report;

import cn.privabex.trwuliu.driver.bean.ExceptionReportEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;
import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class ExceptionReportModel extends SubscriptionHelper {

    public ExceptionReportModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * 加载异常上报数据
     */
    private ApiCall<ExceptionReportEntity, DaYi56ResultData<ExceptionReportEntity>> call;

    public void loadReports(ResultCallback<ExceptionReportEntity> callback, int pageNum, int pageSize) {

        // The previous call is unsubscribed before the field is replaced, so repeated loads do not
        // leave it subscribed.
        unsubscribe(call);

        call = new ApiCall<>(callback);
        DriverRequests.getInstance().getExceptionReports(call, pageNum, pageSize);
        subscriptions.add(call);

    }

}
