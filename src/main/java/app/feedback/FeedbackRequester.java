/*
 * Sends the feedback form through DriverRequests and delivers the Integer result to the caller's
 * callback, keeping the pending call in feedbackCall.
 */
package app.feedback;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.dto.request.CommitFeedbackRequest;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class FeedbackRequester extends SubscriptionHelper {
    private ApiCall<Integer, DaYi56ResultData<Integer>> feedbackCall;

    public FeedbackRequester(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * The previous submission is unsubscribed before the field is replaced, so only the latest
     * call stays referenced; the new call is then issued and registered with the inherited
     * requestManager.
     */
    public void commitFeedback(ResultCallback<Integer> resultCallback, CommitFeedbackRequest commitFeedbackRequest) {
        unsubscribe(feedbackCall);
        feedbackCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().commitFeedback(feedbackCall, commitFeedbackRequest);
        requestManager.add(feedbackCall);
    }

}
