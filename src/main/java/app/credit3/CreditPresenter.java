/*
 * Runs the credit query. queryCredit checks that a view is attached and that the network is
 * available, then asks CreditModel for the list with version "v1.0" and routes the callbacks to
 * the view. A progress dialog shows on start. On completion or error the dialog closes and
 * updateUi is called, errors appear as toasts, and a non-null result goes to getCreditQueryData.
 * refreshCredit resets pageIndex to initialPage before querying again.
 */
package app.credit3;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.CreditQueryBean;

import app.driver.presenter.DicPresenter;
import callback.ResultCallback;
import app.util.NetworkUtil2;
import mvp.base.ErrorHandlingPresenter;

import java.util.ArrayList;

public class CreditPresenter<V extends CreditView> extends ErrorHandlingPresenter<V> {
    private DicPresenter listHelper;
    /**
     * Paging state; refreshCredit sets pageIndex back to initialPage, which is 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int initialPage = 1;

    private CreditModel creditModel;

    @Override
    protected void initModels() {
        super.initModels();
        creditModel = new CreditModel(this);
        listHelper = new DicPresenter(this);
    }

    public void queryCredit(final Context context) {
        if (viewRef.get() != null) {
            // Without a network no request is sent. The view gets only a network toast, with no
            // dialog and no updateUi call.
            if (NetworkUtil2.isNetworkAvailable(context)) {
                creditModel.loadCreditQuery(new ResultCallback<ArrayList<CreditQueryBean>>() {
                    @Override
                    public void onError(ErrorData errorData) {
                        viewRef.get().closeProDialog();
                        if (errorData != null) {
                            viewRef.get().showToast(errorData.getMsg());
                        }
                        // updateUi runs on both error and completion, so the view refreshes
                        // however the query ends.
                        viewRef.get().updateUi();
                    }

                    @Override
                    public void onStart() {
                        viewRef.get().showProDialog();
                    }

                    @Override
                    public void onCompleted() {
                        viewRef.get().closeProDialog();
                        viewRef.get().updateUi();
                    }

                    @Override
                    public void onLogin(ErrorData errorData) {
                        // onError first closes the dialog and updates the UI; handleError then
                        // receives the Context given to queryCredit.
                        onError(errorData);
                        handleError(context, errorData);
                    }

                    @Override
                    public void onNext(ArrayList<CreditQueryBean> creditQueryList) {
                        // A null list is skipped, and completion still triggers updateUi.
                        if (creditQueryList != null) {
                            viewRef.get().getCreditQueryData(creditQueryList);
                        }
                    }
                }, "v1.0");
            } else {
                viewRef.get().showToast("当前网络不给力！");
            }
        }
    }

    public void refreshCredit(Context context) {
        pageIndex = initialPage;
        this.queryCredit(context);
    }
}
