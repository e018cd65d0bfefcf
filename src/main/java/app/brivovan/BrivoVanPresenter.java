/*
 * Drives a screen that lists pending expenses and submits their payment. Each public method checks
 * that the view is still attached, then asks BrivoVanModel to start the request with an anonymous
 * callback. The callbacks show the progress dialog on start and pass results to the view. They
 * close the dialog on completion or error, and show any error message as a toast.
 */
package app.brivovan;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.BrivoVanEntity;

import java.util.List;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

public class BrivoVanPresenter<V extends BrivoVanView> extends ErrorHandlingPresenter<V> {

    /**
     * Stays null until initModels runs, and both request methods use it.
     */
    private BrivoVanModel model;

    @Override
    protected void initModels() {
        super.initModels();
        model = new BrivoVanModel(this);
    }

    public void submitPayment() {
        if (viewRef.get() != null) {
            model.payBrivoVan(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean isPay) {
                    viewRef.get().payBrivoVan(isPay);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    // A login error is handled exactly like any other error here: the dialog
                    // closes and the message is toasted, with no call to handleError.
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            });
        }
    }

    /**
     * pageIndex is passed through as given, because this presenter keeps no paging state of its
     * own.
     */
    public void loadBrivoVanAccounts(int pageIndex) {
        if (viewRef.get() != null) {
            model.getPendingExpenses(new ResultCallback<List<BrivoVanEntity>>() {
                @Override
                public void onNext(List<BrivoVanEntity> brivoVanEntityList) {
                    viewRef.get().brivoVanAccount(brivoVanEntityList);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, pageIndex);
        }
    }
}
