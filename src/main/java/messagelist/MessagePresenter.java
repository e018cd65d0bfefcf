package messagelist;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.MessageEntity;

import java.util.ArrayList;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

/**
 * 消息中心：加载各类消息的未读数
 */
public class MessagePresenter<V extends MessageView> extends ErrorHandlingPresenter<V> {

    private MessageModel messageModel;

    @Override
    protected void initModels() {
        super.initModels();
        messageModel = new MessageModel(this);
    }

    public void loadMessages() {
        if (viewRef.get() == null) return;
        messageModel.loadMessages(new ResultCallback<ArrayList<MessageEntity>>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(ArrayList<MessageEntity> messageEntities) {
                viewRef.get().updateMessageResult(messageEntities != null ? messageEntities : new ArrayList<MessageEntity>());
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }
        });
    }
}
