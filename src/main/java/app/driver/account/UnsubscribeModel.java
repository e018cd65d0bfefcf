/*
 * Issues the two unsubscribe-related requests through the DriverRequests singleton, keeping one
 * ApiCall field per request kind and registering each new call with requestManager.
 */
package app.driver.account;

import cn.privabex.trwuliu.driver.bean.UnsubscribeEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class UnsubscribeModel extends SubscriptionHelper {
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> unsubscribeAccountCall;
    private ApiCall<UnsubscribeEntity, DaYi56ResultData<UnsubscribeEntity>> unsubscribeInfoCall;

    public UnsubscribeModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    public void unsubscribeAccount(ResultCallback<Boolean> resultCallback) {
        // The earlier call of the same kind is passed to unsubscribe before the field is replaced,
        // so a repeat request takes over from the previous one. This request is sent through
        // checkDriverBinding.
        unsubscribe(unsubscribeAccountCall);
        unsubscribeAccountCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().checkDriverBinding(unsubscribeAccountCall);
        requestManager.add(unsubscribeAccountCall);
    }

    public void unsubscribeInfo(ResultCallback<UnsubscribeEntity> resultCallback) {
        unsubscribe(unsubscribeInfoCall);
        unsubscribeInfoCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().unsubscribe(unsubscribeInfoCall);
        requestManager.add(unsubscribeInfoCall);
    }
}
