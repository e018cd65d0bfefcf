/*
 * Requests one page of the find car list. The previous findCarCall is passed to unsubscribe, and a
 * new ApiCall wraps the callback. DriverRequests.getFindCar starts the request with the page index
 * and page size, and the call is added to requestManager.
 */
package app.findcar;

import cn.privabex.trwuliu.driver.bean.FindCarEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class FindCarModel extends SubscriptionHelper {

    private ApiCall<FindCarEntity, DaYi56ResultData<FindCarEntity>> findCarCall;

    public FindCarModel(BasePresenter host) {
        super(host);
    }

    public void loadFindCar(ResultCallback<FindCarEntity> callback, int pageIndex, int pageSize) {
        unsubscribe(findCarCall);
        findCarCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getFindCar(findCarCall, pageIndex, pageSize);
        requestManager.add(findCarCall);
    }

}
