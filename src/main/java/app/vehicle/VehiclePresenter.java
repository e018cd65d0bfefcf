/*
 * Runs the vehicle-registration requests for a VehicleView. These check whether a licence is
 * already bound, whether the driver has the vehicle and whether a plate has linked waybills. They
 * also load dictionary lists, recognize driving-permit images, upload photos and vehicle papers,
 * and bind a vehicle to a driver. initModels builds the helpers the requests call, so it must run
 * first. Each method returns early when the view is gone, then passes a ResultCallback that shows
 * and closes a progress dialog, toasts any error message and forwards the result to a matching
 * view method. Caller values such as licenseBean or the added flag travel in the closure and come
 * back to the view with the result.
 */
package app.vehicle;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.CheckDriverBindBean;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DrivingLicenseBean;
import cn.privabex.trwuliu.driver.bean.OcrPermitEntity;
import cn.privabex.trwuliu.driver.bean.ResultEntity;
import cn.privabex.trwuliu.driver.bean.UpdateVehicleDoc;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.VehicleDocResult;

import app.driver.presenter.BankCardOcrPresenter;
import app.driver.presenter.DicPresenter;
import app.driver.upload.DriverVerifyPresenter;

import callback.ResultCallback;

import upload.UploadImageModel;

import java.io.File;
import java.util.ArrayList;

import mvp.base.ErrorHandlingPresenter;

/**
 * 车辆Presenter
 */
public class VehiclePresenter<V extends VehicleView> extends ErrorHandlingPresenter<V> {

    private BankCardOcrPresenter imageModel;
    /**
     * Loads dictionary lists for queryCommonDicList.
     */
    private DicPresenter driverInfoModel;
    /**
     * Runs the licence bind check for checkBindByNo.
     */
    private DriverVerifyPresenter driverBindModel;
    /**
     * Serves most requests in this class: the owner and waybill checks, permit recognition, image
     * and paper uploads and vehicle binding.
     */
    private UploadImageModel vehicleModel;

    @Override
    protected void initModels() {
        super.initModels();
        vehicleModel = new UploadImageModel(this);
        driverInfoModel = new DicPresenter(this);
        imageModel = new BankCardOcrPresenter(this);
        driverBindModel = new DriverVerifyPresenter(this);
    }

    /**
     * Only the licence number and the "v1.0" string are sent. licenseBean and real are not sent;
     * they come back with the result to checkBindByNoResult, so the view continues with the same
     * data.
     */
    public void checkBindByNo(String licence, DrivingLicenseBean licenseBean, boolean real) {
        if (viewRef.get() == null) {
            return;
        }
        driverBindModel.checkDriverBind(new ResultCallback<CheckDriverBindBean>() {
            @Override
            public void onNext(final CheckDriverBindBean bean) {
                viewRef.get().checkBindByNoResult(bean, licenseBean, real);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (null != errorData) {
                    viewRef.get().showToast(errorData.getMsg());
                }
                // checkBindByNoError also receives licenseBean after the toast, so the view keeps
                // the licence it was checking when the check fails.
                viewRef.get().checkBindByNoError(licenseBean);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                // A session error here goes only through onError; unlike the upload, bind and
                // dictionary methods, handleError is not called.
                onError(errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, licence, "v1.0");
    }

    /**
     * 判断司机名下是否有该车
     */
    public void checkDriverHasBindCar(final String licenceCode, final CheckDriverBindBean bindBean, final DrivingLicenseBean licenseBean) {
        if (viewRef.get() == null) {
            return;
        }
        // Only the licence code is sent; bindBean and licenseBean come back with the Boolean
        // answer to checkDriverHasBindCar. A failure only closes the dialog and toasts.
        vehicleModel.checkDriverHasBindCar(new ResultCallback<Boolean>() {
            @Override
            public void onNext(Boolean hasBind) {
                viewRef.get().checkDriverHasBindCar(hasBind, bindBean, licenseBean);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (null != errorData) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, licenceCode);
    }

    /**
     * 判断车辆是否有关联运单
     */
    public void checkVehicleExistWaybill(String plateNum, final boolean operate) {
        if (viewRef.get() == null) {
            return;
        }
        // operate comes back unchanged with the ResultEntity, so the view knows which action asked
        // for the check. A failure only closes the dialog and toasts.
        vehicleModel.checkVehicleExistWaybill(new ResultCallback<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                viewRef.get().checkVehicleExistWaybill(resultEntity, operate);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (null != errorData) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, plateNum);
    }

    /**
     * 获取字典
     */
    public void queryCommonDicList(String dicCode, final int posotion) {
        if (viewRef.get() == null) {
            return;
        }
        // The dictionary load shows no progress dialog, because onStart and onCompleted are empty.
        // posotion is echoed to commonDicListResult so the view can match the list to its request:
        // a call with 2 gets its list back with 2.
        ResultCallback<ArrayList<DicBean>> callback = new ResultCallback<ArrayList<DicBean>>() {
            @Override
            public void onNext(ArrayList<DicBean> tags) {
                viewRef.get().commonDicListResult(tags, posotion);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(ErrorData errorData) {
                if (null != errorData) {
                    viewRef.get().showToast(errorData.getMsg());
                }
                // commonDicListError runs after the toast, and also when errorData is null and no
                // toast is shown.
                viewRef.get().commonDicListError();
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                // Unlike the check methods, this load also passes the session error to
                // handleError, which requires the view to be a Context.
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onCompleted() {
            }
        };

        driverInfoModel.loadDics(callback, dicCode);
    }

    /**
     * 识别行驶证
     */
    public void recognizeDrivingPermit(File imgFile) {
        if (viewRef.get() == null) {
            return;
        }
        // On success the result goes to ocrPermitBack; on failure drivingLicenseOcrError is called
        // after the toast.
        vehicleModel.ocrDrivingPermit(new ResultCallback<OcrPermitEntity>() {

            @Override
            public void onNext(OcrPermitEntity o) {
                viewRef.get().ocrPermitBack(o);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (null != errorData) {
                    viewRef.get().showToast(errorData.getMsg());
                }
                viewRef.get().drivingLicenseOcrError();
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, imgFile);
    }

    /**
     * 识别行驶证信息
     */
    public void recognizePermitFace(File imgFile) {
        if (viewRef.get() == null) {
            return;
        }
        // Unlike recognizeDrivingPermit, a failure here gives the view no error callback, only the
        // closed dialog and the toast.
        vehicleModel.ocrPermitFace(new ResultCallback<OcrPermitEntity>() {

            @Override
            public void onNext(OcrPermitEntity o) {
                viewRef.get().ocrPermitFace(o);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (null != errorData) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, imgFile);
    }

    /**
     * 上传图片
     */
    public void uploadVehicleImage(File imgFile, final boolean isHead) {
        if (viewRef.get() == null) {
            return;
        }
        // isHead goes to the model with the file, but uploadImageResult receives only the entity.
        vehicleModel.uploadImage(new ResultCallback<UploadImageEntity>() {
            @Override
            public void onNext(UploadImageEntity entity) {
                viewRef.get().uploadImageResult(entity);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (null != errorData) {
                    viewRef.get().showToast(errorData.getMsg());
                }
                // The message goes both into a toast and to uploadImageError; when errorData is
                // null, no toast appears and uploadImageError receives null.
                viewRef.get().uploadImageError(null != errorData ? errorData.getMsg() : null);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, imgFile, isHead);
    }

    /**
     * 车辆信息添加
     */
    public void uploadVehiclePapers(UpdateVehicleDoc bean, final boolean added) {
        if (viewRef.get() == null) {
            return;
        }
        vehicleModel.uploadVehiclePapers(new ResultCallback<VehicleDocResult>() {
            @Override
            public void onNext(VehicleDocResult entity) {
                // added is passed back as the view's real argument, so the screen can tell which
                // kind of save this result answers.
                viewRef.get().uploadVehiclePapersResult(entity, added);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (null != errorData) {
                    viewRef.get().showToast(errorData.getMsg());
                }
                // uploadVehiclePapersErr follows the toast, so the view resets even when errorData
                // is null.
                viewRef.get().uploadVehiclePapersErr();
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, bean);
    }

    /**
     * 绑定车辆
     */
    public void bindVehicle(long driverId, long vehicleId) {
        if (viewRef.get() == null) {
            return;
        }

        // Binds vehicleId to driverId; the Long result goes to vehicleBindResult, while a failure
        // only closes the dialog and toasts.
        vehicleModel.bindVehicle(new ResultCallback<Long>() {
                                     @Override
                                     public void onNext(Long result) {
                                         viewRef.get().vehicleBindResult(result);
                                     }

                                     @Override
                                     public void onCompleted() {
                                         viewRef.get().closeProDialog();
                                     }

                                     @Override
                                     public void onError(ErrorData errorData) {
                                         viewRef.get().closeProDialog();
                                         if (null != errorData) {
                                             viewRef.get().showToast(errorData.getMsg());
                                         }
                                     }

                                     @Override
                                     public void onLogin(ErrorData errorData) {
                                         onError(errorData);
                                         handleError((Context) viewRef.get(), errorData);
                                     }

                                     @Override
                                     public void onStart() {
                                         viewRef.get().showProDialog();
                                     }
                                 },
                driverId, vehicleId);
    }
}
