package messagedetail;

import cn.privabex.trwuliu.driver.bean.ReminderMessageEntity;

import mvp.base.BaseView;

public interface MessageDetailView extends BaseView {

    void updateMessageDetail(ReminderMessageEntity message);
}
