/*
 * Wraps each presenter callback in an ApiCall, passes that call to the DriverRequests singleton to
 * run the request, and then records it in the inherited requestManager. The pending-expenses call
 * is kept in a field so that a new page request can unsubscribe the previous one first.
 */
package app.brivovan;

import cn.privabex.trwuliu.driver.bean.BrivoVanEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import java.util.List;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class BrivoVanModel extends SubscriptionHelper {

    private ApiCall<List<BrivoVanEntity>, DaYi56ResultData<List<BrivoVanEntity>>> brivoVanCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> payCall;

    public BrivoVanModel(BasePresenter presenter) {
        super(presenter);
    }

    public void getPendingExpenses(ResultCallback<List<BrivoVanEntity>> callback, int pageIndex) {
        // Releases any earlier list call before the field is replaced.
        unsubscribe(brivoVanCall);
        brivoVanCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getPendingExpenses(brivoVanCall, pageIndex);
        requestManager.add(brivoVanCall);
    }

    public void payBrivoVan(ResultCallback<Boolean> callback) {
        payCall = new ApiCall<>(callback);
        DriverRequests.getInstance().commitDeduct(payCall);
        requestManager.add(payCall);
    }
}
