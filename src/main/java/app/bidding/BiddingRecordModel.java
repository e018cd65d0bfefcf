package app.bidding;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import cn.privabex.trwuliu.driver.bean.GoodsEntities;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * Only one records page request is live at a time; starting a new page cancels the previous one.
 */
public class BiddingRecordModel extends SubscriptionHelper {
    private ApiCall<GoodsEntities, DaYi56ResultData<GoodsEntities>> recordsRequest;

    public BiddingRecordModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * i and i2 are passed through as page index and page size; d and d2 are forwarded unchanged.
     */
    public void loadBiddingRecords(ResultCallback<GoodsEntities> resultCallback, int i, int i2, double d, double d2) {
        unsubscribe(this.recordsRequest);
        ApiCall<GoodsEntities, DaYi56ResultData<GoodsEntities>> apiCall = new ApiCall<>(resultCallback);
        this.recordsRequest = apiCall;
        DriverRequests.getInstance().getGoodsEntities(apiCall, i, i2, d, d2);
        this.requestManager.add(this.recordsRequest);
    }
}
