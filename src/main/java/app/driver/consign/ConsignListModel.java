/*
 * Issues the paged consign list request for a presenter, holding one ApiCall that wraps the
 * caller's callback.
 */
package app.driver.consign;

import app.api.ApiCall;
import app.api.DriverRequests;

import cn.privabex.trwuliu.driver.bean.AlteVexListResult;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class ConsignListModel extends SubscriptionHelper {

    private ApiCall<AlteVexListResult, DaYi56ResultData<AlteVexListResult>> consignListSubscriber;

    public ConsignListModel(BasePresenter presenter){
        super(presenter);
    }

    public void loadConsignList(ResultCallback<AlteVexListResult> callback, int page, int pageSize) {
        // The previous call goes to unsubscribe before the field is replaced. The new call is
        // added to requestManager once the request has been issued.
        unsubscribe(consignListSubscriber);
        consignListSubscriber = new ApiCall<>(callback);
        DriverRequests.getInstance().getAlteVexList(consignListSubscriber, page, pageSize);
        requestManager.add(consignListSubscriber);
    }
}
