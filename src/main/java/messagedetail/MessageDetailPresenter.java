package messagedetail;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.ReminderMessageEntity;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

/**
 * 消息详情：取到消息后交给页面显示
 */
public class MessageDetailPresenter<V extends MessageDetailView> extends ErrorHandlingPresenter<V> {

    private MessageDetailModel detailModel;

    @Override
    protected void initModels() {
        super.initModels();
        detailModel = new MessageDetailModel(this);
    }

    public void loadMessageDetail(long msgId) {
        if (viewRef.get() == null) return;
        detailModel.loadMessageDetail(new ResultCallback<ReminderMessageEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(ReminderMessageEntity message) {
                viewRef.get().updateMessageDetail(message);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }
        }, msgId);
    }
}
