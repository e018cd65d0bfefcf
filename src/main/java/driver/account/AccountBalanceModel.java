/*
 * Issues the account-balance request for a presenter and keeps at most one such call in
 * balanceCall. Each query hands the previous call to the inherited unsubscribe, builds a new
 * ApiCall around the caller's callback, sends it and registers it in the inherited subscriptions.
 */
package driver.account;

import app.api.ApiCall;
import app.api.DriverRequests;
import callback.ResultCallback;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import java.util.HashMap;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class AccountBalanceModel extends SubscriptionHelper {

    public AccountBalanceModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    private ApiCall<AccountBalanceEntity, DaYi56ResultData<AccountBalanceEntity>> balanceCall;

    public void queryAccountBalance(ResultCallback<AccountBalanceEntity> resultCallback, String appVersion, HashMap<String, Object> paramsMap) {
        // On the first query balanceCall is still null, so unsubscribe receives null.
        unsubscribe(balanceCall);
        balanceCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getAccountBalance(balanceCall, appVersion, paramsMap);
        subscriptions.add(balanceCall);
    }


}
