/*
 * Sends the batch AlteVex request through the DriverRequests singleton, wrapping the caller's
 * callback in an ApiCall. Only the most recent call is kept in the field: the previous one is
 * handed to unsubscribe, and each new one is added to requestManager.
 */
package app.altevex;

import app.api.ApiCall;
import app.api.DriverRequests;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.dto.request.BatchAlteVexRequest;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class BatchAlteVexModel extends SubscriptionHelper {

    private ApiCall<Boolean, DaYi56ResultData<Boolean>> subscriber;

    public BatchAlteVexModel(BasePresenter presenter) {
        super(presenter);
    }

    public void batchAlteVex(ResultCallback<Boolean> callback,
                                  BatchAlteVexRequest params) {
        unsubscribe(subscriber);
        subscriber = new ApiCall<>(callback);
        DriverRequests.getInstance().batchAlteVex(subscriber, params);
        requestManager.add(subscriber);
    }
}
