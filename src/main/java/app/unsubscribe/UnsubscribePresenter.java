/*
 * Drives the account-deletion screen: each request method returns early if the view is detached,
 * otherwise asks UnsubscribeModel for the request and maps the callback events onto the view.
 * onStart shows the progress dialog, and both onCompleted and onError close it. onError also
 * toasts the server message when one is present, and results go to the matching UnsubscribeView
 * method. initModels must have run first, since every request method calls through the model
 * field.
 */
package app.unsubscribe;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.UnsubscribeBankEntity;
import cn.privabex.trwuliu.driver.bean.UnsubscribeVerifyCodeEntity;
import cn.privabex.trwuliu.driver.body.UnsubscribeAccountRequest;

import java.util.List;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

public class UnsubscribePresenter<V extends UnsubscribeView> extends ErrorHandlingPresenter<V> {
    private UnsubscribeModel model;

    /**
     * onLogin is routed to onError alone here, so a login failure only closes the dialog and shows
     * the message.
     */
    public void unsubscribeAccount(UnsubscribeAccountRequest unsubscribeAccount) {
        if (viewRef.get() == null) return;
        model.unsubscribeAccount(new ResultCallback<Boolean>() {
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
            public void onNext(Boolean aBoolean) {
                // The server's Boolean result is handed to the view unchanged; this presenter does
                // not inspect it.
                viewRef.get().confirmUnsubscribeAccount(aBoolean);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

        }, unsubscribeAccount);
    }

    /**
     * isShowDialog does not affect the request; the callback captures it and passes it back with
     * the result to unsubscribeVerifyCode.
     */
    public void requestVerifyCode(final boolean isShowDialog) {
        if (viewRef.get() == null) return;
        model.unsubscribeVerifyCode(new ResultCallback<UnsubscribeVerifyCodeEntity>() {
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
            public void onNext(UnsubscribeVerifyCodeEntity unsubscribeVerifyCodeEntity) {
                viewRef.get().unsubscribeVerifyCode(unsubscribeVerifyCodeEntity, isShowDialog);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        });
    }

    public void requestBankList(int bankId) {
        if (viewRef.get() == null) return;
        model.getBankList(new ResultCallback<List<UnsubscribeBankEntity>>() {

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
                // Unlike the other two requests, a login error here also goes to the inherited
                // handleError, which receives the view cast to Context, so the view must be a
                // Context for the cast to succeed.
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onNext(List<UnsubscribeBankEntity> bankList) {
                viewRef.get().updateUnsubscribeAccount(bankList);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, bankId);
    }

    /**
     * Creates the model with this presenter as its owner, after the base class has done its own
     * setup.
     */
    @Override
    protected void initModels() {
        super.initModels();
        model = new UnsubscribeModel(this);
    }


}
