/*
 * Sends the two AlteVex network requests for its presenter: a paged query and a confirmation of an
 * AlteVexRequest. Both methods follow the same order. Each unsubscribes the call it stored
 * earlier, wraps the caller's ResultCallback in a new ApiCall, passes that to the DriverRequests
 * singleton, and then adds it to the inherited subscriptions.
 */
package consign;

import cn.privabex.trwuliu.driver.bean.AlteVexResult;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.dto.request.AlteVexRequest;

import app.api.ApiCall;
import app.api.DriverRequests;
import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class AlteVexModel extends SubscriptionHelper {

    public AlteVexModel(BasePresenter presenter) {
        super(presenter);
    }

    // 改约数据
    private ApiCall<AlteVexResult, DaYi56ResultData<AlteVexResult>> consignCall;

    public void loadConsignResult(ResultCallback<AlteVexResult> callback, int type, String destBps, String depBps, String legNo, Integer isItComp, Long shipId,
                                  int pageNum, int pageSize) {
        // Releasing the old call before the field is overwritten keeps a repeated load from
        // leaving an earlier request subscribed.
        unsubscribe(consignCall);
        consignCall = new ApiCall<>(callback);
        DriverRequests.getInstance().alteVex(consignCall, type, destBps, depBps, legNo, isItComp, shipId, pageNum, pageSize);
        subscriptions.add(consignCall);
    }

    //确认改约回调
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> confirmCall;

    public void confirmAlteVex(ResultCallback<Boolean> callback, AlteVexRequest request) {
        unsubscribe(confirmCall);
        confirmCall = new ApiCall<>(callback);
        DriverRequests.getInstance().alteVexStatus(confirmCall, request);
        subscriptions.add(confirmCall);
    }

}
