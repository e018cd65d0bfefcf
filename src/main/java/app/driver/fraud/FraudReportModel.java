/*
 * Sends a fraud report through DriverRequests and inherits image upload support from
 * UploadImageModel.
 */
package app.driver.fraud;

import cn.privabex.trwuliu.driver.body.FraudReportRequest;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;

import upload.UploadImageModel;

public class FraudReportModel extends UploadImageModel {
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> fraudReportCall;

    public FraudReportModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    public void submitFraudReport(ResultCallback<Boolean> resultCallback,
                                  FraudReportRequest request) {
        // No earlier fraudReportCall is passed to unsubscribe here, so each submission is added to
        // requestManager alongside any call still pending.
        fraudReportCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().reportFraud(fraudReportCall, request);
        requestManager.add(fraudReportCall);
    }

}
