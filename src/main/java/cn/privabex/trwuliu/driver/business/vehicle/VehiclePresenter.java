/*
 * Connects the vehicle screens to their network repositories: each public request method first
 * checks that a view is attached, then starts one request and passes an anonymous ResultCallback
 * that routes the outcome back to the view. Most callbacks show a progress dialog in onStart,
 * close it in onCompleted or onError, toast the error message, and forward the payload to a
 * matching VehicleView method. Flags the caller supplies are captured by the callback and returned
 * with the result, so the view can tell which request answered. onLogin reuses onError, and in
 * several methods also passes the error to handleError. initModels must have run before any
 * request method, because it creates the repositories those methods dereference.
 */
package cn.privabex.trwuliu.driver.business.vehicle;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.CheckDriverBindBean;
import cn.privabex.trwuliu.driver.bean.DeleteVehicleEntity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DrivingLicenseBean;
import cn.privabex.trwuliu.driver.bean.LackOfLicenseInfoBean;
import cn.privabex.trwuliu.driver.bean.OcrPermitEntity;
import cn.privabex.trwuliu.driver.bean.ResultEntity;
import cn.privabex.trwuliu.driver.bean.UpdateVehicleDoc;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.VehicleDocResult;
import cn.privabex.trwuliu.driver.bean.VehicleListEntity;

import app.driver.presenter.BankCardOcrPresenter;
import app.driver.presenter.DicPresenter;
import app.driver.upload.DriverVerifyPresenter;

import callback.ResultCallback;

import upload.UploadImageModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import mvp.base.ErrorHandlingPresenter;

/**
 * 车辆业务
 */
public class VehiclePresenter<V extends VehicleView> extends ErrorHandlingPresenter<V> {

    /**
     * 车辆网络请求管理类
     */
    private UploadImageModel vehicleRepository;

    /**
     * 公用字典表网络请求管理类
     */
    private DicPresenter dicRepository;

    /**
     * 银行卡网络请求管理类
     */
    private BankCardOcrPresenter driverRepository;

    /**
     * 绑定司机业务Presenter
     */
    private DriverVerifyPresenter driverBindRepository;


    /**
     * 根据证件号查询司机是否绑定车辆
     *
     * @param numStr               证件号
     * @param drivingLicenseEntity 驾驶证实体
     */
    public void checkBindByNo(String numStr, final DrivingLicenseBean drivingLicenseEntity, final boolean mNeedCommit) {
        // The view is checked once, before the request is sent; when none is attached, nothing is
        // requested and no callback ever fires.
        if(viewRef.get() == null) return;
        // Only numStr and a fixed version string go into the request; the callback is the first
        // argument, as with every repository call in this class.
        driverBindRepository.checkDriverBind(new ResultCallback<CheckDriverBindBean>() {
            @Override
            public void onNext(CheckDriverBindBean croptext) {
                // drivingLicenseEntity and mNeedCommit are never sent to the server; they are
                // captured here and handed back unchanged so the view can resume the step that
                // started the check.
                viewRef.get().checkBindByNoResult(croptext, drivingLicenseEntity, mNeedCommit);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                // The dialog is closed on failure as well as on completion, so it cannot stay on
                // screen after an error; a null ErrorData closes it without any toast.
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                // A login failure is treated exactly like an ordinary error here: the dialog is
                // closed and the message toasted, with no handleError call, unlike deleteVehicle
                // or uploadImage.
                onError(errorData);
            }
        }, numStr, "v1.0");
    }

    /**
     * 校验司机是否有绑定车辆
     */
    public void checkDriverHasBindCar2(String openId, final CheckDriverBindBean bean, final DrivingLicenseBean drivingLicenseEntity, final boolean hasChange) {
        if (viewRef.get() == null) return;
        // Only openId is sent; the Boolean result is forwarded together with bean,
        // drivingLicenseEntity and hasChange, which exist only in this callback's closure.
        vehicleRepository.checkDriverHasBindCar(new ResultCallback<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                viewRef.get().checkDriverHasBindCar(result, bean, drivingLicenseEntity, hasChange);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        }, openId);
    }

    /**
     * 判断车辆是否存在运单
     */
    public void checkVehicleExistWaybill3(String plateNo, final boolean isDriverBack) {
        if (viewRef.get() == null) return;
        vehicleRepository.checkVehicleExistWaybill(new ResultCallback<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                // isDriverBack is not part of the request (only plateNo is); it is echoed back so
                // the view knows which path asked.
                viewRef.get().checkVehicleExistWaybill(resultEntity, isDriverBack);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        }, plateNo);
    }

    /**
     * 获取公共字典表
     * dicCode    字典表类型
     */
    public void getCommonDicList(String dicCode, final int type) {
        if (viewRef.get() == null) return;
        // This callback shows no dialog: onStart and onCompleted are empty, so a dictionary load
        // runs without blocking the screen.
        ResultCallback callback = new ResultCallback<ArrayList<DicBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ErrorData errorData) {
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
                // The view is told of the failure even when errorData is null and no toast
                // appears, so it can reset whatever was waiting for the list; login failures reach
                // here too through onLogin.
                viewRef.get().commonDicListError();
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                // onError runs first, giving the toast and commonDicListError, then handleError
                // receives the same error; the view object must be a Context or this cast throws
                // ClassCastException.
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onNext(ArrayList<DicBean> dicBeans) {
                // type is the caller's own tag and is not sent (only dicCode is), so one view can
                // start several dictionary loads and tell the replies apart, for example type 1
                // for one list and type 2 for another.
                viewRef.get().commonDicListResult(dicBeans, type);
            }
        };
        dicRepository.loadDics(callback, dicCode);
    }

    /**
     * 删除车辆
     *
     * @param map 请求参数
     */
    public void deleteVehicle(HashMap<String, Object> map) {
        if (viewRef.get() == null) return;
        // The map is handed to the repository as the request parameters without any check of its
        // keys or values here.
        vehicleRepository.deleteVehicle(new ResultCallback<DeleteVehicleEntity>() {
            @Override
            public void onNext(DeleteVehicleEntity object) {
                viewRef.get().deleteVehicleResult(object);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                // As in getCommonDicList, the error is handled by onError first and then by
                // handleError, which needs the view to be a Context.
                handleError((Context) viewRef.get(), errorData);
            }
        }, map);
    }

    /**
     * 忘记行驶证
     */
    public void forgetLicenseReq(String phone, int type) {
        if (viewRef.get() == null) return;
        // Both phone and type are sent in the request; the view gets back only the Boolean result.
        vehicleRepository.requestLicenseLack(new ResultCallback<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                viewRef.get().forgetLicenseReqResult(result);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        }, phone, type);
    }

    /**
     * 获取行驶证残缺信息
     */
    public void getLackOfLicense(String numStr) {
        if (viewRef.get() == null) return;
        // numStr is the only request parameter; the returned bean is forwarded without inspection.
        vehicleRepository.checkLackLicense(new ResultCallback<LackOfLicenseInfoBean>() {
            @Override
            public void onNext(LackOfLicenseInfoBean lackOfLicenseInfoBean) {
                viewRef.get().getLackOfLicenseResult(lackOfLicenseInfoBean);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        }, numStr);
    }

    /**
     * 修改车辆信息
     *
     * @param vehicleId 车辆Id
     */
    public void modifyVehicleInfo(final long vehicleId) {
        if (viewRef.get() == null) return;
        // The result is typed Object, and the view receives it unchanged, so the view decides how
        // to read it.
        vehicleRepository.modifyVehicleInfo(new ResultCallback<Object>() {

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onNext(Object vehicleListEntity) {
                viewRef.get().modifyVehicleInfoResult(vehicleListEntity);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, vehicleId);
    }

    /**
     * 修改行驶证信息
     *
     * @param updateData   修改行驶证
     * @param isVehicleFce 是否是行驶证正页
     */
    public void modifyVehiclePapers(UpdateVehicleDoc updateData, final boolean isVehicleFce) {
        if (viewRef.get() == null) return;
        vehicleRepository.modifyVehiclePapers(new ResultCallback<Boolean>() {
            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
                // Failure is reported through the same hook as uploadVehiclePapers, so the view
                // cannot tell from the hook alone which of the two requests failed.
                viewRef.get().uploadVehiclePapersErr();
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onNext(Boolean result) {
                // isVehicleFce is not sent; it is echoed back and fills the isVehicleHead
                // parameter of modifyVehiclePapersResult.
                viewRef.get().modifyVehiclePapersResult(result, isVehicleFce);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, updateData);
    }


    /**
     * Creates the four repositories the request methods use; until this runs the fields are null
     * and any request method would throw NullPointerException.
     */
    @Override
    protected void initModels() {
        super.initModels();
        //车辆网络请求管理类
        vehicleRepository = new UploadImageModel(this);
        //公用字典表网络请求管理类
        dicRepository = new DicPresenter(this);
        //银行卡网络请求管理类
        driverRepository = new BankCardOcrPresenter(this);
        //绑定司机业务Presenter
        driverBindRepository = new DriverVerifyPresenter(this);
    }


    /**
     * 行驶证反页OCR
     */
    public void ocrPermitBack3(File uploadFile) {
        if (viewRef.get() == null) return;
        vehicleRepository.ocrDrivingPermit(new ResultCallback<OcrPermitEntity>() {

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
                // Back-page OCR failures also call drivingLicenseOcrError after the toast, so the
                // view can leave the OCR step.
                viewRef.get().drivingLicenseOcrError();
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }

            @Override
            public void onNext(OcrPermitEntity ocrPermitEntity) {
                viewRef.get().ocrPermitBack(ocrPermitEntity);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, uploadFile);

    }

    /**
     * 行驶证正页OCR
     */
    public void ocrPermitFace3(File uploadFile) {
        if (viewRef.get() == null) return;
        vehicleRepository.ocrPermitFace(new ResultCallback<OcrPermitEntity>() {
            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                // Front-page OCR failures only close the dialog and toast; no view error hook is
                // called here, unlike ocrPermitBack3.
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }

            @Override
            public void onNext(OcrPermitEntity ocrPermitEntity) {
                viewRef.get().ocrPermitFace(ocrPermitEntity);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, uploadFile);
    }

    /**
     * 图片上传车辆
     *
     * @param uploadFile 需要上传到的文件
     * @param isBackPage 是否是反页
     */
    public void uploadImage(File uploadFile, final boolean isBackPage) {
        if (viewRef.get() == null) return;
        // Unlike the echoed flags elsewhere, isBackPage is passed to the repository as a request
        // argument and is not returned to the view.
        vehicleRepository.uploadImage(new ResultCallback<UploadImageEntity>() {
            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
                // The view gets the same message that was toasted, or null when errorData is null,
                // in which case no toast is shown.
                viewRef.get().uploadImageError(errorData != null ? errorData.getMsg() : null);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onNext(UploadImageEntity uploadImageEntity) {
                viewRef.get().uploadImageResult(uploadImageEntity);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, uploadFile, isBackPage);
    }

    /**
     * 上传行驶证
     */
    public void uploadVehiclePapers(UpdateVehicleDoc updateData, final boolean isVehicleHead) {
        if (viewRef.get() == null) return;
        // isVehicleHead is not sent; only updateData is, and the flag is returned with the
        // VehicleDocResult.
        vehicleRepository.uploadVehiclePapers(new ResultCallback<VehicleDocResult>() {
            @Override
            public void onNext(VehicleDocResult vehicleDocResult) {
                viewRef.get().uploadVehiclePapersResult(vehicleDocResult, isVehicleHead);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
                // After the dialog closes and any message is toasted, the failure hook is always
                // called, including for login failures through onLogin.
                viewRef.get().uploadVehiclePapersErr();
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }
        }, updateData);
    }

    /**
     * 绑定车辆
     *
     * @param userId    司机Id
     * @param vehicleNo 车辆编号
     */
    public void vehicleBind(final long userId, long vehicleNo) {
        if (viewRef.get() == null) return;
        // userId and vehicleNo are both sent; the Long returned by the server is forwarded to the
        // view unchanged.
        vehicleRepository.bindVehicle(new ResultCallback<Long>() {
            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onNext(Long id) {
                viewRef.get().vehicleBindResult(id);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, userId, vehicleNo);
    }

    /**
     * 未绑定的车辆查询
     *
     * @param vehicleNo 车牌
     * @param index     车牌颜色
     */
    public void vehicleDetail(String vehicleNo, String index) {
        if (viewRef.get() == null) return;
        // vehicleNo and the index string are sent in that order; the index is passed as given, not
        // converted.
        vehicleRepository.vehicleDetail(new ResultCallback<VehicleListEntity>() {
            @Override
            public void onNext(VehicleListEntity vehicleListEntity) {
                viewRef.get().vehicleDetailResult(vehicleListEntity);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                // handleError runs after onError has already closed the dialog and toasted the
                // message, and needs the view to be a Context.
                handleError((Context) viewRef.get(), errorData);
            }
        }, vehicleNo, index);
    }

}
