/*
 * Starts OCR recognition of ID-card sides and driver licenses from image files, and sends two
 * document submission requests. Each method wraps the caller's ResultCallback in an ApiCall, hands
 * it to the DriverRequests singleton and adds it to the inherited subscriptions so the owning
 * presenter can track it. The three recognition methods just overwrite their field. The two submit
 * methods first pass their previous call to unsubscribe before starting a new one.
 */
package driver.upload;

import cn.privabex.trwuliu.driver.bean.OcrDriverLicenseEntity;
import cn.privabex.trwuliu.driver.bean.OcrIdCardBackEntity;
import cn.privabex.trwuliu.driver.bean.OcrIdCardFaceEntity;
import cn.privabex.trwuliu.driver.body.UploadDriverDocInfoBody;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import java.io.File;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

import callback.ResultCallback;

public class OcrUploadPresenter extends SubscriptionHelper {
    /**
     * Each field keeps the latest call of its kind. The two submit fields are what let the next
     * call unsubscribe the previous one.
     */
    private ApiCall<Object, DaYi56ResultData<Object>> rejectSubmitCall;
    private ApiCall<Object, DaYi56ResultData<Object>> uploadDocCall;

    private ApiCall<OcrIdCardFaceEntity, DaYi56ResultData<OcrIdCardFaceEntity>> idCardFaceCall;
    private ApiCall<OcrIdCardBackEntity, DaYi56ResultData<OcrIdCardBackEntity>> idCardBackCall;
    private ApiCall<OcrDriverLicenseEntity, DaYi56ResultData<OcrDriverLicenseEntity>> driverLicenseCall;

    public OcrUploadPresenter(BasePresenter target) {
        super(target);
    }

    /**
     * 识别驾驶证
     */
    public void recognizeDriverLicense(ResultCallback<OcrDriverLicenseEntity> driverLicenseEntityResultCallback, File file) {
        // The previous recognition call is not unsubscribed. Starting a second recognition before
        // the first returns leaves both calls in subscriptions, with the field pointing at the
        // newer one.
        driverLicenseCall = new ApiCall<>(driverLicenseEntityResultCallback);
        DriverRequests.getInstance().ocrDriverLicense(driverLicenseCall, file);
        subscriptions.add(driverLicenseCall);
    }

    /**
     * 识别身份证背面
     */
    public void recognizeIdCardBack(ResultCallback<OcrIdCardBackEntity> idCardBackEntityResultCallback, File file) {
        idCardBackCall = new ApiCall<>(idCardBackEntityResultCallback);
        DriverRequests.getInstance().ocrIdCardBack(idCardBackCall, file);
        subscriptions.add(idCardBackCall);
    }

    /**
     * 识别身份证正面
     */
    public void recognizeIdCardFace(ResultCallback<OcrIdCardFaceEntity> idCardFaceEntityResultCallback, File file) {
        idCardFaceCall = new ApiCall<>(idCardFaceEntityResultCallback);
        DriverRequests.getInstance().ocrIdCardFace(idCardFaceCall, file);
        subscriptions.add(idCardFaceCall);
    }

    public void driverRejectSubmit(ResultCallback<Object> resultCallback) {
        // Cancels the earlier reject-submit call first. On the first call the field is still null.
        unsubscribe(rejectSubmitCall);
        rejectSubmitCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getObjectValue(rejectSubmitCall);
        subscriptions.add(rejectSubmitCall);
    }

    /**
     * @param resultCallback 回调函数
     */
    public void uploadDriverDocInfo(ResultCallback<Object> resultCallback, UploadDriverDocInfoBody docInfoBody) {
        // Same order as driverRejectSubmit: unsubscribe the previous upload, create the new call,
        // send the body, then track the call.
        unsubscribe(uploadDocCall);
        uploadDocCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().uploadDriverRejectInfo(uploadDocCall, docInfoBody);
        subscriptions.add(uploadDocCall);
    }
}
