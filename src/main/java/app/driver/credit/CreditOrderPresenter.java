/*
 * Submits a credit order for a given order id through CreditModel and reports progress, errors and
 * the result back to a CreditOrderView. initModels must run before requestCreditOrder so that the
 * model exists.
 */
package app.driver.credit;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.CreditOrderResultBean;

import driver.credit.CreditModel;

import callback.ResultCallback;

import mvp.base.ErrorHandlingPresenter;

public class CreditOrderPresenter<V extends CreditOrderView> extends ErrorHandlingPresenter<V> {
    private CreditModel creditOrderModel;

    @Override
    protected void initModels() {
        super.initModels();
        creditOrderModel = new CreditModel(this);
    }

    /**
     * The context is a final parameter so the re-login path can pass it to handleError without
     * casting the view.
     */
    public void requestCreditOrder(final Context context, String orderId) {
        if (viewRef.get() == null) return;
        creditOrderModel.submitCreditOrder(new ResultCallback<CreditOrderResultBean>() {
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
                // contractCreditOrderError is called on every error, including a null errorData,
                // before the optional toast.
                viewRef.get().contractCreditOrderError();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError(context, errorData);
            }

            @Override
            public void onNext(CreditOrderResultBean creditOrderResultBean) {
                // A null result leaves the view untouched.
                if (creditOrderResultBean != null) {
                    viewRef.get().setAdvanceRecordsData(creditOrderResultBean);
                }
            }
        }, orderId);
    }
}
