package app.notice;

import callback.ResultCallback;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.ReminderMessageEntity;
import cn.privabex.trwuliu.driver.bean.SystemNoticeResult;

import java.util.ArrayList;
import java.util.List;

import mvp.base.ErrorHandlingPresenter;

/**
 * 系统公告分页，第一页返回时清空列表
 */
public class SystemNoticePresenter<V extends SystemNoticeView> extends ErrorHandlingPresenter<V> {

    private SystemNoticeModel noticeModel;

    private int pageNum;
    private final int pageSize = 10;        //每页请求返回的记录数
    private int totalCount = 0;             //总的数据条数
    private final List<ReminderMessageEntity> notices = new ArrayList<>();

    private void fetchNotices() {
        if (viewRef.get() == null) {
            return;
        }
        //已获取的记录数达到总记录数时，显示已加载全部并停止请求。
        if (totalCount != 0 && notices.size() >= totalCount) {
            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
            return;
        }
        noticeModel.loadNotices(new ResultCallback<SystemNoticeResult>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(SystemNoticeResult t) {
                if (t != null) {
                    if (pageNum == 1) {
                        notices.clear();
                    }
                    totalCount = t.getTotal();
                    notices.addAll(t.getList());
                    viewRef.get().updateSystemNotice(notices);
                }
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                viewRef.get().closeProRefresh();
            }

            @Override
            public void onError(ErrorData e) {
                if (pageNum > 1) {
                    pageNum--;
                }
                viewRef.get().closeProDialog();
                viewRef.get().closeProRefresh();
                if (e != null) {
                    viewRef.get().showToast(e.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData e) {
                onError(e);
            }
        }, pageNum, pageSize);
    }

    public void loadNextPage() {
        pageNum++;
        fetchNotices();
    }

    public void refresh() {
        pageNum = 1;
        totalCount = 0;
        fetchNotices();
    }

    @Override
    protected void initModels() {
        super.initModels();
        noticeModel = new SystemNoticeModel(this);
    }

}
