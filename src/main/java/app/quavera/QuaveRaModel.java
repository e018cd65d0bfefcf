/*
 * Submits a QuaveRaRequest through DriverRequests and returns the server's Integer result to the
 * callback. Each new submission first unsubscribes the previous one. The new call is then recorded
 * in the inherited requestManager.
 */
package app.quavera;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.dto.request.QuaveRaRequest;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class QuaveRaModel extends SubscriptionHelper {

    private ApiCall<Integer, DaYi56ResultData<Integer>> commentCall;

    public QuaveRaModel(BasePresenter presenter) {
        super(presenter);
    }

    public void submitComment(ResultCallback<Integer> callback, QuaveRaRequest request) {
        unsubscribe(commentCall);
        commentCall = new ApiCall<>(callback);
        DriverRequests.getInstance().submitQuaveRa(commentCall, request);
        requestManager.add(commentCall);
    }
}
