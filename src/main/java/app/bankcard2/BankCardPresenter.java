/*
 * Drives a bank card screen. Each public method builds a ResultCallback that reports into the
 * attached BankCardView, then hands it to one of three models created in initModels. Card list and
 * balance queries go through WithdrawRepository, delete and set-main through BankCardApi, and the
 * reserved phone binding through BindReservedTelModel. Every callback shows the progress dialog in
 * onStart and closes it in onCompleted or onError. Every onLogin routes into the same callback's
 * onError, and two of them also call handleError.
 */
package app.bankcard2;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.bean.BindReservedTelBean;
import cn.privabex.trwuliu.driver.bean.MainBankCardBean;
import cn.privabex.trwuliu.driver.body.BankCardBody;
import cn.privabex.trwuliu.driver.body.BindReservedTelRequest;

import java.util.ArrayList;
import java.util.HashMap;

import driver.bankcard.BankCardApi;

import callback.ResultCallback;

import mvp.base.ErrorHandlingPresenter;

import app.wallet.WithdrawRepository;

/**
 * V is bounded by BankCardView so the callbacks can call its card-specific methods on
 * viewRef.get() without casting.
 */
public class BankCardPresenter<V extends BankCardView> extends ErrorHandlingPresenter<V> {
    /**
     * Serves both the balance query and the card list query; it is assigned in initModels.
     */
    private WithdrawRepository accountModel;
    /**
     * Serves card deletion and main card selection; it is assigned in initModels.
     */
    private BankCardApi bankCardModel;

    // 司机预留手机号认证
    private BindReservedTelModel bindTelModel;

    /**
     * Sends the binding only while a view is attached. On failure the view gets bankCardAuthError
     * in addition to the dialog close, and it gets the message toast when errorData is non-null.
     */
    public void bindReservedTel(BindReservedTelRequest params) {
        if (viewRef.get() != null) {
            ResultCallback<BindReservedTelBean> resultCallback = new ResultCallback<BindReservedTelBean>() {
                @Override
                public void onNext(BindReservedTelBean data) {
                    viewRef.get().bindReservedTelResult(data);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    // Login errors get the same handling as ordinary errors here, including
                    // bankCardAuthError, with no call to handleError.
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    // Runs whether or not errorData is present, so the view is told of the failed
                    // check even when no message can be toasted.
                    viewRef.get().bankCardAuthError();
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }
            };
            bindTelModel.bindReservedTel(resultCallback, params);
        }
    }

    /**
     * The removal is sent through BankCardApi.updateBankCard with version "v1.0". It carries the
     * same BankCardBody type that setMainBankCard sends.
     */
    public void deleteBankCard(final BankCardBody parameters) {
        if (viewRef != null) {
            ResultCallback<MainBankCardBean> resultCallback = new ResultCallback<MainBankCardBean>() {
                @Override
                public void onNext(MainBankCardBean data) {
                    // A null result is dropped, so deleteBankCardResult only ever receives a
                    // non-null bean.
                    if (data != null) {
                        viewRef.get().deleteBankCardResult(data);
                    }
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }
            };
            bankCardModel.updateBankCard(resultCallback, "v1.0", parameters);
        }
    }

    /**
     * Sends the chosen card through BankCardApi.queryMainCard with version "v1.0" and passes the
     * returned MainBankCardBean to setMainCard without a null check.
     */
    public void setMainBankCard(final BankCardBody parameters) {
        if (viewRef != null) {
            ResultCallback<MainBankCardBean> resultCallback = new ResultCallback<MainBankCardBean>() {
                @Override
                public void onNext(MainBankCardBean data) {
                    viewRef.get().setMainCard(data);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                    // handleError takes a Context, so this path assumes the attached view is
                    // itself a Context such as an Activity. A view of any other type fails the
                    // cast with ClassCastException.
                    handleError((Context) viewRef.get(), errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }
            };
            bankCardModel.queryMainCard(resultCallback, "v1.0", parameters);
        }
    }

    /**
     * Requests the balance with version "v2.0" and a map whose only entry is queryOil = false. The
     * callback is built first, but the request is sent only if a view is attached.
     */
    public void loadAccountBalance() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("queryOil", false);
        ResultCallback<AccountBalanceEntity> resultCallback = new ResultCallback<AccountBalanceEntity>() {
            @Override
            public void onNext(AccountBalanceEntity data) {
                viewRef.get().updateAccountResult(data);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                // Tells the view the balance load failed. This runs even when errorData is null,
                // while the toast below does not.
                viewRef.get().updateAccountError();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }
        };
        if (viewRef.get() != null) {
            accountModel.getAccountBalance(resultCallback, "v2.0", map);
        }
    }

    /**
     * Loads the cards through WithdrawRepository with version "v1.0". userId is captured by the
     * callback and handed back with the list, so the view receives both together.
     */
    public void loadBankCards(final String userId) {
        if (viewRef != null) {
            ResultCallback<ArrayList<BankCardEntity>> resultCallback = new ResultCallback<ArrayList<BankCardEntity>>() {
                @Override
                public void onNext(ArrayList<BankCardEntity> data) {
                    viewRef.get().updateMineCardsResult(data, userId);
                }

                @Override
                public void onCompleted() {
                    // The refresh indicator and the dialog are both closed, on success here and on
                    // failure in onError.
                    viewRef.get().closeRefresh();
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    viewRef.get().closeRefresh();
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }
            };
            accountModel.getBankCards(resultCallback, userId, "v1.0");
        }
    }


    /**
     * The base setup runs first, then each model is created with this presenter as owner. The
     * request methods use these fields without null checks, so none of them may be called before
     * initModels has run.
     */
    @Override
    protected void initModels() {
        super.initModels();
        accountModel = new WithdrawRepository(this);
        bankCardModel = new BankCardApi(this);
        bindTelModel = new BindReservedTelModel(this);
    }
}
