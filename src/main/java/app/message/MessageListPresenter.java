/*
 * Pages through the notice message list for a MessageListView and can mark messages read. Loaded
 * CommonMessageEntity items accumulate in messages. refresh and nextPage both go through
 * loadMessages, which stops once messages holds total entries. Otherwise it calls
 * ForeWarningModel.loadWarnings with firstPageSize, pageIndex and loadMoreSize. markAllRead sends
 * the message type and pageSize to MessageReadModel and, on success, passes the current list to
 * the view.
 */
package app.message;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.CommonMessageEntity;
import cn.privabex.trwuliu.driver.bean.ForeWarningResult;

import java.util.ArrayList;
import java.util.List;

import app.warning.ForeWarningModel;
import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

public class MessageListPresenter<V extends MessageListView> extends ErrorHandlingPresenter<V> {

    private ForeWarningModel forewarningModel;
    private MessageReadModel messageReadModel;
    private final String messageType = "notice"; // 消息类型
    private final int pageSize = 9;
    /**
     * pageIndex starts at 0, so a nextPage before any refresh requests index 1; firstPageSize and
     * loadMoreSize are passed to the model as they are.
     */
    private int pageIndex, loadMoreSize = 10, total = 0, firstPageSize = 9;
    private final List<CommonMessageEntity> messages = new ArrayList<>();

    public MessageListPresenter() {

    }

    private void loadMessages() {
        if (viewRef.get() == null) return;
        // While total is 0, meaning no response has arrived yet, this check is skipped and a
        // request is always sent.
        if (0 != total && messages != null && messages.size() >= total) {
            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
            return;
        }
        forewarningModel.loadWarnings(new ResultCallback<ForeWarningResult>() {
            @Override
            public void onNext(ForeWarningResult result) {
                if (result != null) {
                    // refresh does not clear messages itself; old items are dropped only when a
                    // first-page response arrives, so they stay in the list if that request fails.
                    if (pageIndex == 1) messages.clear();
                    total = result.getTotal();
                    messages.addAll(result.getList());
                    viewRef.get().updateRecommendGoods(messages);
                }
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                viewRef.get().closeProRefresh();
            }

            @Override
            public void onError(ErrorData error) {
                if (pageIndex > 1) pageIndex--;
                viewRef.get().closeProDialog();
                viewRef.get().closeProRefresh();
                if (null != error)
                    viewRef.get().showToast(error.getMsg());
            }

            @Override
            public void onLogin(ErrorData error) {
                onError(error);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, firstPageSize, pageIndex, loadMoreSize);
    }

    public void nextPage() {
        // The index advances before loading and is rolled back if a later-page request fails.
        pageIndex++;
        loadMessages();
    }

    /**
     * Resetting total to 0 lets loadMessages send a request even when the list was already
     * complete.
     */
    public void refresh() {
        pageIndex = 1;
        total = 0;
        loadMessages();
    }

    public void markAllRead() {
        messageReadModel.markRead(new ResultCallback<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                // The view receives the whole loaded list whatever the Boolean result is.
                viewRef.get().stampMessageRead(messages);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                viewRef.get().closeProRefresh();
            }

            @Override
            public void onError(ErrorData error) {
                viewRef.get().closeProDialog();
                viewRef.get().closeProRefresh();
                if (null != error)
                    viewRef.get().showToast(error.getMsg());
            }

            // Login errors take only the ordinary error path; handleError is not called.
            @Override
            public void onLogin(ErrorData error) {
                onError(error);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, messageType, pageSize);
    }

    @Override
    protected void initModels() {
        super.initModels();
        forewarningModel = new ForeWarningModel(this);
        messageReadModel = new MessageReadModel(this);
    }

}
