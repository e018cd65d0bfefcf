/*
 * Requests one page of deposit details, with the page number and size chosen by the caller. The
 * previous call is passed to unsubscribe before the field takes the new ApiCall. That call is then
 * started through DriverRequests and added to subscriptions, so the field always holds the latest
 * request.
 */
package driver.funding;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import cn.privabex.trwuliu.driver.bean.FundingDetailsEntities;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class FundingDetailsModel extends SubscriptionHelper {
    private ApiCall<FundingDetailsEntities, DaYi56ResultData<FundingDetailsEntities>> fundingDetailsSubscriber;

    public FundingDetailsModel(BasePresenter presenter) {
        super(presenter);
    }

    public void queryFundingDetails(ResultCallback<FundingDetailsEntities> callback, int pageNo, int pageSize) {
        unsubscribe(fundingDetailsSubscriber);
        fundingDetailsSubscriber = new ApiCall<FundingDetailsEntities, DaYi56ResultData<FundingDetailsEntities>>(callback);
        DriverRequests.getInstance().getDepositDetails(fundingDetailsSubscriber, pageNo, pageSize);
        subscriptions.add(fundingDetailsSubscriber);
    }
}
