/*
 * Issues deposit requests through the shared driver request singleton. The latest call of each
 * kind is kept in its own field and also in the inherited subscriptions collection.
 */
package app.deposit2;

import cn.privabex.trwuliu.driver.bean.DepositAccountEntity;
import cn.privabex.trwuliu.driver.bean.DepositEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;

import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;

import mvp.base.SubscriptionHelper;

import java.util.HashMap;

public class DepositModel extends SubscriptionHelper {
    private ApiCall<DepositAccountEntity, DaYi56ResultData<DepositAccountEntity>> depositAccountRequest;
    private ApiCall<DepositEntity, DaYi56ResultData<DepositEntity>> depositRequest;

    public DepositModel(BasePresenter presenter) {
        super(presenter);
    }


    public void requestDeposit(ResultCallback<DepositEntity> callback, HashMap<String, Object> params) {
        // Hands the earlier deposit call in this field to unsubscribe before replacing it, because
        // after the assignment below this field no longer refers to it.
        unsubscribe(depositRequest);

        depositRequest = new ApiCall<>(callback);
        DriverRequests.getInstance().matchDeposit(depositRequest, params);
        // Each call is also added to the inherited subscriptions collection, which holds both
        // request kinds together.
        subscriptions.add(depositRequest);
    }

    public void updateDepositAccount(ResultCallback<DepositAccountEntity> callback) {
        // Same replace-then-dispatch pattern as requestDeposit, applied to the account call field.
        unsubscribe(depositAccountRequest);

        depositAccountRequest = new ApiCall<>(callback);
        DriverRequests.getInstance().getDepositAccount(depositAccountRequest);
        subscriptions.add(depositAccountRequest);
    }
}
