/*
 * Starts a paged bidding-record request through DriverRequests and keeps the single ApiCall for it
 * in recordsRequest. Each call passes the previous handle to unsubscribe before replacing it. It
 * then registers the new handle with requestManager once the request has been started.
 */
package app.bidding;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import cn.privabex.trwuliu.driver.bean.GoodsEntities;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class BiddingRecordModel extends SubscriptionHelper {
    private ApiCall<GoodsEntities, DaYi56ResultData<GoodsEntities>> recordsRequest;

    public BiddingRecordModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * index and pageSize are passed through as page index and page size; latitude and longitude
     * are forwarded unchanged.
     */
    public void loadBiddingRecords(ResultCallback<GoodsEntities> resultCallback, int index, int pageSize, double latitude, double longitude) {
        // On the first call recordsRequest is still null when it reaches unsubscribe.
        unsubscribe(this.recordsRequest);
        ApiCall<GoodsEntities, DaYi56ResultData<GoodsEntities>> apiCall = new ApiCall<>(resultCallback);
        this.recordsRequest = apiCall;
        DriverRequests.getInstance().getGoodsEntities(apiCall, index, pageSize, latitude, longitude);
        // Added after the request is started, so requestManager holds the same ApiCall that
        // DriverRequests received.
        this.requestManager.add(this.recordsRequest);
    }
}
