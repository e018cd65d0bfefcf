/*
 * Forwards driver-verification requests from a screen to three model objects and hands each
 * asynchronous result back to that screen. The requests are a status query, a rejection resubmit,
 * a document upload, an image upload and a vehicle audit update. Each public method runs only
 * while the view reference still yields a view, and passes an anonymous ResultCallback. That
 * callback shows the progress dialog on start, calls the matching DriverView method on success,
 * closes the dialog on completion or error, and shows a toast when error data is present.
 * initModels must run before any public method, because the model fields stay null until then.
 */
package i2;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.body.UploadDriverDocInfoBody;

import driver.upload.OcrUploadPresenter;

import app.driver.upload.DriverVerifyPresenter;

import callback.ResultCallback;

import upload.UploadImageModel;

import mvp.base.ErrorHandlingPresenter;

import java.io.File;

public class DriverPresenter<V extends DriverView> extends ErrorHandlingPresenter<V> {
    /**
     * Serves three of the five requests (status query, document upload and info update); it is
     * built with this presenter as its argument.
     */
    private DriverVerifyPresenter driverModel;
    private OcrUploadPresenter driverSubmitModel;
    private UploadImageModel uploadImageModel;

    @Override
    protected void initModels() {
        // The base class sets up its own models first; each model below is then built with this
        // presenter as its argument.
        super.initModels();
        this.uploadImageModel = new UploadImageModel(this);
        this.driverModel = new DriverVerifyPresenter(this);
        this.driverSubmitModel = new OcrUploadPresenter(this);
    }

    /**
     * Passes id and flag unchanged to queryDriverStatus and hands the Long result to
     * driverApplyReturn; if the view is already gone, no request is sent and nothing is reported.
     */
    public void applyDriverReturn(long id, boolean flag) {
        if (this.viewRef.get() != null) {
            this.driverModel.queryDriverStatus(new ResultCallback<Long>() {

                @Override
                public void onStart() {
                    ((DriverView) DriverPresenter.this.viewRef.get()).showProDialog();
                }

                @Override
                public void onNext(Long result) {
                    ((DriverView) DriverPresenter.this.viewRef.get()).driverApplyReturn(result);
                }

                @Override
                public void onError(ErrorData errorData) {
                    ((DriverView) DriverPresenter.this.viewRef.get()).closeProDialog();
                    // A null errorData still closes the dialog but shows no toast.
                    if (errorData != null) {
                        ((DriverView) DriverPresenter.this.viewRef.get()).showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onCompleted() {
                    ((DriverView) DriverPresenter.this.viewRef.get()).closeProDialog();
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    ((DriverView) DriverPresenter.this.viewRef.get()).closeProDialog();
                    // Closes the dialog, then delegates to onError, which closes it again and
                    // shows the toast; handleError is not called on this path.
                    onError(errorData);
                }
            }, id, flag);
        }
    }

    /**
     * Takes no input; whatever object the model returns is passed as-is to
     * driverRejectSubmitResult.
     */
    public void rejectSubmit() {
        if (this.viewRef.get() != null) {
            this.driverSubmitModel.driverRejectSubmit(new ResultCallback<Object>() {

                @Override
                public void onStart() {
                    ((DriverView) DriverPresenter.this.viewRef.get()).showProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    ((DriverView) DriverPresenter.this.viewRef.get()).closeProDialog();
                    if (errorData != null) {
                        ((DriverView) DriverPresenter.this.viewRef.get()).showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onCompleted() {
                    ((DriverView) DriverPresenter.this.viewRef.get()).closeProDialog();
                }

                @Override
                public void onNext(Object result) {
                    ((DriverView) DriverPresenter.this.viewRef.get()).driverRejectSubmitResult(result);
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    // Only delegates to onError, so the login case looks to the view like any
                    // other failure.
                    onError(errorData);
                }
            });
        }
    }

    /**
     * flag is final because the anonymous callback reads it; it is echoed back with the result, so
     * the view can tell which kind of submission produced it.
     */
    public void uploadDriverDoc(UploadDriverDocInfoBody uploadDriverDocInfoBody, final boolean flag) {
        if (this.viewRef.get() != null) {
            this.driverModel.uploadDriverDocInfo(new ResultCallback<Long>() {

                @Override
                public void onStart() {
                    ((DriverView) DriverPresenter.this.viewRef.get()).showProDialog();
                }

                @Override
                public void onNext(Long result) {
                    ((DriverView) DriverPresenter.this.viewRef.get()).uploadDriverResult(result, flag);
                }

                @Override
                public void onError(ErrorData errorData) {
                    ((DriverView) DriverPresenter.this.viewRef.get()).closeProDialog();
                    if (errorData != null) {
                        ((DriverView) DriverPresenter.this.viewRef.get()).showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onCompleted() {
                    ((DriverView) DriverPresenter.this.viewRef.get()).closeProDialog();
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    // Runs the normal error path first (dialog closed, toast shown), then passes
                    // the same error to the base-class handleError.
                    onError(errorData);
                    DriverPresenter<V> driverPresenter = DriverPresenter.this;
                    // The attached view is cast to Context, so an implementation that is not a
                    // Context fails here with a ClassCastException.
                    driverPresenter.handleError((Context) driverPresenter.viewRef.get(), errorData);
                }
            }, uploadDriverDocInfoBody, "v1.0");
        }
    }

    /**
     * Unlike uploadDriverDoc, flag goes to the model and is not returned to the view with the
     * result.
     */
    public void uploadImage(File file, final boolean flag) {
        if (this.viewRef.get() != null) {
            this.uploadImageModel.uploadImage(new ResultCallback<UploadImageEntity>() {

                @Override
                public void onStart() {
                    ((DriverView) DriverPresenter.this.viewRef.get()).showProDialog();
                }

                @Override
                public void onNext(UploadImageEntity uploadImageEntity) {
                    ((DriverView) DriverPresenter.this.viewRef.get()).uploadImageResult(uploadImageEntity);
                }

                @Override
                public void onError(ErrorData errorData) {
                    ((DriverView) DriverPresenter.this.viewRef.get()).closeProDialog();
                    // When errorData is present, its message is shown in a toast and then passed
                    // on below.
                    if (errorData != null) {
                        ((DriverView) DriverPresenter.this.viewRef.get()).showToast(errorData.getMsg());
                    }
                    ((DriverView) DriverPresenter.this.viewRef.get()).uploadImageError(errorData != null ? errorData.getMsg() : null);
                }

                @Override
                public void onCompleted() {
                    ((DriverView) DriverPresenter.this.viewRef.get()).closeProDialog();
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                    DriverPresenter<V> driverPresenter = DriverPresenter.this;
                    driverPresenter.handleError((Context) driverPresenter.viewRef.get(), errorData);
                }
            }, file, flag);
        }
    }

    /**
     * id is a boxed Long and value a primitive long; both go unchanged to updateDriverInfo, and
     * the Long result goes to vehicleAuditReturn.
     */
    public void auditVehicle(Long id, long value) {
        if (this.viewRef.get() != null) {
            this.driverModel.updateDriverInfo(new ResultCallback<Long>() {

                @Override
                public void onStart() {
                    ((DriverView) DriverPresenter.this.viewRef.get()).showProDialog();
                }

                @Override
                public void onNext(Long result) {
                    ((DriverView) DriverPresenter.this.viewRef.get()).vehicleAuditReturn(result);
                }

                @Override
                public void onError(ErrorData errorData) {
                    ((DriverView) DriverPresenter.this.viewRef.get()).closeProDialog();
                    if (errorData != null) {
                        ((DriverView) DriverPresenter.this.viewRef.get()).showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onCompleted() {
                    ((DriverView) DriverPresenter.this.viewRef.get()).closeProDialog();
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    ((DriverView) DriverPresenter.this.viewRef.get()).closeProDialog();
                    // Same order as applyDriverReturn: the dialog is closed here and again inside
                    // onError.
                    onError(errorData);
                }
            }, id, value);
        }
    }
}
