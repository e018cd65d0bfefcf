/*
 * Presenter for the details-completion screen that forwards each request to one of several models
 * and reports back through PerfectInfoView. Each public method does nothing when the view is gone;
 * otherwise it passes a ResultCallback that shows the progress dialog on start, hands the result
 * to the view on next and closes the dialog on completion. Errors close the dialog and toast the
 * message when there is one. In most methods login errors also go to handleError with the view
 * cast to Context, so the view must be a Context; driverApply and submitVehicleAudit skip
 * handleError.
 */
package cn.privabex.trwuliu.driver.business.author.perfectinfo;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.DriverAuthInfoBean;
import cn.privabex.trwuliu.driver.bean.UpdateVehicleDoc;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.VehicleDocResult;
import cn.privabex.trwuliu.driver.body.UploadDriverDocInfoBody;

import app.driver.presenter.BankCardOcrPresenter;
import app.driver.presenter.DicPresenter;
import app.account.DriverAccountPresenter;
import app.driver.upload.DriverVerifyPresenter;
import driver.upload.OcrUploadPresenter;

import callback.ResultCallback;

import upload.UploadImageModel;

import java.io.File;

import mvp.base.ErrorHandlingPresenter;

class PerfectInfoPresenter<V extends PerfectInfoView> extends ErrorHandlingPresenter<V> {

    private DriverAccountPresenter authInfoPresenter;
    private DriverVerifyPresenter driverApplyPresenter;
    private UploadImageModel vehicleDocPresenter;
    private UploadImageModel driverDocPresenter;
    protected DicPresenter imageUploadPresenter;
    private BankCardOcrPresenter uploadPresenter;
    private OcrUploadPresenter vehicleAuditPresenter;

    /**
     * Builds every model with this presenter as owner; the request methods use these fields
     * without null checks, so this must have run first.
     */
    @Override
    protected void initModels() {
        super.initModels();
        authInfoPresenter = new DriverAccountPresenter(this);
        driverApplyPresenter = new DriverVerifyPresenter(this);
        driverDocPresenter = new UploadImageModel(this);
        vehicleDocPresenter = new UploadImageModel(this);
        vehicleAuditPresenter = new OcrUploadPresenter(this);
        imageUploadPresenter = new DicPresenter(this);
        uploadPresenter = new BankCardOcrPresenter(this);
    }

    /**
     * Loads the driver's verification info; the result reaches the view through
     * driverAuthInfoSuccess.
     */
    public void getDriverAuthInfo() {
        if (viewRef.get() != null)
            authInfoPresenter.driverAuthInfo(new ResultCallback<DriverAuthInfoBean>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(DriverAuthInfoBean driverAuthInfoBean) {
                    viewRef.get().driverAuthInfoSuccess(driverAuthInfoBean);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                // A null errorData closes the dialog without a toast.
                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                // onError already closes the dialog and toasts; handleError then receives the same
                // error with the view as Context.
                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                    handleError((Context) viewRef.get(), errorData);
                }
            }, "v1.1");
    }

    /**
     * Calls queryDriverStatus with bindId and autoAudit and returns the resulting id through
     * driverApplyReturn.
     */
    public void driverApply(long bindId, boolean autoAudit) {
        if (viewRef.get() != null)
            driverApplyPresenter.queryDriverStatus(new ResultCallback<Long>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(Long applyId) {
                    viewRef.get().driverApplyReturn(applyId);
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

                // Closes the dialog and calls onError, but never passes the error to handleError.
                @Override
                public void onLogin(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    onError(errorData);
                }
            }, bindId, autoAudit);
    }

    /**
     * isLast is not used here; it is handed back unchanged with the returned id in
     * uploadDriverResult.
     */
    public void uploadDriverDocInfo(UploadDriverDocInfoBody uploadDriverDocInfo, boolean isLast) {
        if (viewRef.get() != null)
            driverApplyPresenter.uploadDriverDocInfo(new ResultCallback<Long>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(Long applyId) {
                    viewRef.get().uploadDriverResult(applyId, isLast);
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
                    handleError((Context) viewRef.get(), errorData);
                }
            }, uploadDriverDocInfo, "v1.0");
    }

    /**
     * A successful result reaches the view only when isAllCommit is true; otherwise success just
     * closes the dialog. isLast is handed back unchanged. Any error, whatever isAllCommit, also
     * calls uploadVehiclePapersErr after the toast.
     */
    public void uploadVehiclePapers(UpdateVehicleDoc updateVehicleDoc, boolean isAllCommit, boolean isLast) {
        if (viewRef.get() != null)
            vehicleDocPresenter.uploadVehiclePapers(new ResultCallback<VehicleDocResult>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(VehicleDocResult vehicleDocResult) {
                    if(isAllCommit) {
                        viewRef.get().uploadVehiclePapersResult(vehicleDocResult, isLast);
                    }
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
                    viewRef.get().uploadVehiclePapersErr();
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                    handleError((Context) viewRef.get(), errorData);
                }
            }, updateVehicleDoc);
    }

    /**
     * Uploads one file through driverDocPresenter, passing the uploadDriverInfo flag to the model.
     * The view gets the entity on success, or on error uploadImageError with the message, which is
     * null when errorData is null.
     */
    public void uploadImage(File file, boolean uploadDriverInfo) {
        if (viewRef.get() != null)
            driverDocPresenter.uploadImage(new ResultCallback<UploadImageEntity>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(UploadImageEntity imageEntity) {
                    viewRef.get().uploadImageResult(imageEntity);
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
                    viewRef.get().uploadImageError(errorData != null ? errorData.getMsg() : null);
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                    handleError((Context) viewRef.get(), errorData);
                }
            }, file, uploadDriverInfo);
    }

    /**
     * Sends driverId and bindId through updateDriverInfo; a null id in the reply is dropped, so
     * the view sees only the dialog closing.
     */
    public void submitVehicleAudit(Long driverId, long bindId) {
        if (viewRef.get() != null)
            driverApplyPresenter.updateDriverInfo(new ResultCallback<Long>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(Long applyId) {
                    if (applyId != null) {
                        viewRef.get().vehicleAuditReturn(applyId);
                    }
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

                // As in driverApply, login errors skip handleError.
                @Override
                public void onLogin(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    onError(errorData);
                }
            }, driverId, bindId);
    }
}
