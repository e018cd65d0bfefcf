/*
 * Loads one exception report's detail for its view through ExceptionReportModel. It shows the
 * progress dialog on start and passes the entity to exceptionReportDetail on success. The dialog
 * closes on completion or error, and on error the message is shown as a toast.
 */
package driver.exceptionreport;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.ExceptionReportDetailEntity;

import callback.ResultCallback;

import mvp.base.ErrorHandlingPresenter;

public class ExceptionReportPresenter<V extends ExceptionReportView> extends ErrorHandlingPresenter<V> {

    private ExceptionReportModel model;

    @Override
    protected void initModels() {
        super.initModels();
        model = new ExceptionReportModel(this);
    }

    public void loadExceptionReportDetail(Long exceptionId) {
        if (viewRef.get() == null) return;
        // exceptionId is unboxed to long for the model, so a null id throws NullPointerException
        // here.
        model.queryExceptionReportDetail(new ResultCallback<ExceptionReportDetailEntity>() {
            @Override
            public void onNext(ExceptionReportDetailEntity infon) {
                viewRef.get().exceptionReportDetail(infon);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData e) {
                viewRef.get().closeProDialog();
                if (e != null)
                    viewRef.get().showToast(e.getMsg());
            }

            @Override
            public void onLogin(ErrorData e) {
                // A login error takes the same path as other errors, and handleError is not
                // called.
                onError(e);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, exceptionId);
    }

}
