/*
 * Presenter for the feedback service screen. Each public method returns at once if the view is
 * gone; otherwise it hands a ResultCallback to one of the two models built in initModels:
 * FeedbackModel for the register check, exception reports and causes, and FraudInformModel for
 * waybill detail. Every callback follows the same pattern. It shows the progress dialog on start,
 * passes the result to the matching FeedbackServiceView method, and closes the dialog on
 * completion or error, showing a toast when an error message is present. Login errors go down the
 * same error path. initModels has to run before any request, since the models start out null.
 */
package cn.privabex.trwuliu.driver.business.mine.feedback.service;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.ExceptionCauseEntity;
import cn.privabex.trwuliu.driver.bean.ExceptionReportDetailEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.body.ExceptionReportRequest;
import cn.privabex.trwuliu.driver.popdialog.ExceptionReportPopup;

import java.util.List;

import callback.ResultCallback;

import upload.UploadImagePresenter;

import waybill.fraud.FraudInformModel;

public class FeedbackServicePresenter<V extends FeedbackServiceView> extends UploadImagePresenter<V> {
    /**
     * Handles the register check, reports, report detail and causes; it stays null until
     * initModels runs, so an earlier request throws NullPointerException.
     */
    private FeedbackModel model3;
    /**
     * Used here only to load waybill detail in loadOrderDetail.
     */
    private FraudInformModel orderModel;

    public void checkCustomerRegister2() {
        // Returns when the view has been released, so no dialog appears and no request is sent.
        if (viewRef.get() == null) return;
        model3.checkCustomerRegister(new ResultCallback<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                viewRef.get().checkCustomerRegister(aBoolean);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                // A null ErrorData still closes the dialog but shows no toast.
                if (errorData != null) viewRef.get().showToast(errorData.getMsg());
            }

            @Override
            public void onLogin(ErrorData errorData) {
                // Login errors are handled like any other error: the dialog closes and the message
                // is shown as a toast.
                onError(errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        });
    }

    /**
     * The popup and index are not sent to the model; the callback carries them and passes them
     * back to the view unchanged, together with the Long result.
     */
    public void exceptionReport2(ExceptionReportRequest exceptionReportRequest, ExceptionReportPopup exceptionReportPopup, int index) {
        if (viewRef.get() == null) return;
        model3.exceptionReport(new ResultCallback<Long>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Long aLong) {
                viewRef.get().exceptionReport(aLong, exceptionReportPopup, index);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) viewRef.get().showToast(errorData.getMsg());
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        }, exceptionReportRequest);
    }

    /**
     * Fetches the detail for the given Long and hands the entity to the view.
     */
    public void exceptionReportDetail2(Long aLong) {
        if (viewRef.get() == null) return;
        model3.exceptionReportDetail(new ResultCallback<ExceptionReportDetailEntity>() {
            @Override
            public void onNext(ExceptionReportDetailEntity exceptionReportDetailEntity) {
                viewRef.get().exceptionReportDetail(exceptionReportDetailEntity);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) viewRef.get().showToast(errorData.getMsg());
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, aLong);
    }

    public void loadExceptionCauses() {
        if (viewRef.get() == null) return;
        // Passes the cause list to the view exactly as it arrives.
        model3.exceptionCauses(new ResultCallback<List<ExceptionCauseEntity>>() {
            @Override
            public void onNext(List<ExceptionCauseEntity> exceptionCauseEntities) {
                viewRef.get().updateExceptionCause(exceptionCauseEntities);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) viewRef.get().showToast(errorData.getMsg());
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, 1);
    }

    /**
     * Loads waybill detail for the order id through the fraud-inform model.
     */
    public void loadOrderDetail(long orderId) {
        if (viewRef.get() == null) return;
        orderModel.loadOrderDetail(new ResultCallback<WayBillDetailEntity>() {
            @Override
            public void onNext(WayBillDetailEntity wayBillDetailEntity) {
                viewRef.get().updateOrderDetail(wayBillDetailEntity);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) viewRef.get().showToast(errorData.getMsg());
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                // After the shared error handling, the view is also passed to handleError as a
                // Context. The view implementation must therefore be a Context, such as an
                // Activity, or this cast throws ClassCastException.
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, orderId);
    }

    @Override
    protected void initModels() {
        // The parent's models are set up first; both new models receive this presenter.
        super.initModels();
        model3 = new FeedbackModel(this);
        this.orderModel = new FraudInformModel(this);
    }
}
