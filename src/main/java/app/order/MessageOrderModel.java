/*
 * Issues the paged message-order request. Each call hands the previous ApiCall to unsubscribe,
 * wraps the new callback in a fresh ApiCall, passes it with the paging arguments to
 * DriverRequests, and registers it in the inherited subscriptions.
 */
package app.order;

import cn.privabex.trwuliu.driver.bean.MessageOrderEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class MessageOrderModel extends SubscriptionHelper {
    private ApiCall<MessageOrderEntity, DaYi56ResultData<MessageOrderEntity>> request;

    public MessageOrderModel(BasePresenter presenter){
        super(presenter);
    }

    public void fetchMessageOrders(ResultCallback<MessageOrderEntity> callback, int page, int pageSize, int orderType){
        // On the first call, request is still null here.
        unsubscribe(request);
        request = new ApiCall<>(callback);
        DriverRequests.getInstance().getMessageOrders(request, page, pageSize, orderType);
        subscriptions.add(request);
    }
}
