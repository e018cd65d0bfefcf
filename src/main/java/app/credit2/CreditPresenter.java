/*
 * Drives the credit screen. requestCredit submits a credit application through CreditModel with
 * scene "v1.0" and passes a non-null result to applyCreditResult. loadBrivoVan fetches pending
 * BrivoVan entries through BrivoVanModel and forwards the list. Each request shows a progress
 * dialog on start, closes it on completion or error, and toasts the server message when an error
 * carries one.
 */
package app.credit2;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.BrivoVanEntity;

import driver.credit.DriverInfoModel;

import app.brivovan.BrivoVanModel;

import java.util.List;

import mvp.base.ErrorHandlingPresenter;

import callback.ResultCallback;

public class CreditPresenter<V extends CreditView> extends ErrorHandlingPresenter<V> {

    private CreditModel creditModel ;
    private DriverInfoModel accountModel ;
    private BrivoVanModel expenseModel ;

    /**
     * The models are built with this presenter and exist only after this runs, so request methods
     * called earlier hit a null model.
     */
    @Override
    protected void initModels() {
        super.initModels();
        creditModel = new CreditModel(this);
        accountModel = new DriverInfoModel(this);
        expenseModel = new BrivoVanModel(this);
    }

    public void requestCredit() {
        if(viewRef.get() != null){
            ResultCallback<Boolean> resultCallback = new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean value) {
                    if(value != null){
                        viewRef.get().applyCreditResult(value);
                    }
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData en) {
                    viewRef.get().closeProDialog();
                    if(en != null){
                        viewRef.get().showToast(en.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData en) {
                    onError(en);
                    // handleError receives the view cast to Context, so a view used with this
                    // presenter must also be a Context or this line throws ClassCastException. The
                    // dialog and toast come first, through onError.
                    handleError((Context) viewRef.get(),en);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            };

            creditModel.submitCredit(resultCallback,"v1.0");
        }
    }

    public void loadBrivoVan(int pageSize) {
        if(viewRef.get() != null){
            // pageSize goes straight to getPendingExpenses, and the returned list is forwarded to
            // the view without a null check.
            expenseModel.getPendingExpenses(new ResultCallback<List<BrivoVanEntity>>() {
                @Override
                public void onNext(List<BrivoVanEntity> value) {
                    viewRef.get().brivoVanAccount(value);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData en) {
                    viewRef.get().closeProDialog();
                    if(en != null){
                        viewRef.get().showToast(en.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData en) {
                    onError(en);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            },pageSize);
        }
    }
}
