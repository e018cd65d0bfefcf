/*
 * Sends the account statistic request for a presenter, wrapping the caller's callback in a new
 * ApiCall each time and replacing the earlier one.
 */
package account;

import cn.privabex.trwuliu.driver.bean.AccountStatisticEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * 获取账户统计
 */

public class AccountStatisticModel extends SubscriptionHelper {

    private ApiCall<AccountStatisticEntity, DaYi56ResultData<AccountStatisticEntity>> statisticCall;

    public AccountStatisticModel(BasePresenter basePresenter) {

        super(basePresenter);
    }

    /**
     * 获取账户统计
     * 参数 String
     */
    public void queryStatistic(ResultCallback<AccountStatisticEntity> resultCallback, String tag) {
        // The previous call is unsubscribed before statisticCall points at the new one; on the
        // first query statisticCall is still null.
        unsubscribe(statisticCall);
        statisticCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getAccountStatistic(statisticCall, tag);
        // Registers the new call with the inherited requestManager after the request is issued.
        requestManager.add(statisticCall);
    }
}
