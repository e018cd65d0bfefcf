/*
 * Queries waybills through the DriverRequests singleton with the caller's parameter map. The field
 * keeps only the latest ApiCall: the earlier one goes to unsubscribe before it is replaced, and
 * each new call is registered with requestManager.
 */
package app.waybill4;

import cn.privabex.trwuliu.driver.bean.WayBillEntities;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import java.util.HashMap;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class WayBillModel extends SubscriptionHelper {

    private ApiCall<WayBillEntities, DaYi56ResultData<WayBillEntities>> subscriber;

    public WayBillModel(BasePresenter presenter) {
        super(presenter);
    }

    public void queryWayBills(ResultCallback<WayBillEntities> callback,
                                    HashMap<String, Object> params) {
        unsubscribe(subscriber);
        subscriber = new ApiCall<>(callback);
        DriverRequests.getInstance().getWayBills(subscriber, params);
        requestManager.add(subscriber);
    }
}
