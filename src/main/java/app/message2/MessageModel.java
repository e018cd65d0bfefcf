/*
 * Sends the two message requests through the DriverRequests singleton, keeping the latest ApiCall
 * for each request in its own field and registering each call with the inherited subscriptions
 * collection.
 */
package app.message2;

import app.api.ApiCall;
import app.api.DriverRequests;
import callback.ResultCallback;

import cn.privabex.trwuliu.driver.bean.MessageCapitalEntity;
import cn.privabex.trwuliu.driver.bean.MessageUnReadEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class MessageModel extends SubscriptionHelper{
	private ApiCall<MessageCapitalEntity, DaYi56ResultData<MessageCapitalEntity>> capitalSubscriber;
	private ApiCall<Object, DaYi56ResultData<Object>> unreadSubscriber;

	public MessageModel(BasePresenter m) {
		super(m);
	}
	
	public void loadCapitalChanges(ResultCallback<MessageCapitalEntity> callback, int index, int pageSize, int msgType) {
		// The previous capital call is handed to unsubscribe before the field is replaced; the
		// unread request below follows the same pattern.
		unsubscribe(capitalSubscriber);
		capitalSubscriber = new ApiCall(callback);
		DriverRequests.getInstance().getMessageCapital(capitalSubscriber, index, pageSize, msgType);
		subscriptions.add(capitalSubscriber);
	}

	public void submitUnreadMessages(ResultCallback<Object> callback, MessageUnReadEntity data) {
		unsubscribe(unreadSubscriber);
		unreadSubscriber = new ApiCall(callback);
		DriverRequests.getInstance().markUnread(unreadSubscriber, data);
		subscriptions.add(unreadSubscriber);
	}
}
