/*
 * Starts the two alter requests for a presenter: each method wraps the caller's callback in an
 * ApiCall, starts it through the shared DriverRequests instance and adds it to the inherited
 * subscriptions. Each call is kept in its own field, so the next request of the same kind first
 * hands the previous one to unsubscribe.
 */
package alter;

import cn.privabex.trwuliu.driver.bean.AlterDataResult;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.dto.request.AlterCommonRequest;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class AlterModel extends SubscriptionHelper {
    private ApiCall<AlterDataResult, DaYi56ResultData<AlterDataResult>> listCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> commonCall;

    public AlterModel(BasePresenter presenter) {
        super(presenter);
    }

    public void commonAlter(ResultCallback<Boolean> resultCallback, AlterCommonRequest request){
        unsubscribe(commonCall);
        commonCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().alterCommon(commonCall,request);
        subscriptions.add(commonCall);
    }

    /**
     * act, status, currentPage and pageItemSize go to getAlterData unchanged; the presenter passes
     * its type, 2, its page counter and a page size of 10.
     */
    public void alterList(ResultCallback<AlterDataResult> resultCallback, int act, int status, int currentPage, final int pageItemSize){
        unsubscribe(listCall);
        listCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getAlterData(listCall, act,status,currentPage,pageItemSize);
        subscriptions.add(listCall);
    }
}
