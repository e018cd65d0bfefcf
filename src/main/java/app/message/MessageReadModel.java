/*
 * Sends the mark-as-read request. The previous messageReadCall is passed to unsubscribe, and a new
 * ApiCall wraps the callback. DriverRequests.markStampMessageRead starts the request with the
 * message type and page size, and the call is added to requestManager.
 */
package app.message;

import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class MessageReadModel extends SubscriptionHelper {

    private ApiCall<Boolean, DaYi56ResultData<Boolean>> messageReadCall;

    public MessageReadModel(BasePresenter host) {
        super(host);
    }

    public void markRead(ResultCallback<Boolean> callback, String messageType, int pageSize) {
        unsubscribe(messageReadCall);
        messageReadCall = new ApiCall<>(callback);
        DriverRequests.getInstance().markStampMessageRead(messageReadCall, messageType, pageSize);
        requestManager.add(messageReadCall);
    }

}
