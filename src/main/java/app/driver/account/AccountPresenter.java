/*
 * Drives the account screen. Each request method first checks that the view is still attached,
 * then hands a ResultCallback to a model, and that callback turns start, completion, error and
 * result events into dialog, toast and view updates. The models are created in initModels, which
 * must run before any request method because both model fields start null. The two unsubscribe
 * requests go through UnsubscribeModel, and the balance query goes through WithdrawRepository.
 */
package app.driver.account;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.UnsubscribeEntity;

import app.wallet.WithdrawRepository;

import callback.ResultCallback;

import java.util.HashMap;

import mvp.base.ErrorHandlingPresenter;

public class AccountPresenter<V extends AccountView> extends ErrorHandlingPresenter<V> {
    private UnsubscribeModel unsubscribeModel;
    private WithdrawRepository accountModel;

    public void requestUnsubscribeAccount() {
        // Returns early when the view is detached, so no dialog is shown and no request is sent.
        if (viewRef.get() == null) return;
        unsubscribeModel.unsubscribeAccount(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                // Re-login events are treated as ordinary errors here: the dialog closes and the
                // message is toasted, with no handleError call.
                onError(errorData);
            }

            @Override
            public void onNext(Boolean s) {
                viewRef.get().unsubscribeAccountResult(s);
            }
        });
    }

    public void requestUnsubscribeInfo() {
        if (viewRef.get() == null) return;
        unsubscribeModel.unsubscribeInfo(new ResultCallback<UnsubscribeEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }

            @Override
            public void onNext(UnsubscribeEntity s) {
                viewRef.get().unsubscribeInfoResult(s);
            }
        });
    }

    public void requestAccountBalance() {
        // The map carries queryOil=false and is passed with the "v2.0" argument to
        // getAccountBalance; it is built before the view check but only sent when the view is
        // attached.
        HashMap<String, Object> queryMap = new HashMap<>();
        queryMap.put("queryOil", false);
        if (viewRef.get() == null) return;
        accountModel.getAccountBalance(new ResultCallback<AccountBalanceEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                // updateAccountError runs on every error, even when errorData is null, before the
                // optional toast.
                viewRef.get().updateAccountError();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                // Runs the normal error path first, then handleError with the view cast to
                // Context, so the view implementation must be a Context or this cast throws.
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onNext(AccountBalanceEntity accountBalanceEntity) {
                viewRef.get().updateAccountResult(accountBalanceEntity);
            }
        }, "v2.0", queryMap);
    }

    @Override
    protected void initModels() {
        super.initModels();
        // Both models are built with this presenter as their owner.
        unsubscribeModel = new UnsubscribeModel(this);
        accountModel = new WithdrawRepository(this);
    }
}
