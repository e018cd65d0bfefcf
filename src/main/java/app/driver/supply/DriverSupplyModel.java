/*
 * Issues the driver supply network requests: submitting an application, uploading an image and
 * fetching the application detail. Each public method follows the same order. The call last stored
 * for that request kind is passed to unsubscribe, and a new ApiCall wraps the caller's callback.
 * DriverRequests then starts the request with that call, and the call is added to the inherited
 * requestManager. Each method passes only its own field to unsubscribe, so one call is kept per
 * request kind.
 */
package app.driver.supply;

import cn.privabex.trwuliu.driver.bean.DriverSupplyDetailBean;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.body.DriverSupplyRequest;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import java.io.File;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class DriverSupplyModel extends SubscriptionHelper {

    private ApiCall<UploadImageEntity, DaYi56ResultData<UploadImageEntity>> uploadImageCall;
    private ApiCall<DriverSupplyDetailBean, DaYi56ResultData<DriverSupplyDetailBean>> driverSupplyDetailCall;
    private ApiCall<String, DaYi56ResultData<String>> applyDriverSupplyCall;

    /**
     * The host presenter is handed to SubscriptionHelper; DriverSupplyPresenter builds this model
     * in its initModels.
     */
    public DriverSupplyModel(BasePresenter host) {
        super(host);
    }

    public void applyDriverSupply(ResultCallback<String> callback, DriverSupplyRequest body) {
        unsubscribe(applyDriverSupplyCall);
        applyDriverSupplyCall = new ApiCall<>(callback);
        DriverRequests.getInstance().applyDriverSupply(applyDriverSupplyCall, body);
        requestManager.add(applyDriverSupplyCall);
    }

    public void uploadImage(ResultCallback<UploadImageEntity> callback, File file, boolean isFront) {
        unsubscribe(uploadImageCall);
        uploadImageCall = new ApiCall<>(callback);
        DriverRequests.getInstance().uploadImage(uploadImageCall, file, isFront);
        requestManager.add(uploadImageCall);
    }

    public void getDriverSupplyDetail(ResultCallback<DriverSupplyDetailBean> callback) {
        unsubscribe(driverSupplyDetailCall);
        driverSupplyDetailCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getDriverSupplyDetail(driverSupplyDetailCall);
        requestManager.add(driverSupplyDetailCall);
    }

}
