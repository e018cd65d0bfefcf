package waitwithhold;

import cn.privabex.trwuliu.driver.bean.WaitWithholdDetailsEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * 待扣费明细分页请求
 */
public class WaitWithholdDetailsModel extends SubscriptionHelper {

    private ApiCall<WaitWithholdDetailsEntity, DaYi56ResultData<WaitWithholdDetailsEntity>> detailsCall;

    public WaitWithholdDetailsModel(BasePresenter presenter) {
        super(presenter);
    }

    public void loadWaitWithholdDetails(ResultCallback<WaitWithholdDetailsEntity> callback, int page, int pageSize, long billingCid) {
        unsubscribe(detailsCall);
        detailsCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getWaitWithholdDetails(detailsCall, page, pageSize, billingCid);
        subscriptions.add(detailsCall);
    }
}
