/*
 * Starts feedback-list and rating-submission requests through the DriverRequests singleton,
 * wrapping each caller's callback in an ApiCall. Each request kind keeps only its latest call.
 * Before a new request replaces the stored call, the previous call of the same kind is
 * unsubscribed. The new call is then registered with the inherited requestManager.
 */
package feedback2;

import app.api.ApiCall;
import app.api.DriverRequests;
import callback.ResultCallback;

import cn.privabex.trwuliu.driver.bean.FeedbackList;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.dto.request.QuaveRaRequest;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class FeedbackModel extends SubscriptionHelper {
    private ApiCall<FeedbackList, DaYi56ResultData<FeedbackList>> feedbackCall;
    private ApiCall<Integer, DaYi56ResultData<Integer>> submitCall;

    public FeedbackModel(BasePresenter presenter) {
        super(presenter);
    }

    public void loadFeedbacks(ResultCallback<FeedbackList> callback,int pageNum,int pageSize){
        // A new page or reload drops the earlier list call before its field is overwritten.
        unsubscribe(feedbackCall);
        feedbackCall=new ApiCall<>(callback);
        DriverRequests.getInstance().getFeedbackList(feedbackCall,pageNum,pageSize);
        requestManager.add(feedbackCall);
    }

    public void submitComment(ResultCallback<Integer> callback, QuaveRaRequest request){
        unsubscribe(submitCall);
        submitCall=new ApiCall<>(callback);
        DriverRequests.getInstance().submitQuaveRa(submitCall,request);
        requestManager.add(submitCall);
    }
}
