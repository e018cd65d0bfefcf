/*
 * Fetches a page of refueling records. The caller's map of query parameters is passed to
 * DriverRequests as given, and the RefuelingEntities reply reaches the callback through an
 * ApiCall.
 */
package app.refueling2;

import cn.privabex.trwuliu.driver.bean.RefuelingEntities;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import java.util.Map;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class RefuelingModel extends SubscriptionHelper {

    private ApiCall<RefuelingEntities, DaYi56ResultData<RefuelingEntities>> refuelingCall;

    public RefuelingModel(BasePresenter presenter) {
        super(presenter);
    }

    public void getOilStations(ResultCallback<RefuelingEntities> callback, Map<String, Object> map) {
        // Only one records request is kept; the previous one is unsubscribed before the field is
        // replaced.
        unsubscribe(refuelingCall);
        refuelingCall = new ApiCall<RefuelingEntities, DaYi56ResultData<RefuelingEntities>>(callback);
        DriverRequests.getInstance().getRefuelingRecords(refuelingCall, map);
        requestManager.add(refuelingCall);
    }

}
