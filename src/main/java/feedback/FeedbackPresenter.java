/*
 * Drives a feedback screen with two models created in initModels, FeedbackModel to load a feedback
 * entry and QuaveRaModel to submit a comment. Each public method runs only while a view is
 * attached. Each passes an anonymous ResultCallback that shows the progress dialog in onStart,
 * closes it in onCompleted or onError, toasts a non-null error message and forwards the result to
 * the matching FeedbackView method. Login errors take the error path and are then passed to
 * handleError with the view as a Context.
 */
package feedback;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.FeedbackEntity;
import cn.privabex.trwuliu.driver.dto.request.QuaveRaRequest;

import app.quavera.QuaveRaModel;

import callback.ResultCallback;

import mvp.base.ErrorHandlingPresenter;

public class FeedbackPresenter<V extends FeedbackView> extends ErrorHandlingPresenter<V> {
    private FeedbackModel feedbackModel;
    private QuaveRaModel commentModel;

    @Override
    protected void initModels() {
        super.initModels();
        feedbackModel = new FeedbackModel(this);
        commentModel = new QuaveRaModel(this);
    }

    /**
     * 提交评论
     * @param request 请求参数
     */
    public void submitComment(QuaveRaRequest request) {
        if (viewRef.get() != null) {
            commentModel.submitComment(new ResultCallback<Integer>() {
                @Override
                public void onNext(Integer data) {
                    // The Integer payload is not passed on, so the view only learns that a result
                    // arrived.
                    viewRef.get().quaveRaResult();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData error) {
                    viewRef.get().closeProDialog();
                    if (error != null) {
                        viewRef.get().showToast(error.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData loginError) {
                    // onError runs first, so the dialog is closed and the message shown before
                    // handleError acts on the login failure.
                    onError(loginError);
                    // The cast requires the attached view to be a Context, such as an Activity, or
                    // it throws ClassCastException.
                    handleError((Context) viewRef.get(), loginError);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, request);
        }
    }

    /**
     * 加载反馈内容详情
     */
    public void loadFeedbackDetail(long driverOrderId) {
        if (viewRef.get() != null) {
            // driverOrderId is passed on unchanged as the feedbackId argument of
            // FeedbackModel.loadFeedbackDetail.
            feedbackModel.loadFeedbackDetail(new ResultCallback<FeedbackEntity>() {
                @Override
                public void onNext(FeedbackEntity data) {
                    viewRef.get().feedbackDetailResult(data);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData error) {
                    viewRef.get().closeProDialog();
                    if (error != null) {
                        viewRef.get().showToast(error.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData loginError) {
                    onError(loginError);
                    handleError((Context) viewRef.get(), loginError);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, driverOrderId);
        }
    }
}
