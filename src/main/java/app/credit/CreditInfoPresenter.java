/*
 * Requests credit score information through CreditInfoModel and forwards the outcome to the view.
 * The view shows a progress dialog while the call runs, receives the bean on success, and shows a
 * toast with the error message on failure.
 */
package app.credit;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.CreditInfoBean;

import callback.ResultCallback;

import mvp.base.ErrorHandlingPresenter;

/**
 * 信用积分 Presenter
 */

public class CreditInfoPresenter<V extends CreditInfoView> extends ErrorHandlingPresenter<V> {

    private CreditInfoModel creditInfoModel;

    @Override
    protected void initModels() {
        super.initModels();
        // creditInfoModel is assigned only here, so requestCreditInfo depends on initModels having
        // run first.
        creditInfoModel = new CreditInfoModel(this);
    }

    /**
     * 请求信用积分信息，View已释放时不请求
     */
    public void requestCreditInfo() {
        if (viewRef.get() == null) return;
        creditInfoModel.creditInfo(new ResultCallback<CreditInfoBean>() {

            @Override
            public void onNext(final CreditInfoBean result) {
                viewRef.get().creditInfoResult(result);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData e) {
                viewRef.get().closeProDialog();
                // A null error still closes the dialog but shows no toast.
                if (e != null) {
                    viewRef.get().showToast(e.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData e) {
                // Login errors get the same handling as other errors: the dialog closes and the
                // message is shown.
                onError(e);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        });
    }


}
