/*
 * Drives the account screen's five remote calls and maps every outcome onto AccountView. Each
 * public method checks once that a view is attached. It then hands an anonymous ResultCallback to
 * a model or repository built in initModels. onStart shows the progress dialog, onNext forwards
 * the result, and onCompleted or onError closes the dialog, with onError adding a toast when
 * ErrorData is present. Login callbacks reuse onError, and only the balance request also calls
 * handleError. The int some methods take is never sent with a request; it returns to the view
 * beside the result.
 */
package app.account2;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.BankAccountEntity;
import cn.privabex.trwuliu.driver.bean.CheckWithdrawEntity;
import cn.privabex.trwuliu.driver.bean.BrivoVanEntity;

import app.brivovan.BrivoVanModel;
import app.wallet.WithdrawModel;
import app.wallet.WithdrawRepository;

import callback.ResultCallback;

import java.util.HashMap;
import java.util.List;

import mvp.base.ErrorHandlingPresenter;

public class AccountPresenter<V extends AccountView> extends ErrorHandlingPresenter<V> {
    private AccountModel accountModel;
    /**
     * Serves the bank-account lookup, the withdraw check and the withdraw verification;
     * balanceModel serves only the balance request.
     */
    private WithdrawRepository accountRepository;
    private WithdrawModel balanceModel;
    /**
     * Used only by loadPendingExpenses.
     */
    private BrivoVanModel brivoVanModel;

    @Override // mvp.base.BasePresenter
    protected void initModels() {
        super.initModels();
        // Each model receives this presenter. The load methods dereference these fields, so they
        // rely on initModels having run before any of them is called.
        AccountModel accountModel2 = new AccountModel(this);
        this.accountModel = accountModel2;
        this.balanceModel = new WithdrawModel(this);
        this.brivoVanModel = new BrivoVanModel(this);
        this.accountRepository = new WithdrawRepository(this);
    }

    public void loadDriverBankAccount() {
        // The view is checked only here, when the request is issued; the callbacks below call
        // viewRef.get() again each time they run.
        if (this.viewRef.get() != null) {
            this.accountRepository.checkDriverBankAccount(new ResultCallback<List<BankAccountEntity>>() {

                @Override // callback.ResultCallback
                public void onNext(List<BankAccountEntity> list) {
                    ((AccountView) AccountPresenter.this.viewRef.get()).checkDriverBankAccount(list);
                }

                @Override // callback.ResultCallback
                public void onCompleted() {
                    ((AccountView) AccountPresenter.this.viewRef.get()).closeProDialog();
                }

                @Override // callback.ResultCallback
                public void onError(ErrorData errorData) {
                    ((AccountView) AccountPresenter.this.viewRef.get()).closeProDialog();
                    // With null ErrorData the dialog still closes, but no toast is shown.
                    if (errorData != null) {
                        ((AccountView) AccountPresenter.this.viewRef.get()).showToast(errorData.getMsg());
                    }
                }

                @Override // callback.ResultCallback
                public void onLogin(ErrorData errorData) {
                    // A login failure takes the ordinary error path here; handleError is not
                    // called.
                    onError(errorData);
                }

                @Override // callback.ResultCallback
                public void onStart() {
                    ((AccountView) AccountPresenter.this.viewRef.get()).showProDialog();
                }
            });
        }
    }

    /**
     * i is never sent; it is handed back to checkWithdraw with the entity so the view can tell
     * which action asked.
     */
    public void checkWithdraw2(final int i) {
        if (this.viewRef.get() != null) {
            // The trailing true is passed to the repository unchanged.
            this.accountRepository.checkWithdraw(new ResultCallback<CheckWithdrawEntity>() {

                @Override // callback.ResultCallback
                public void onNext(CheckWithdrawEntity checkWithdrawEntity) {
                    ((AccountView) AccountPresenter.this.viewRef.get()).checkWithdraw(i, checkWithdrawEntity);
                }

                @Override // callback.ResultCallback
                public void onCompleted() {
                    ((AccountView) AccountPresenter.this.viewRef.get()).closeProDialog();
                }

                @Override // callback.ResultCallback
                public void onError(ErrorData errorData) {
                    ((AccountView) AccountPresenter.this.viewRef.get()).closeProDialog();
                    if (errorData != null) {
                        ((AccountView) AccountPresenter.this.viewRef.get()).showToast(errorData.getMsg());
                    }
                }

                @Override // callback.ResultCallback
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                @Override // callback.ResultCallback
                public void onStart() {
                    ((AccountView) AccountPresenter.this.viewRef.get()).showProDialog();
                }
            }, true);
        }
    }

    /**
     * i is echoed back to the view with the list; only source is sent with the request.
     */
    public void loadPendingExpenses(final int i, int source) {
        if (this.viewRef.get() != null) {
            this.brivoVanModel.getPendingExpenses(new ResultCallback<List<BrivoVanEntity>>() {

                // The list is paired with the i given to loadPendingExpenses, not with source.
                @Override // callback.ResultCallback
                public void onNext(List<BrivoVanEntity> list) {
                    ((AccountView) AccountPresenter.this.viewRef.get()).brivoVanAccount(list, i);
                }

                @Override // callback.ResultCallback
                public void onCompleted() {
                    ((AccountView) AccountPresenter.this.viewRef.get()).closeProDialog();
                }

                @Override // callback.ResultCallback
                public void onError(ErrorData errorData) {
                    ((AccountView) AccountPresenter.this.viewRef.get()).closeProDialog();
                    if (errorData != null) {
                        ((AccountView) AccountPresenter.this.viewRef.get()).showToast(errorData.getMsg());
                    }
                }

                @Override // callback.ResultCallback
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                @Override // callback.ResultCallback
                public void onStart() {
                    ((AccountView) AccountPresenter.this.viewRef.get()).showProDialog();
                }
            }, source);
        }
    }

    public void loadAccountBalance() {
        // The map is built before the view check, so it is created even when no request follows.
        HashMap<String, Object> hashMap = new HashMap<>();
        // Only this one parameter is sent, together with the literal "v2.0" passed as the last
        // argument.
        hashMap.put("queryOil", Boolean.FALSE);
        if (this.viewRef.get() != null) {
            this.balanceModel.getAccountBalance(new ResultCallback<AccountBalanceEntity>() {

                @Override // callback.ResultCallback
                public void onNext(AccountBalanceEntity accountBalanceEntity) {
                    ((AccountView) AccountPresenter.this.viewRef.get()).updateAccountBalance(accountBalanceEntity);
                }

                // Unlike the other requests, completion also ends the pull-to-refresh state, since
                // this call can be started from a refresh.
                @Override // callback.ResultCallback
                public void onCompleted() {
                    ((AccountView) AccountPresenter.this.viewRef.get()).closeProDialog();
                    ((AccountView) AccountPresenter.this.viewRef.get()).closeRefresh();
                }

                // The failure path closes both indicators and also calls
                // updateAccountBalanceError, so the view learns of the failure even when ErrorData
                // is null and no toast appears.
                @Override // callback.ResultCallback
                public void onError(ErrorData errorData) {
                    ((AccountView) AccountPresenter.this.viewRef.get()).closeProDialog();
                    ((AccountView) AccountPresenter.this.viewRef.get()).closeRefresh();
                    ((AccountView) AccountPresenter.this.viewRef.get()).updateAccountBalanceError();
                    if (errorData != null) {
                        ((AccountView) AccountPresenter.this.viewRef.get()).showToast(errorData.getMsg());
                    }
                }

                @Override // callback.ResultCallback
                public void onLogin(ErrorData errorData) {
                    // onError runs first, so the dialog, refresh state and error view are settled
                    // before handleError runs.
                    onError(errorData);
                    AccountPresenter accountPresenter = AccountPresenter.this;
                    // The cast needs the attached view to be a Context; a view that is not one
                    // fails here with a ClassCastException.
                    accountPresenter.handleError((Context) accountPresenter.viewRef.get(), errorData);
                }

                @Override // callback.ResultCallback
                public void onStart() {
                    ((AccountView) AccountPresenter.this.viewRef.get()).showProDialog();
                }
            }, hashMap, "v2.0");
        }
    }

    /**
     * As with checkWithdraw2, i is not sent; withdrawVerify receives it back with the Boolean
     * result.
     */
    public void verifyWithdraw(final int i) {
        if (this.viewRef.get() != null) {
            this.accountRepository.withdrawVerify(new ResultCallback<Boolean>() {

                @Override // callback.ResultCallback
                public void onNext(Boolean bool) {
                    ((AccountView) AccountPresenter.this.viewRef.get()).withdrawVerify(bool, i);
                }

                @Override // callback.ResultCallback
                public void onCompleted() {
                    ((AccountView) AccountPresenter.this.viewRef.get()).closeProDialog();
                }

                @Override // callback.ResultCallback
                public void onError(ErrorData errorData) {
                    ((AccountView) AccountPresenter.this.viewRef.get()).closeProDialog();
                    if (errorData != null) {
                        ((AccountView) AccountPresenter.this.viewRef.get()).showToast(errorData.getMsg());
                    }
                }

                @Override // callback.ResultCallback
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                @Override // callback.ResultCallback
                public void onStart() {
                    ((AccountView) AccountPresenter.this.viewRef.get()).showProDialog();
                }
            });
        }
    }
}
