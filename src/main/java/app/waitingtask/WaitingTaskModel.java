/*
 * Fetches the waiting-task result through DriverRequests. The previous ApiCall is passed to
 * unsubscribe before it is replaced, and each new call is added to requestManager.
 */
package app.waitingtask;

import cn.privabex.trwuliu.driver.bean.WaitingTaskResult;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class WaitingTaskModel extends SubscriptionHelper {

    private ApiCall<WaitingTaskResult, DaYi56ResultData<WaitingTaskResult>> subscriber;

    public WaitingTaskModel(BasePresenter presenter) {
        super(presenter);
    }

    public void updateWaitingTask(ResultCallback<WaitingTaskResult> callback) {
        unsubscribe(subscriber);
        subscriber = new ApiCall<>(callback);
        DriverRequests.getInstance().getWaitingTask(subscriber);
        requestManager.add(subscriber);
    }
}
