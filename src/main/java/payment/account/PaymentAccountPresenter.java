/*
 * Runs payment account unbinding for a view. unsubscribe does nothing when no view is present;
 * otherwise it asks the model to unbind and shows a progress dialog while the call runs. The
 * Boolean result goes to paymentAccountUnsubscribeResult, and errors close the dialog and show the
 * message in a toast when one is given.
 */
package payment.account;

import cc.solrevel.android.netlib.dto.ErrorData;

import mvp.base.ErrorHandlingPresenter;
import callback.ResultCallback;

/**
 * 支付账号管理
 *
 */
public class PaymentAccountPresenter<V extends PaymentAccountView> extends ErrorHandlingPresenter<V> {
    private PaymentAccountModel model;

    @Override
    protected void initModels() {
        super.initModels();
        model = new PaymentAccountModel(this);
    }

    public void unsubscribe() {   //支付账号解绑
        if (null == viewRef.get()) {
            return;
        }
        model.paymentAccountUnsubscribe(new ResultCallback<Boolean>() {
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
                // Login-expiry errors are shown like any other error; unlike the fraud report
                // presenter, this one does not call handleError.
                onError(errorData);
            }

            @Override
            public void onNext(Boolean unsubscribe) {
                viewRef.get().paymentAccountUnsubscribeResult(unsubscribe);
            }
        });
    }

}
