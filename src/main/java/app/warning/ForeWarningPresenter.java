/*
 * Pages through warnings for a list screen and marks messages as read. refresh resets to page 1
 * and loadNextPage advances the page; both go through fetchWarnings, which skips the request once
 * the accumulated list reaches the server's total and otherwise appends the returned page,
 * clearing the list first on page 1. The warnings list persists across calls and is passed whole
 * to the view after each page.
 */
package app.warning;

import android.content.Context;

import callback.ResultCallback;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.CommonMessageEntity;
import cn.privabex.trwuliu.driver.bean.ForeWarningResult;
import cn.privabex.trwuliu.driver.bean.MessageUnReadEntity;

import app.message2.MessageModel;

import java.util.ArrayList;
import java.util.List;

import mvp.base.ErrorHandlingPresenter;

public class ForeWarningPresenter<V extends ForeWarningView> extends ErrorHandlingPresenter<V> {

    private ForeWarningModel warningModel;  //预警信息的model
    private MessageModel messageModel;      //消息管理的model

    /**
     * Starts at 0, so refresh or one loadNextPage must run before the first fetch asks for page 1.
     */
    private int pageNum;
    private final int pageSize = 10;        //每页请求返回的记录数
    /**
     * 0 means no total is known yet, which disables the end-of-list check; refresh resets it so a
     * fresh first page is always requested.
     */
    private int totalCount = 0;             //总的数据条数
    /**
     * Sent as the classify argument of loadWarnings, not as a page size.
     */
    private int initialSize = 8;            //预警信息
    private final List<CommonMessageEntity> warnings;

    public ForeWarningPresenter() {
        warnings = new ArrayList<>();
    }

    private void fetchWarnings() {
        if (viewRef.get() == null) {
            return;
        }
        //已获取的记录数达到总记录数时，显示已加载全部并停止请求。
        if (totalCount != 0 && warnings != null && warnings.size() >= totalCount) {
            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
            return;
        }
        warningModel.loadWarnings(new ResultCallback<ForeWarningResult>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(ForeWarningResult t) {
                if (t != null) {
                    if (pageNum == 1) {
                        warnings.clear();
                    }
                    // The total is read from every response, so a changed count on the server is
                    // picked up with the next page.
                    totalCount = t.getTotal();
                    warnings.addAll(t.getList());
                    viewRef.get().updateForeWarning(warnings);
                }
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                viewRef.get().closeProRefresh();
            }

            @Override
            public void onError(ErrorData e) {
                // Rolling back only above page 1 keeps pageNum from dropping below 1 after a
                // failed first page.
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
        }, initialSize, pageNum, pageSize);
    }

    /**
     * The page number is advanced before the request and rolled back on error, so a failed
     * page is requested again by the next call.
     */
    public void loadNextPage() {
        pageNum++;
        fetchWarnings();
    }

    public void refresh() {
        pageNum = 1;
        totalCount = 0;
        fetchWarnings();
    }

    public void readMessage(MessageUnReadEntity messageUnReadEntity) {
        if (viewRef.get() == null) {
            return;
        }
        messageModel.submitUnreadMessages(new ResultCallback<Object>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Object t) {
                viewRef.get().updateUnreadMsgResult();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData e) {
                viewRef.get().closeProDialog();
                if (e != null) {
                    viewRef.get().showToast(e.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData e) {
                onError(e);
                // After the usual error handling, handleError receives the view cast to Context,
                // so the view implementation must be a Context or this cast throws
                // ClassCastException.
                handleError((Context) viewRef.get(), e);
            }
        }, messageUnReadEntity);
    }

    @Override
    protected void initModels() {
        super.initModels();

        warningModel = new ForeWarningModel(this);
        messageModel = new MessageModel(this);
    }

}
