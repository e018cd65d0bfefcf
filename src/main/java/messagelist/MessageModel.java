package messagelist;

import cn.privabex.trwuliu.driver.bean.MessageEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import java.util.ArrayList;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * 消息中心：各类消息数量
 */
public class MessageModel extends SubscriptionHelper {

    private ApiCall<ArrayList<MessageEntity>, DaYi56ResultData<ArrayList<MessageEntity>>> messageCall;

    public MessageModel(BasePresenter presenter) {
        super(presenter);
    }

    public void loadMessages(ResultCallback<ArrayList<MessageEntity>> callback) {
        unsubscribe(messageCall);
        messageCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getMessageList(messageCall);
        subscriptions.add(messageCall);
    }
}
