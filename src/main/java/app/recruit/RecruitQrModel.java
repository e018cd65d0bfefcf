/*
 * Issues the two recruit QR-code requests through DriverRequests, keeping one ApiCall per kind in
 * its own field. Before a new request, the previous ApiCall of the same kind is handed to
 * unsubscribe, so broker and driver requests never touch each other's handle. Each new call is
 * added to requestManager after the request is started.
 */
package app.recruit;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import cn.privabex.trwuliu.driver.bean.ConveneBean;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class RecruitQrModel extends SubscriptionHelper {
    private ApiCall<ConveneBean, DaYi56ResultData<ConveneBean>> driverQrRequest;
    private ApiCall<ConveneBean, DaYi56ResultData<ConveneBean>> brokerQrRequest;

    public RecruitQrModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    public void getBrokerRecruitQrCode(ResultCallback<ConveneBean> resultCallback) {
        // Runs before the field is overwritten; on the first call the field is still null.
        unsubscribe(this.brokerQrRequest);
        ApiCall<ConveneBean, DaYi56ResultData<ConveneBean>> apiCall = new ApiCall<>(resultCallback);
        this.brokerQrRequest = apiCall;
        DriverRequests.getInstance().getBrokerRecruitQrCode(apiCall);
        this.requestManager.add(this.brokerQrRequest);
    }

    public void getDriverRecruitQrCode(ResultCallback<ConveneBean> resultCallback) {
        // Only the previous driver request is passed here; a pending broker request is left as it
        // is.
        unsubscribe(this.driverQrRequest);
        ApiCall<ConveneBean, DaYi56ResultData<ConveneBean>> apiCall = new ApiCall<>(resultCallback);
        this.driverQrRequest = apiCall;
        DriverRequests.getInstance().getDriverRecruitQrCode(apiCall);
        this.requestManager.add(this.driverQrRequest);
    }
}
