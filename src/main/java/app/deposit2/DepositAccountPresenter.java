/*
 * Requests the deposit account through the deposit model. The request's lifecycle events drive the
 * view's progress dialog, its toast and its result callback.
 */
package app.deposit2;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.DepositAccountEntity;

import callback.ResultCallback;

import mvp.base.ErrorHandlingPresenter;

public class DepositAccountPresenter<V extends DepositAccountView> extends ErrorHandlingPresenter<V> {
    private DepositModel model;

    @Override
    protected void initModels() {
        super.initModels();
        model = new DepositModel(this);
    }

    public void submitDepositAccount() {
        // Without an attached view, the request is not sent at all.
        if (viewRef.get() == null) {
            return;
        }

        model.updateDepositAccount(new ResultCallback<DepositAccountEntity>() {
            @Override
            public void onNext(DepositAccountEntity response) {
                // The progress dialog is not closed here; onCompleted or onError closes it.
                viewRef.get().updateDepositAccountResult(response);
            }

            @Override
            public void onLogin(ErrorData dto) {
                // This resolves to the callback's own onError, so a login error just closes the
                // dialog and shows its message.
                onError(dto);
            }

            @Override
            public void onError(ErrorData dto) {
                viewRef.get().closeProDialog();
                if (dto != null) {
                    viewRef.get().showToast(dto.getMsg());
                }
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }
        });
    }
}
