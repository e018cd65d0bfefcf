/*
 * Sends the credit application. Each submitCredit unsubscribes the previous call and stores a new
 * ApiCall wrapping the caller's callback. It then starts that call through DriverRequests with the
 * given scene and adds it to the helper's subscriptions.
 */
package app.credit2;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

import callback.ResultCallback;

public class CreditModel extends SubscriptionHelper {

    private ApiCall<Boolean, DaYi56ResultData<Boolean>> request;

    public CreditModel(BasePresenter presenter){super(presenter);}

    public void submitCredit(ResultCallback<Boolean> resultCallback, String scene) {
        unsubscribe(request);
        request = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().applyIcbcCredit(request,scene);
        subscriptions.add(request);
    }
}
