/*
 * Requests one feedback entry by id by wrapping the caller's ResultCallback in an ApiCall,
 * starting it through DriverRequests and registering it with the inherited requestManager.
 */
package feedback;

import app.api.ApiCall;
import app.api.DriverRequests;

import cn.privabex.trwuliu.driver.bean.FeedbackEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class FeedbackModel extends SubscriptionHelper {
    private ApiCall<FeedbackEntity, DaYi56ResultData<FeedbackEntity>> feedbackObserver;

    public FeedbackModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * 获取反馈内容详情
     *
     * @param responseListener 请求回调接口
     * @param feedbackId       反馈内容id
     */
    public void loadFeedbackDetail(ResultCallback<FeedbackEntity> responseListener, long feedbackId) {
        // Only the newest detail request is kept in feedbackObserver: the previous one is passed
        // to unsubscribe before being replaced, and on the first call it is null.
        unsubscribe(feedbackObserver);
        feedbackObserver = new ApiCall<>(responseListener);
        DriverRequests.getInstance().getFeedback(feedbackObserver, feedbackId);
        requestManager.add(feedbackObserver);
    }

}
