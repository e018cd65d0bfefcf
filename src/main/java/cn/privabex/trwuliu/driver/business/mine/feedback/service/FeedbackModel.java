/*
 * Issues the feedback network requests for a presenter. Each method wraps the caller's
 * ResultCallback in a new ApiCall, hands it to the DriverRequests singleton, and adds it to the
 * inherited subscriptions collection. Results reach the caller only through that callback.
 */
package cn.privabex.trwuliu.driver.business.mine.feedback.service;

import cn.privabex.trwuliu.driver.bean.ExceptionCauseEntity;
import cn.privabex.trwuliu.driver.bean.ExceptionReportDetailEntity;
import cn.privabex.trwuliu.driver.body.ExceptionReportRequest;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;
import callback.ResultCallback;

import java.util.List;

public class FeedbackModel extends SubscriptionHelper {
    /**
     * Each field holds the latest call of its kind, so the next call of the same method can pass
     * it to unsubscribe.
     */
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> mCheckCustomerRegister;
    private ApiCall<Long, DaYi56ResultData<Long>> mExceptionReport;
    private ApiCall<ExceptionReportDetailEntity, DaYi56ResultData<ExceptionReportDetailEntity>> mExceptionReportDetail;
    private ApiCall<List<ExceptionCauseEntity>, DaYi56ResultData<List<ExceptionCauseEntity>>> mExceptionCauses;

    public FeedbackModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * Unlike the other three methods, this one replaces its field without unsubscribing the
     * previous call, so each submission stays registered separately.
     */
    public void exceptionReport(ResultCallback<Long> callback, ExceptionReportRequest request) {
        mExceptionReport = new ApiCall<>(callback);
        DriverRequests.getInstance().reportException(mExceptionReport, request);
        subscriptions.add(mExceptionReport);
    }

    public void exceptionReportDetail(ResultCallback<ExceptionReportDetailEntity> callback, long reportId) {
        // The earlier detail call is passed to unsubscribe before it is replaced, so a repeated
        // request does not leave the old one registered here.
        unsubscribe(mExceptionReportDetail);
        mExceptionReportDetail = new ApiCall<>(callback);
        DriverRequests.getInstance().getExceptionDetail(mExceptionReportDetail, reportId);
        subscriptions.add(mExceptionReportDetail);
    }

    public void checkCustomerRegister(ResultCallback<Boolean> callback) {
        unsubscribe(mCheckCustomerRegister);
        mCheckCustomerRegister = new ApiCall<>(callback);
        // The registration check takes no parameters beyond the callback.
        DriverRequests.getInstance().fetchFlagV1Alt(mCheckCustomerRegister);
        subscriptions.add(mCheckCustomerRegister);
    }

    /**
     * orderId is an int here, while the other methods take long ids.
     */
    public void exceptionCauses(ResultCallback<List<ExceptionCauseEntity>> callback, int orderId) {
        unsubscribe(mExceptionCauses);
        mExceptionCauses = new ApiCall<>(callback);
        DriverRequests.getInstance().getExceptionCauses(mExceptionCauses, orderId);
        subscriptions.add(mExceptionCauses);
    }
}
