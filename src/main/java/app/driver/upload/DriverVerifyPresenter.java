/*
 * Wraps driver verification requests as ApiCalls sent through DriverRequests: binding checks,
 * status queries, license and document uploads, and image upload. Every method follows the same
 * order: pass the previous call of that kind to unsubscribe, wrap the callback in a new ApiCall,
 * start the request, then register the call with requestManager. Each request kind has its own
 * field, except driverLongCall, which two methods share. It is built with the owning
 * BasePresenter.
 */
package app.driver.upload;

import cn.privabex.trwuliu.driver.bean.CheckDriverBindBean;
import cn.privabex.trwuliu.driver.bean.CheckIdCardBindBean;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.body.TempLicenseImgBody;
import cn.privabex.trwuliu.driver.body.UploadDriverDocInfoBody;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import java.io.File;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class DriverVerifyPresenter extends SubscriptionHelper {

    /**
     * One field per request kind lets each method find and replace only its own earlier call.
     */
    private ApiCall<CheckDriverBindBean, DaYi56ResultData<CheckDriverBindBean>> driverBindCall;
    private ApiCall<Long, DaYi56ResultData<Long>> driverLongCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> bindingStatusCall;
    private ApiCall<CheckIdCardBindBean, DaYi56ResultData<CheckIdCardBindBean>> idCardBindCall;
    private ApiCall<Long, DaYi56ResultData<Long>> tempLicenseCall;
    private ApiCall<Long, DaYi56ResultData<Long>> driverDocCall;
    private ApiCall<UploadImageEntity, DaYi56ResultData<UploadImageEntity>> uploadImageCall;//上传图片

    public DriverVerifyPresenter(BasePresenter basePresenter) {
        super(basePresenter);
    }

    public void checkDriverBind(ResultCallback<CheckDriverBindBean> resultCallback, String idNumber,
                                String phone) {
        unsubscribe(driverBindCall);
        driverBindCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().checkDriverBind(driverBindCall, idNumber, phone);
        requestManager.add(driverBindCall);
    }

    /**
     * Shares driverLongCall with updateDriverInfo, so starting either one passes the other's
     * pending call to unsubscribe.
     */
    public void queryDriverStatus(ResultCallback<Long> resultCallback, long driverId, boolean isClose) {
        unsubscribe(driverLongCall);
        driverLongCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getLongByFlag(driverLongCall, driverId, isClose);
        requestManager.add(driverLongCall);
    }

    /**
     * Although named as a check, this sends key and code through updateInfoPair.
     */
    public void checkBindingStatus(ResultCallback<Boolean> resultCallback, String key, String code) {
        unsubscribe(bindingStatusCall);
        bindingStatusCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().updateInfoPair(bindingStatusCall, key, code);
        requestManager.add(bindingStatusCall);
    }

    public void checkIdCardBind(ResultCallback<CheckIdCardBindBean> resultCallback, String imgUrl,
                                String flag) {
        unsubscribe(idCardBindCall);
        idCardBindCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().checkIdCardBind(idCardBindCall, imgUrl, flag);
        requestManager.add(idCardBindCall);
    }

    /**
     * Replacing tempLicenseCall affects only earlier temp license uploads, and the separate
     * driverDocCall field lets a document upload run alongside it.
     */
    public void uploadTempLicense(ResultCallback<Long> resultCallback, TempLicenseImgBody body) {
        unsubscribe(tempLicenseCall);
        tempLicenseCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().uploadTempLicense(tempLicenseCall, body);
        requestManager.add(tempLicenseCall);
    }

    /**
     * carNumber is passed before body to uploadDriverDoc, the reverse of this method's parameter
     * order.
     */
    public void uploadDriverDocInfo(ResultCallback<Long> resultCallback, UploadDriverDocInfoBody body,
                                    String carNumber) {
        unsubscribe(driverDocCall);
        driverDocCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().uploadDriverDoc(driverDocCall, carNumber, body);
        requestManager.add(driverDocCall);
    }

    /**
     * 上传图片
     */
    public void uploadImage(ResultCallback<UploadImageEntity> resultCallback, File file, boolean isShowLoading) {
        // isShowLoading is forwarded to DriverRequests.uploadImage rather than handled here.
        unsubscribe(uploadImageCall);
        uploadImageCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().uploadImage(uploadImageCall, file, isShowLoading);
        requestManager.add(uploadImageCall);
    }

    /**
     * Sends s and carVehicleID to requestVehicleAudit, using the same driverLongCall slot as
     * queryDriverStatus.
     */
    public void updateDriverInfo(ResultCallback<Long> resultCallback, Long s, long carVehicleID) {
        unsubscribe(driverLongCall);
        driverLongCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().requestVehicleAudit(driverLongCall, s, carVehicleID);
        requestManager.add(driverLongCall);
    }
}
