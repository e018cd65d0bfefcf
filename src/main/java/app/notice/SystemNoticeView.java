package app.notice;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.ReminderMessageEntity;

import java.util.List;

import mvp.base.BaseView;

public interface SystemNoticeView extends BaseView {

    /**
     * 已加载的全部公告
     */
    void updateSystemNotice(List<ReminderMessageEntity> notices);

    void refreshFooterView(RvFooterViewStatue status);

    void closeProRefresh();

}
