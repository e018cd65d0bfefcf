package messagedetail;

import cn.privabex.trwuliu.driver.bean.ReminderMessageEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * 按id获取消息详情
 */
public class MessageDetailModel extends SubscriptionHelper {

    private ApiCall<ReminderMessageEntity, DaYi56ResultData<ReminderMessageEntity>> detailCall;

    public MessageDetailModel(BasePresenter presenter) {
        super(presenter);
    }

    public void loadMessageDetail(ResultCallback<ReminderMessageEntity> callback, long msgId) {
        unsubscribe(detailCall);
        detailCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getReminderMessage(detailCall, msgId);
        subscriptions.add(detailCall);
    }
}
