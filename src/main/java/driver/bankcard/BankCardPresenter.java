/*
 * Drives a BankCardView through bank-card requests. Each public method builds an anonymous
 * ResultCallback and hands it, with its arguments, to the BankCardApi created in initModels. The
 * callbacks show a progress dialog on start and close it on completion or error. They toast the
 * error message when there is one and pass a successful result to the matching view method. The
 * api field is set only in initModels, so every public method needs that to have run first. Login
 * errors always go to onError; the list, delete and main-card callbacks also pass them to
 * handleError with the view cast to Context, so that view must be a Context.
 */
package driver.bankcard;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.bean.MainBankCardBean;
import cn.privabex.trwuliu.driver.body.BankCardBody;

import callback.ResultCallback;

import java.util.ArrayList;

import mvp.base.ErrorHandlingPresenter;

public class BankCardPresenter<V extends BankCardView> extends ErrorHandlingPresenter<V> {
    private BankCardApi api;

    /**
     * 账户第一次绑定银行卡，或修改绑定银行卡 结果提交
     */
    public void changeAccountBindCard(long cardId, final int type) {
        if (viewRef.get() != null) {
            // The type is never sent to the server; it only comes back on success, so
            // changeAccountBindCard(id, 2) ends in accountChangeBindCardResult(2).
            api.changeBindCard(new ResultCallback<Boolean>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData e) {
                    // accountChangeBindCardError runs even when e is null; only the toast needs a
                    // non-null e.
                    viewRef.get().closeProDialog();
                    viewRef.get().accountChangeBindCardError();
                    if (e != null) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onNext(Boolean bool) {
                    viewRef.get().accountChangeBindCardResult(type);
                }

                @Override
                public void onLogin(ErrorData e) {
                    // Here a login error gets the same handling as any other error, and unlike the
                    // list, delete and main-card callbacks it skips handleError.
                    onError(e);
                }
            }, cardId);
        }
    }

    /**
     * 账户第一次绑定银行卡，或修改绑定银行卡 验证码验证
     */
    public void verifySms(String smsCode, final int type) {
        if (viewRef.get() != null) {
            // As in the confirmation step, the type comes back unchanged to
            // accountChangeBindCardVerifySmsResult, and only the SMS code is sent.
            api.verifyBindCardSms(new ResultCallback<Boolean>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData e) {
                    // The error hook runs before the dialog is closed, which is the reverse of the
                    // order in changeAccountBindCard's onError.
                    viewRef.get().accountChangeBindCardVerifySmsError();
                    viewRef.get().closeProDialog();
                    if (e != null) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onNext(Boolean bool) {
                    viewRef.get().accountChangeBindCardVerifySmsResult(type);
                }

                @Override
                public void onLogin(ErrorData e) {
                    onError(e);
                }
            }, smsCode);
        }
    }

    /**
     * 解绑银行卡
     */
    public void deleteBankCard(BankCardBody bankCardBody) {
        if (viewRef != null) {
            api.updateBankCard(new ResultCallback<MainBankCardBean>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData e) {
                    viewRef.get().closeProDialog();
                    if (e != null) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onNext(MainBankCardBean bankCard) {
                    // A null card is dropped: deleteBack is not called and no toast is shown.
                    if (bankCard != null) {
                        viewRef.get().deleteBack(bankCard);
                    }
                }

                @Override
                public void onLogin(ErrorData e) {
                    // onError already shows e's message; handleError then runs the shared login
                    // handling.
                    onError(e);
                    handleError((Context) viewRef.get(), e);
                }
            }, "v1.0", bankCardBody);
        }
    }

    /**
     * 查询银行卡列表
     */
    public void loadBankCards(boolean delete, Boolean result) {
        if (viewRef != null) {
            api.loadBankCards(new ResultCallback<ArrayList<BankCardEntity>>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData e) {
                    viewRef.get().closeProDialog();
                    if (e != null) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onNext(ArrayList<BankCardEntity> bankCardEntities) {
                    // A null list is ignored, but an empty list still reaches showCards.
                    if (bankCardEntities != null) {
                        viewRef.get().showCards(bankCardEntities);
                    }
                }

                @Override
                public void onLogin(ErrorData e) {
                    onError(e);
                    handleError((Context) viewRef.get(), e);
                }
            }, "v1.0", delete, result);
        }
    }

    /**
     * 设置主卡
     */
    public void setMainBankCard(BankCardBody bankCardBody) {
        if (viewRef != null) {
            // The request goes through BankCardApi.queryMainCard, which sends
            // DriverRequests.updateMainBankCard.
            api.queryMainCard(new ResultCallback<MainBankCardBean>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData e) {
                    viewRef.get().closeProDialog();
                    if (e != null) {
                        viewRef.get().showToast(e.getMsg());
                    }
                }

                @Override
                public void onNext(MainBankCardBean card) {
                    if (card != null) {
                        viewRef.get().setMainCard(card);
                    }
                }

                @Override
                public void onLogin(ErrorData e) {
                    onError(e);
                    handleError((Context) viewRef.get(), e);
                }
            }, "v1.0", bankCardBody);
        }
    }


    @Override
    protected void initModels() {
        super.initModels();
        // The api keeps this presenter, which reaches SubscriptionHelper through BankCardApi's
        // constructor.
        api = new BankCardApi(this);
    }
}
