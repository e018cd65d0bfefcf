/*
 * Turns the temporary-vehicle screen's actions into network requests and hands each reply back to
 * the attached TempVehicleView. Each public method first checks that a view is attached. It then
 * starts one request on one of the two models built in initModels, passing an anonymous
 * ResultCallback that shows a progress dialog on start, forwards the result to a matching view
 * method, and closes the dialog on completion or error. Errors appear as a toast with the server
 * message. Login errors reuse the error path, and for four of the six requests they also go
 * through handleError from the base presenter.
 */
package cn.privabex.trwuliu.driver.business.vehicle.temp;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.DeleteVehicleEntity;
import cn.privabex.trwuliu.driver.bean.ResultEntity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.VehicleListEntity;
import cn.privabex.trwuliu.driver.body.TempLicenseImgBody;

import upload.UploadImageModel;
import app.driver.upload.DriverVerifyPresenter;
import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

import java.io.File;
import java.util.HashMap;

public class TempVehiclePresenter<V extends TempVehicleView> extends ErrorHandlingPresenter<V> {

    /**
     * Model used only by uploadTempVehicleNum; it is created with this presenter in initModels.
     */
    private DriverVerifyPresenter tempVehicleNumModel;
    /**
     * Model behind every other request: image upload, vehicle delete, waybill check, bind and
     * detail lookup. Both fields stay null until initModels has run, so no request method may be
     * called before it.
     */
    private UploadImageModel vehicleModel;

    @Override
    protected void initModels() {
        // The base presenter's own setup runs before these two models are created.
        super.initModels();
        tempVehicleNumModel = new DriverVerifyPresenter(this);
        vehicleModel = new UploadImageModel(this);
    }

    /**
     * 上传图片
     *
     * @param image
     * @param isCompressor
     */
    public void uploadImage(File
                   image, boolean
                   isCompressor) {
        // With no view attached the call is dropped silently, and the view gets neither a result
        // nor an error callback.
        if (viewRef.get() != null) {
            vehicleModel.uploadImage(new ResultCallback<UploadImageEntity>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(UploadImageEntity data) {
                    // The dialog is not closed here; onCompleted or onError closes it.
                    viewRef.get().uploadImageResult(data);
                }

                @Override
                public void onError(ErrorData data) {
                    viewRef.get().closeProDialog();
                    if (data != null) {
                        viewRef.get().showToast(data.getMsg());
                    }
                    // Besides the toast, the view gets uploadImageError with the message, or null
                    // when no ErrorData was supplied, so it learns of the failure even when there
                    // is no message to show.
                    viewRef.get().uploadImageError(data != null ? data.getMsg() : null);
                }

                @Override
                public void onLogin(ErrorData data) {
                    // Login failures first go through onError above, which closes the dialog and
                    // notifies the view, and then through handleError. The cast requires the
                    // attached view to be a Context such as an Activity, otherwise a
                    // ClassCastException is thrown.
                    onError(data);
                    handleError((Context) viewRef.get(), data);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }
            }, image, isCompressor);
        }
    }

    /**
     * 上传临时车辆号码
     *
     * @param isGo
     */
    public void uploadTempVehicleNum(TempLicenseImgBody licenseImgBody, final boolean isGo) {
        if (viewRef.get() != null) {
            tempVehicleNumModel.uploadTempLicense(new ResultCallback<Long>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(Long data) {
                    // A null id is dropped, so the view is only called with a real id; isGo is
                    // passed through unchanged as the view's goJump flag.
                    if (null != data) {
                        viewRef.get().uploadTempVehicleNumResult(data, isGo);
                    }

                }

                @Override
                public void onError(ErrorData data) {
                    // On failure the view gets only a toast; unlike uploadImage there is no
                    // separate error callback.
                    viewRef.get().closeProDialog();
                    if (data != null) {
                        viewRef.get().showToast(data.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData data) {
                    // Login failures here only close the dialog and toast the message; handleError
                    // is not called for this request.
                    viewRef.get().closeProDialog();
                    onError(data);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }
            }, licenseImgBody);

        }
    }

    /**
     * 删除车辆
     *
     * @param params
     */
    public void deleteVehicle(HashMap<String, Object> params) {
        if (viewRef.get() != null) {
            vehicleModel.deleteVehicle(new ResultCallback<DeleteVehicleEntity>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(DeleteVehicleEntity data) {
                    // The delete result goes to the view as is; the dialog stays open until
                    // onCompleted.
                    viewRef.get().deleteVehicleResult(data);
                }

                @Override
                public void onError(ErrorData data) {
                    viewRef.get().closeProDialog();
                    if (data != null) {
                        viewRef.get().showToast(data.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData data) {
                    onError(data);
                    handleError((Context) viewRef.get(), data);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }
            }, params);
        }
    }


    /**
     * Asks the model whether plateNo is tied to a waybill. Only plateNo is sent. body is captured
     * by the callback and handed back with the answer, so the view receives the same body together
     * with the result.
     */
    public void checkVehicleExist(String
                   plateNo, final TempLicenseImgBody body) {
        if (viewRef.get() != null) {
            vehicleModel.checkVehicleExistWaybill(new ResultCallback<ResultEntity>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(ResultEntity data) {
                    viewRef.get().checkVehicleExistWaybill(data, body);
                }

                @Override
                public void onError(ErrorData data) {
                    viewRef.get().closeProDialog();
                    if (data != null) {
                        viewRef.get().showToast(data.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData data) {
                    // Login errors here are treated like any other error, without handleError.
                    onError(data);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }
            }, plateNo);
        }
    }

    /**
     * 车辆和司机绑定
     */
    public void bindVehicle(long
                    vId, long
                    driverId) {
        if (viewRef.get() != null) {
            vehicleModel.bindVehicle(new ResultCallback<Long>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(Long result) {
                    // vId and driverId are passed to the model in that order, and the Long result
                    // is forwarded without a null check, unlike uploadTempVehicleNum.
                    viewRef.get().vehicleBindResult(result);
                }

                @Override
                public void onError(ErrorData data) {
                    viewRef.get().closeProDialog();
                    if (data != null) {
                        viewRef.get().showToast(data.getMsg());
                    }
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onLogin(ErrorData data) {
                    onError(data);
                    handleError((Context) viewRef.get(), data);
                }
            }, vId, driverId);
        }
    }

    /**
     * 查询车辆详情
     *
     * @param driverId
     * @param driverName
     */
    public void getVehicleDetail(String
                    driverId, String
                    driverName) {
        if (viewRef.get() != null) {
            // Looks the vehicle up by driver id and driver name, both sent as strings, and passes
            // the returned entity straight to vehicleDetailResult.
            vehicleModel.vehicleDetail(new ResultCallback<VehicleListEntity>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(VehicleListEntity data) {
                    viewRef.get().vehicleDetailResult(data);
                }

                @Override
                public void onError(ErrorData data) {
                    viewRef.get().closeProDialog();
                    if (data != null) {
                        viewRef.get().showToast(data.getMsg());
                    }
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onLogin(ErrorData data) {
                    onError(data);
                    handleError((Context) viewRef.get(), data);
                }
            }, driverId, driverName);
        }
    }

}
