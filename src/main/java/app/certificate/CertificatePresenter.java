/*
 * Loads the driver's electronic certificates through CertificateModel and turns the callbacks into
 * view actions. A progress dialog shows on start. The dialog and the refresh indicator close on
 * completion or on error, error messages appear as toasts, and the list goes to
 * updateElectronicCertificates. initModels must run first, because it creates the model.
 */
package app.certificate;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.ElectronicCertificatesEntity;

import java.util.List;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

public class CertificatePresenter<V extends CertificateView> extends ErrorHandlingPresenter<CertificateView> {
    private CertificateModel certificateModel;

    @Override
    protected void initModels() {
        super.initModels();
        certificateModel = new CertificateModel(this);
    }

    /**
     * 电子证件
     */
    public void loadElectronicCertificates() {
        // Nothing is requested when no view is attached.
        if (viewRef.get() != null) {
            certificateModel.updateElectronicCertificates(new ResultCallback<List<ElectronicCertificatesEntity>>() {
                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    viewRef.get().closeRefresh();
                    // A null errorData still closes the dialog and refresh indicator but shows no
                    // toast.
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                    viewRef.get().closeRefresh();
                }

                // A login failure first gets the same cleanup as onError and then goes to
                // handleError with the view cast to Context, so the view must be a Context.
                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                    handleError((Context) viewRef.get(), errorData);
                }

                @Override
                public void onNext(List<ElectronicCertificatesEntity> lists) {
                    viewRef.get().updateElectronicCertificates(lists);
                }
            });
        }
    }
}
