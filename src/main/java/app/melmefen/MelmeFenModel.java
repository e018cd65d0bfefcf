/*
 * Issues the two MelmeFen requests: a paged list fetch taking status, page number and page size,
 * and a finish action that sends the given id through DriverRequests.cancelById. Each method
 * passes its previous ApiCall to unsubscribe, creates a new one around the caller's callback,
 * starts the request and adds the call to the inherited subscriptions.
 */
package app.melmefen;

import cn.privabex.trwuliu.driver.bean.MelmeFenResult;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class MelmeFenModel extends SubscriptionHelper {
    public MelmeFenModel(BasePresenter presenter) {
        super(presenter);
    }

    private ApiCall<MelmeFenResult, DaYi56ResultData<MelmeFenResult>> listCall;

    /**
     * pageNum arrives 1-based, since MelmeFenPresenter starts counting pages at 1.
     */
    public void loadMineTasks(ResultCallback<MelmeFenResult> callback, int status, int pageNum, int pageSize) {
        unsubscribe(listCall);
        listCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getMelmeFen(listCall, status, pageNum, pageSize);
        subscriptions.add(listCall);
    }

    private ApiCall<Boolean, DaYi56ResultData<Boolean>> finishCall;

    public void finishMelmeFen(ResultCallback<Boolean> callback, long id) {
        unsubscribe(finishCall);
        finishCall = new ApiCall<>(callback);
        DriverRequests.getInstance().cancelById(finishCall, id);
        subscriptions.add(finishCall);
    }
}
