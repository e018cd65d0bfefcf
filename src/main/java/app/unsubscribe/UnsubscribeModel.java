/*
 * Starts the three account-deletion network requests. Each method wraps the presenter's
 * ResultCallback in an ApiCall and passes it to the DriverRequests singleton. It then adds the
 * call to the inherited subscriptions collection, so the SubscriptionHelper base, built with the
 * owning presenter, tracks it.
 */
package app.unsubscribe;

import cn.privabex.trwuliu.driver.bean.UnsubscribeBankEntity;
import cn.privabex.trwuliu.driver.bean.UnsubscribeVerifyCodeEntity;
import cn.privabex.trwuliu.driver.body.UnsubscribeAccountRequest;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import java.util.List;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class UnsubscribeModel extends SubscriptionHelper {
    /**
     * Each field holds only the most recent call of its kind. A repeat call replaces the field
     * without handing the earlier call to unsubscribe, so the earlier one stays in subscriptions.
     */
    private ApiCall<UnsubscribeVerifyCodeEntity, DaYi56ResultData<UnsubscribeVerifyCodeEntity>> verifyCodeObserver;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> accountObserver;
    private ApiCall<List<UnsubscribeBankEntity>, DaYi56ResultData<List<UnsubscribeBankEntity>>> bankObserver;

    public UnsubscribeModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * The request is issued before the call is added to subscriptions, and all three methods keep
     * that order.
     */
    public void unsubscribeAccount(ResultCallback<Boolean> observer, UnsubscribeAccountRequest account) {
        accountObserver = new ApiCall<>(observer);
        DriverRequests.getInstance().unsubscribeAccount(accountObserver, account);
        subscriptions.add(accountObserver);
    }

    public void getBankList(ResultCallback<List<UnsubscribeBankEntity>> resultObserver, int bankId) {
        bankObserver = new ApiCall<>(resultObserver);
        DriverRequests.getInstance().getUnsubscribeBanks(bankObserver, bankId);
        subscriptions.add(bankObserver);
    }

    public void unsubscribeVerifyCode(ResultCallback<UnsubscribeVerifyCodeEntity> resultObserver) {
        verifyCodeObserver = new ApiCall<>(resultObserver);
        DriverRequests.getInstance().getUnsubscribeVerifyCode(verifyCodeObserver);
        subscriptions.add(verifyCodeObserver);
    }
}
