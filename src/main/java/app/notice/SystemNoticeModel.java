package app.notice;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import cn.privabex.trwuliu.driver.bean.SystemNoticeResult;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * 系统公告的model
 */
public class SystemNoticeModel extends SubscriptionHelper {

    private ApiCall<SystemNoticeResult, DaYi56ResultData<SystemNoticeResult>> noticeSubscriber;

    public SystemNoticeModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * 分页获取系统公告
     */
    public void loadNotices(ResultCallback<SystemNoticeResult> resultCallback, int page, int rows) {
        unsubscribe(noticeSubscriber);
        noticeSubscriber = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getSystemNotices(noticeSubscriber, page, rows);
        requestManager.add(noticeSubscriber);
    }

}
