/*
 * Connects the driver certification screen to several request helpers. Each public method checks
 * that a view is attached, starts one request through a helper and passes the result or error back
 * to the DriverAuthView. The helpers are created in initModels with this presenter as owner, and
 * each request method uses one of them. Most callbacks follow one shape: onStart shows the
 * progress dialog, onCompleted closes it, and onNext forwards the parsed result together with any
 * flag or object the caller passed in. onError closes the dialog, shows the message and, for OCR
 * and uploads, calls a matching error hook.
 */
package cn.privabex.trwuliu.driver.business.author;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.CheckDriverBindBean;
import cn.privabex.trwuliu.driver.bean.CheckIdCardBindBean;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DriverAuthInfoBean;
import cn.privabex.trwuliu.driver.bean.OcrCardBean;
import cn.privabex.trwuliu.driver.bean.OcrDriverLicenseEntity;
import cn.privabex.trwuliu.driver.bean.OcrIdCardBackEntity;
import cn.privabex.trwuliu.driver.bean.OcrIdCardFaceEntity;
import cn.privabex.trwuliu.driver.bean.OcrPermitEntity;
import cn.privabex.trwuliu.driver.bean.ResultEntity;
import cn.privabex.trwuliu.driver.bean.UpdateVehicleDoc;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.VehicleDocResult;
import cn.privabex.trwuliu.driver.body.TempLicenseImgBody;
import cn.privabex.trwuliu.driver.body.UploadDriverDocInfoBody;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import app.account.DriverAccountPresenter;
import app.driver.presenter.BankCardOcrPresenter;
import app.driver.presenter.DicPresenter;
import app.driver.upload.DriverVerifyPresenter;
import driver.upload.OcrUploadPresenter;
import upload.UploadImageModel;
import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

import java.io.File;
import java.util.ArrayList;

class DriverAuthPresenter<V extends DriverAuthView> extends ErrorHandlingPresenter<V> {
    private DriverAccountPresenter authInfoApi;
    private BankCardOcrPresenter driverHelper;
    private DriverVerifyPresenter driverApi;
    private UploadImageModel vehicleApi;
    private OcrUploadPresenter ocrApi;
    /**
     * Unlike the other helpers this one is protected, so subclasses can send dictionary requests
     * directly.
     */
    protected DicPresenter dicApi;

    /**
     * The helper fields are assigned only here, after the base setup in super.initModels; a
     * request method called before this runs would find its helper still null.
     */
    @Override
    protected void initModels() {
        super.initModels();
        authInfoApi = new DriverAccountPresenter(this);
        driverApi = new DriverVerifyPresenter(this);
        vehicleApi = new UploadImageModel(this);
        driverHelper = new BankCardOcrPresenter(this);
        dicApi = new DicPresenter(this);
        ocrApi = new OcrUploadPresenter(this);
    }

    /**
     * 驾驶证OCR
     *
     * @param file 驾驶证正页图片
     */
    public void ocrDriverLicense(File file) {
        // Returns without starting a request or a dialog when no view is attached.
        if (viewRef.get() == null) return;
        ocrApi.recognizeDriverLicense(new ResultCallback<OcrDriverLicenseEntity>() {
            @Override
            public void onNext(OcrDriverLicenseEntity ocrDriverLicenseBean) {
                viewRef.get().ocrDriverLicence(ocrDriverLicenseBean);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onLogin(ErrorData errorBean) {
                // onLogin reuses onError to close the dialog and report the message, then passes
                // the error to handleError; the cast means the view object must also be a Context.
                onError(errorBean);
                handleError((Context) viewRef.get(), errorBean);
            }

            @Override
            public void onError(ErrorData errorBean) {
                // A null error or a null message skips the toast, but driverLicenseOcrError is
                // still called so the view learns that recognition failed.
                viewRef.get().closeProDialog();
                if (errorBean != null && errorBean.getMsg() != null)
                    ToastUtil.showLongToast(errorBean.getMsg());
                viewRef.get().driverLicenseOcrError();
            }
        }, file);
    }

    /**
     * 正面身份证OCR
     *
     * @param file 正面身份证图片
     */
    public void ocrIdCardFace(File file) {
        if (viewRef.get() == null) return;
        // Same flow as the license OCR. Front and back failures both go to idCardOcrError, so that
        // hook alone does not tell the view which side failed.
        ocrApi.recognizeIdCardFace(new ResultCallback<OcrIdCardFaceEntity>() {
            @Override
            public void onNext(OcrIdCardFaceEntity ocrPreAuthInfoBean) {
                viewRef.get().ocrIDCardFace(ocrPreAuthInfoBean);

            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onLogin(ErrorData errorBean) {
                onError(errorBean);
                handleError((Context) viewRef.get(), errorBean);
            }

            @Override
            public void onError(ErrorData errorBean) {
                viewRef.get().closeProDialog();
                if (errorBean != null && errorBean.getMsg() != null)
                    ToastUtil.showLongToast(errorBean.getMsg());
                viewRef.get().idCardOcrError();
            }
        }, file);
    }

    /**
     * 反面身份证OCR
     *
     * @param file 反面身份证图片
     */
    public void ocrIdCardBack(File file) {
        if (viewRef.get() == null) return;
        ocrApi.recognizeIdCardBack(new ResultCallback<OcrIdCardBackEntity>() {
            @Override
            public void onNext(OcrIdCardBackEntity ocrIdCardBackEntity) {
                viewRef.get().ocrIDCardBack(ocrIdCardBackEntity);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onLogin(ErrorData errorBean) {
                onError(errorBean);
                handleError((Context) viewRef.get(), errorBean);
            }

            @Override
            public void onError(ErrorData errorBean) {
                // Closes the dialog here as well as in onCompleted, so the error path does not
                // depend on onCompleted to hide it.
                viewRef.get().closeProDialog();
                if (errorBean != null && errorBean.getMsg() != null)
                    ToastUtil.showLongToast(errorBean.getMsg());
                viewRef.get().idCardOcrError();
            }
        }, file);
    }

    /**
     * 行驶证正面OCR
     *
     * @param file 行驶证正面图片
     */
    public void ocrPermitFace2(File file, boolean isTempDrivePic) {
        if (viewRef.get() == null) return;
        // isTempDrivePic is not sent; the callback keeps it and passes it to ocrPermitFace, so the
        // view can route the result by the flag the caller gave.
        vehicleApi.ocrPermitFace(new ResultCallback<OcrPermitEntity>() {
            @Override
            public void onNext(OcrPermitEntity bean) {
                viewRef.get().ocrPermitFace(bean, isTempDrivePic);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorBean) {
                viewRef.get().closeProDialog();
                // Errors go through the view's showToast rather than ToastUtil, and ocrPermitError
                // follows whether or not an error object arrived.
                if (errorBean != null) viewRef.get().showToast(errorBean.getMsg());
                viewRef.get().ocrPermitError();
            }

            @Override
            public void onLogin(ErrorData errorBean) {
                // Here onLogin only calls onError, with no handleError step.
                onError(errorBean);
            }
        }, file);
    }

    /**
     * 行驶证反面OCR
     *
     * @param file 行驶证反面图片
     */
    public void ocrPermitBack2(File file, boolean isTempDrivePic) {
        if (viewRef.get() == null) return;
        // The back side uses the ocrDrivingPermit call and reports through ocrPermitBack. It
        // shares ocrPermitError with the face side.
        vehicleApi.ocrDrivingPermit(new ResultCallback<OcrPermitEntity>() {
            @Override
            public void onNext(OcrPermitEntity bean) {
                viewRef.get().ocrPermitBack(bean, isTempDrivePic);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorBean) {
                viewRef.get().closeProDialog();
                if (errorBean != null) viewRef.get().showToast(errorBean.getMsg());
                viewRef.get().ocrPermitError();
            }

            @Override
            public void onLogin(ErrorData errorBean) {
                onError(errorBean);
            }
        }, file);
    }

    /**
     * 提交司机证件信息
     */
    public void uploadDriverDocInfo(UploadDriverDocInfoBody body, boolean isPassValidTime) {
        if (viewRef.get() == null) return;
        // Sends the body with the fixed string "v1.0"; the Long audit id from the server is
        // forwarded together with isPassValidTime. Failures only show a toast and call no error
        // hook.
        driverApi.uploadDriverDocInfo(new ResultCallback<Long>() {
            @Override
            public void onNext(Long auditId) {
                viewRef.get().uploadDriverResult(auditId,isPassValidTime);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorBean) {
                viewRef.get().closeProDialog();
                if (errorBean != null) {
                    viewRef.get().showToast(errorBean.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorBean) {
                onError(errorBean);
                handleError((Context) viewRef.get(), errorBean);
            }
        }, body, "v1.0");
    }

    /**
     * 检运力绑定情况
     */
    public void checkDriverBind(String name, UpdateVehicleDoc doc) {
        if (viewRef.get() == null) return;
        // Only name and the fixed string "v1.0" are sent. doc is kept by the callback and returned
        // with the result to checkDriverResult.
        driverApi.checkDriverBind(new ResultCallback<CheckDriverBindBean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorBean) {
                viewRef.get().closeProDialog();
                if (errorBean != null) {
                    // Codes 463 and 464 replace the server message with a fixed text, and any
                    // other code shows the server message. In both cases driverLicenseOcrError
                    // follows.
                    if (errorBean.getCode() == 463 || errorBean.getCode() == 464) {
                        viewRef.get().showToast("证件识别失败");
                    } else {
                        viewRef.get().showToast(errorBean.getMsg());
                    }
                }
                viewRef.get().driverLicenseOcrError();
            }

            @Override
            public void onNext(CheckDriverBindBean checkDriverBindBean) {
                viewRef.get().checkDriverResult(checkDriverBindBean,doc);
            }

            @Override
            public void onLogin(ErrorData errorBean) {
                onError(errorBean);
            }
        }, name, "v1.0");
    }

    /**
     * Same flow as checkDriverBind: card is not sent, only passed back to checkDriverIdCardResult.
     * Failures get the same 463/464 handling and also report through driverLicenseOcrError.
     */
    public void checkDriverIdCard(String driverName, OcrCardBean card) {
        if (viewRef.get() == null) return;
        driverApi.checkIdCardBind(new ResultCallback<CheckIdCardBindBean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorBean) {
                viewRef.get().closeProDialog();
                if (errorBean != null) {
                    if (errorBean.getCode() == 463 || errorBean.getCode() == 464) {
                        viewRef.get().showToast("证件识别失败");
                    } else {
                        viewRef.get().showToast(errorBean.getMsg());
                    }
                }
                viewRef.get().driverLicenseOcrError();
            }

            @Override
            public void onNext(CheckIdCardBindBean checkDriverBindBean) {
                viewRef.get().checkDriverIdCardResult(checkDriverBindBean,card);
            }

            @Override
            public void onLogin(ErrorData errorBean) {
                onError(errorBean);
            }
        }, driverName, "v1.0");
    }

    /**
     * 司机身份证信息校验
     */
    public void verifyDriverIdCard(String licenseId, String name) {
        if (viewRef.get() == null) return;
        // Sends licenseId and name to checkBindingStatus and forwards the Boolean answer
        // unchanged; failures only show a toast.
        driverApi.checkBindingStatus(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorBean) {
                viewRef.get().closeProDialog();
                if (errorBean != null) viewRef.get().showToast(errorBean.getMsg());
            }

            @Override
            public void onNext(Boolean bool) {
                viewRef.get().driverIdCardVerifyResult(bool);
            }

            @Override
            public void onLogin(ErrorData errorBean) {
                // Closes the dialog before onError, which closes it again; this method makes no
                // handleError call.
                viewRef.get().closeProDialog();
                onError(errorBean);
            }
        }, licenseId, name);
    }

    /**
     * 校验车辆是否存在运单
     *
     * @param vehicleNo 车牌号
     */
    public void checkVehicleExistWaybill(String vehicleNo) {
        if (viewRef.get() == null) return;
        // The plate number is the only argument, and the ResultEntity is handed to the view's
        // method of the same name.
        vehicleApi.checkVehicleExistWaybill(new ResultCallback<ResultEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorBean) {
                viewRef.get().closeProDialog();
                if (errorBean != null) viewRef.get().showToast(errorBean.getMsg());
            }

            @Override
            public void onLogin(ErrorData errorBean) {
                onError(errorBean);
            }

            @Override
            public void onNext(ResultEntity result) {
                viewRef.get().checkVehicleExistWaybill(result);
            }
        }, vehicleNo);
    }

    public void uploadVehicleDoc(UpdateVehicleDoc updateVehicleDoc, boolean clearCache) {
        if (viewRef.get() == null) return;
        // clearCache is not sent; it comes back with the VehicleDocResult so the view can decide
        // whether to drop its cached images.
        vehicleApi.uploadVehiclePapers(new ResultCallback<VehicleDocResult>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorBean) {
                viewRef.get().closeProDialog();
                if (errorBean != null) viewRef.get().showToast(errorBean.getMsg());
                // uploadVehiclePapersErr runs after the toast whether or not an error object
                // arrived.
                viewRef.get().uploadVehiclePapersErr();
            }

            @Override
            public void onLogin(ErrorData errorBean) {
                onError(errorBean);
                handleError((Context) viewRef.get(), errorBean);
            }

            @Override
            public void onNext(VehicleDocResult result) {
                viewRef.get().uploadVehiclePapersResult(result, clearCache);
            }
        }, updateVehicleDoc);
    }

    public void uploadImage(File file, boolean isDriver) {
        if (viewRef.get() == null) return;
        // isDriver is passed to the helper with the file. The same File object returns with the
        // server result in uploadImageResult, so the view can match each result to the picture it
        // sent.
        vehicleApi.uploadImage(new ResultCallback<UploadImageEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorBean) {
                viewRef.get().closeProDialog();
                if (errorBean != null) {
                    viewRef.get().showToast(errorBean.getMsg());
                }
                // uploadImageError receives null when there is no error object; in that case the
                // toast step was skipped.
                viewRef.get().uploadImageError(errorBean != null ? errorBean.getMsg() : null);
            }

            @Override
            public void onNext(UploadImageEntity bean) {
                viewRef.get().uploadImageResult(file, bean);
            }

            @Override
            public void onLogin(ErrorData errorBean) {
                onError(errorBean);
                handleError((Context) viewRef.get(), errorBean);
            }
        }, file, isDriver);
    }

    /**
     * Loads the dictionary list of the given type without a progress dialog. key is not sent but
     * is returned with the list, so a view that asks for several lists can tell which one arrived;
     * for example, a call with key 2 ends in commonDicListResult(list, 2).
     */
    public void getCommonDicList(String type, int key) {
        if (viewRef.get() == null) return;
        ResultCallback<ArrayList<DicBean>> observer = new ResultCallback<ArrayList<DicBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ErrorData errorBean) {
                if (errorBean != null) viewRef.get().showToast(errorBean.getMsg());
            }

            @Override
            public void onNext(ArrayList<DicBean> comments) {
               viewRef.get().commonDicListResult(comments, key);

            }

            @Override
            public void onLogin(ErrorData errorBean) {
                onError(errorBean);
                handleError((Context) viewRef.get(), errorBean);

            }
        };
        // The callback is built first and then handed to loadDics together with the type.
        dicApi.loadDics(observer, type);
    }

    public void updateTempVehicleDoc(TempLicenseImgBody body, boolean isTempDrivePic){
        if (viewRef.get() == null) return;
        // Uploads the temporary license images, and isTempDrivePic is kept by the callback for the
        // reply.
        driverApi.uploadTempLicense(new ResultCallback<Long>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorBean) {
                viewRef.get().closeProDialog();
                if (errorBean != null) {
                    viewRef.get().showToast(errorBean.getMsg());
                }
            }

            @Override
            public void onNext(Long id) {
                // A null id produces no view call at all, so the view only sees the dialog close.
                if (id != null)
                    viewRef.get().updateTempVehicleDocResult(id, isTempDrivePic);
            }

            @Override
            public void onLogin(ErrorData errorBean) {
                // Closes the dialog before onError, which closes it again; there is no handleError
                // step here.
                viewRef.get().closeProDialog();
                onError(errorBean);
            }
        }, body);
    }

    public void getDriverAuthInfo() {
        if (viewRef.get() == null) return;
        // Fetches the certification info with the fixed string "v1.1" and hands the
        // DriverAuthInfoBean to driverAuthInfoSuccess. Failures only show a toast, and a login
        // error also goes to handleError.
        authInfoApi.driverAuthInfo(new ResultCallback<DriverAuthInfoBean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorBean) {
                viewRef.get().closeProDialog();
                if (errorBean != null) viewRef.get().showToast(errorBean.getMsg());
            }

            @Override
            public void onNext( DriverAuthInfoBean combBean) {
                viewRef.get().driverAuthInfoSuccess(combBean);
            }

            @Override
            public void onLogin(ErrorData errorBean) {
                onError(errorBean);
                handleError((Context) viewRef.get(), errorBean);
            }
        }, "v1.1");

    }
}
