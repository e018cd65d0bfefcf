package messagelist;

import cn.privabex.trwuliu.driver.bean.MessageEntity;

import java.util.ArrayList;

import mvp.base.BaseView;

public interface MessageView extends BaseView {

    // 各类消息的未读数
    void updateMessageResult(ArrayList<MessageEntity> list);

    void closeRefresh();
}
