/*
 * Connects the driver authentication screens to several data models. Each request method returns
 * at once when the view reference is empty; otherwise it hands a ResultCallback to a model call.
 * Most callbacks show the progress dialog in onStart, close it in onCompleted or onError, report
 * the error message, and pass the onNext payload to a matching DriverAuthView method. Every
 * onLogin routes to onError, and some also call handleError with the view cast to Context. The
 * model fields stay null until initModels runs, so it must come before any request.
 */
package cn.privabex.trwuliu.driver.business.auth;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DriverInfoEntity;
import cn.privabex.trwuliu.driver.bean.LackOfLicenseInfoBean;
import cn.privabex.trwuliu.driver.bean.OcrCardBean;
import cn.privabex.trwuliu.driver.bean.OcrDriverLicenseEntity;
import cn.privabex.trwuliu.driver.bean.OcrIdCardBackEntity;
import cn.privabex.trwuliu.driver.bean.OcrIdCardFaceEntity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.body.UploadDriverDocInfoBody;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import app.driver.presenter.BankCardOcrPresenter;
import app.driver.presenter.DriverDataPresenter;
import app.driver.upload.DriverVerifyPresenter;
import driver.upload.OcrUploadPresenter;
import upload.UploadImageModel;
import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

import java.io.File;
import java.util.ArrayList;

public class DriverAuthPresenter<V extends DriverAuthView> extends ErrorHandlingPresenter<V> {

    private BankCardOcrPresenter authModel;
    private OcrUploadPresenter ocrModel; // ocr相关模型
    private DriverVerifyPresenter applyModel; // 司机申请模型
    private DriverDataPresenter infoModel; // 司机信息模型
    /**
     * Serves both lack-of-license calls, requestLicenseLack and checkLackLicense.
     */
    private UploadImageModel licenseModel;

    /**
     * Loads the dictionary list for code without a progress dialog. type is not sent to the model;
     * it is captured and echoed back with the list, so the view can tell which of several
     * dictionary requests answered.
     */
    public void getCommonDicList(String code, final int type) {
        if (viewRef.get() == null) return;

        ResultCallback<ArrayList<DicBean>> callback = new ResultCallback<ArrayList<DicBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ErrorData errorData) {
                // A null errorData is dropped silently, with no toast and no other view call.
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onNext(ArrayList<DicBean> list) {
                viewRef.get().commonDicListResult(list, type);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                // handleError needs a Context, so the view itself is cast; a view that is not a
                // Context throws ClassCastException here.
                handleError((Context) viewRef.get(), errorData);
            }
        };
        // localModel is not declared in this class; it is inherited, unlike the five models built
        // in initModels.
        localModel.loadDics(callback, code);
    }

    public void applyDriverReturn(long driverId, boolean isActive) {
        if (viewRef.get() == null) return;
        // driverId and isActive go to queryDriverStatus, and the Long answer reaches
        // driverApplyReturn unchanged.
        applyModel.queryDriverStatus(new ResultCallback<Long>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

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
            public void onNext(Long aLong) {
                viewRef.get().driverApplyReturn(aLong);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                // The dialog is closed here and again inside onError, so closeProDialog must
                // tolerate a repeat call.
                viewRef.get().closeProDialog();
                onError(errorData);
            }
        }, driverId, isActive);
    }


    /**
     * @param drivingLicenseMain 行驶证正页
     * @param transportId        从行驶证OCR获取到
     * @param card               身份证OCR获取到
     */
    public void verifyDriverIdCard(String drivingLicenseMain, String transportId, final OcrCardBean card) {
        if (viewRef.get() == null) return;
        // Only the licence page and transport id go to checkBindingStatus. card stays local as a
        // final capture and is returned next to the Boolean, so the view keeps the ID card data it
        // already read.
        applyModel.checkBindingStatus(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();

            }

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
            public void onNext(Boolean flag) {
                viewRef.get().driverIdCardVerifyResult(flag, card);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                viewRef.get().closeProDialog();
                onError(errorData);
            }
        }, drivingLicenseMain, transportId);
    }

    // 提交驳回审核
    public void submitDriverReject() {
        if (viewRef.get() == null) return;
        // Resubmits the rejected review through ocrModel; the Object reply is passed to the view
        // as it is.
        ocrModel.driverRejectSubmit(new ResultCallback<Object>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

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
            public void onNext(Object o) {
                viewRef.get().driverRejectSubmitResult(o);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                // A login error here only reaches onError; handleError is not called, unlike in
                // the OCR requests.
                onError(errorData);
            }
        });
    }

    // 验证驾驶证忘证拍摄
    public void requestForgetLicense(String picture, int i) {
        if (viewRef.get() == null) return;
        // picture and i are forwarded to requestLicenseLack, and the Boolean answer goes straight
        // to forgetLicenseReqResult.
        licenseModel.requestLicenseLack(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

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
            public void onNext(Boolean result) {
                viewRef.get().forgetLicenseReqResult(result);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        }, picture, i);
    }

    // 获取司机信息
    public void getDriverInfo() {
        if (viewRef.get() == null) return;
        // The fixed version string "v1.0" is sent with the request.
        infoModel.loadDriverInfo(new ResultCallback<DriverInfoEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    // Only a message containing the account-cancelled text also triggers
                    // handleError, before the toast; any other message only shows a toast.
                    if (errorData.getMsg().contains("此账号已注销")) {
                        handleError((Context) viewRef.get(), errorData);
                    }

                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onNext(DriverInfoEntity infoEntity) {
                viewRef.get().driverInfoResult(infoEntity);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                viewRef.get().closeProDialog();
                onError(errorData);
                // For a login error whose message holds that text, handleError runs twice: once
                // inside onError and once here.
                handleError((Context) viewRef.get(), errorData);
            }
        }, "v1.0");
    }

    // 查询是否有缺证记录
    public void getLackOfLicense(String picture) {
        if (viewRef.get() == null) return;
        // Looks up an existing lack-of-license record for picture and hands the bean to
        // getLackOfLicenseResult.
        licenseModel.checkLackLicense(new ResultCallback<LackOfLicenseInfoBean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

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
            public void onNext(LackOfLicenseInfoBean infoBean) {
                viewRef.get().getLackOfLicenseResult(infoBean);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        }, picture);
    }


    // ocr driver license
    public void ocrDriverLicense(File file) {
        if (viewRef.get() == null) return;
        ocrModel.recognizeDriverLicense(new ResultCallback<OcrDriverLicenseEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                // OCR failures use a long toast from ToastUtil rather than the view's showToast,
                // and skip it when the message is null.
                if (errorData != null && errorData.getMsg() != null) {
                    ToastUtil.showLongToast(errorData.getMsg());
                }
                // Called for every error, including a null one, so the view always learns that
                // recognition failed.
                viewRef.get().driverLicenseOcrError();
            }

            @Override
            public void onNext(OcrDriverLicenseEntity ocrDriverLicenseEntity) {
                viewRef.get().ocrDriverLicence(ocrDriverLicenseEntity);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }
        }, file);
    }

    // ocr id card back
    public void ocrIdCardBack(File file) {
        if (viewRef.get() == null) return;
        ocrModel.recognizeIdCardBack(new ResultCallback<OcrIdCardBackEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null && errorData.getMsg() != null) {
                    ToastUtil.showLongToast(errorData.getMsg());
                }
                // Errors for the back and the face of the ID card both end in idCardOcrError, so
                // that call alone does not tell the view which side failed.
                viewRef.get().idCardOcrError();
            }

            @Override
            public void onNext(OcrIdCardBackEntity cardBackEntity) {
                viewRef.get().ocrIDCardBack(cardBackEntity);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }
        }, file);
    }

    // ocr id card face
    public void ocrIdCardFace(File file) {
        if (viewRef.get() == null) return;
        ocrModel.recognizeIdCardFace(new ResultCallback<OcrIdCardFaceEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null && errorData.getMsg() != null) {
                    ToastUtil.showLongToast(errorData.getMsg());
                }
                viewRef.get().idCardOcrError();
            }

            @Override
            public void onNext(OcrIdCardFaceEntity cardFaceEntity) {
                viewRef.get().ocrIDCardFace(cardFaceEntity);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }
        }, file);
    }

    // upload driver doc
    public void uploadDriverDoc(UploadDriverDocInfoBody body, final boolean flag) {
        if (viewRef.get() == null) return;
        // Sends body with version "v1.0" through applyModel; flag is never sent and is only echoed
        // back to uploadDriverResult next to the returned agent id.
        applyModel.uploadDriverDocInfo(new ResultCallback<Long>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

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
            public void onNext(Long agentId) {
                viewRef.get().uploadDriverResult(agentId, flag);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }
        }, body, "v1.0");
    }

    // 上传驳回的证件资料
    public void uploadRejectDoc(UploadDriverDocInfoBody body, final boolean status) {
        if (viewRef.get() == null) return;
        // Uses ocrModel's upload, not applyModel's; the Object reply is ignored, and only status
        // reaches uploadDriveRejectDocResult.
        ocrModel.uploadDriverDocInfo(new ResultCallback<Object>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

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
            public void onNext(Object o) {
                viewRef.get().uploadDriveRejectDocResult(status);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        }, body);
    }

    // 图片上传
    public void uploadImage(File file, final boolean status) {
        if (viewRef.get() == null) return;
        // status goes to the model along with the file and is not echoed back to the view.
        applyModel.uploadImage(new ResultCallback<UploadImageEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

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
                // Errors reach the view twice: as a toast when errorData is non-null, and through
                // uploadImageError, which receives null when errorData is null.
                viewRef.get().uploadImageError(errorData != null ? errorData.getMsg() : null);
            }

            @Override
            public void onNext(UploadImageEntity entity) {
                viewRef.get().uploadImageResult(entity);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }
        }, file, status);
    }

    @Override
    protected void initModels() {
        // super.initModels runs first; each model is then built with this presenter passed in,
        // which fills the fields that every request method dereferences.
        super.initModels();
        ocrModel = new OcrUploadPresenter(this);
        authModel = new BankCardOcrPresenter(this);
        applyModel = new DriverVerifyPresenter(this);
        infoModel = new DriverDataPresenter(this);
        licenseModel = new UploadImageModel(this);
    }


}
