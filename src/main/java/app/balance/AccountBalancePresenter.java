/*
 * Fetches the account balance for an AccountBalanceView by handing the caller's params to a
 * WithdrawModel and passing the callback events back to the view. initModels creates that model,
 * so it must run before queryAccountBalance. Each request shows a progress dialog in onStart and
 * closes it in onCompleted or onError. Success delivers the AccountBalanceEntity; failure calls
 * getAccountBalanceError and toasts the message when one is given.
 */
package app.balance;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

import app.wallet.WithdrawModel;

import callback.ResultCallback;

import java.util.HashMap;

import mvp.base.ErrorHandlingPresenter;

/**
 * 账户余额Presenter
 */
public class AccountBalancePresenter<V extends AccountBalanceView> extends ErrorHandlingPresenter<V> {

    private WithdrawModel balanceModel;

    @Override
    protected void initModels() {
        super.initModels();
        balanceModel = new WithdrawModel(this);
    }

    /**
     * 查询账户余额
     */
    public void queryAccountBalance(HashMap<String, Object> params) {
        // Skips the request when the view is gone; the callbacks below read viewRef.get() without
        // checking again.
        if (viewRef.get() == null) {
            return;
        }
        balanceModel.getAccountBalance(new ResultCallback<AccountBalanceEntity>() {

            @Override
            public void onNext(AccountBalanceEntity o) {
                viewRef.get().getAccountBalanceResult(o);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                viewRef.get().getAccountBalanceError();
                if (null != errorData) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                // The view must also be a Context, because it is cast to one for handleError after
                // onError has updated the screen.
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, params, "v2.0");
    }
}
