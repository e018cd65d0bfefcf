/*
 * Loads a paged list of fraud report records for a view and keeps every page received so far in
 * records. refreshPage and nextPage set page and then call requestPage, which asks the model for
 * pageSize records and pushes the whole accumulated list to the view on each reply. A failed
 * request steps page back, so a later nextPage asks for the same page again. A login-expiry error
 * is shown like any other error and then passed to handleError with the view cast to Context.
 */
package fraud.report;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.FraudReportDetailEntity;
import cn.privabex.trwuliu.driver.bean.FraudReportRecordEntity;

import java.util.ArrayList;
import java.util.List;

import mvp.base.ErrorHandlingPresenter;
import callback.ResultCallback;

/**
 * P层
 */
public class FraudReportPresenter<V extends FraudReportView> extends ErrorHandlingPresenter<V> {
    private FraudReportRecordModel model;

    private int page = 1;
    private final int pageSize = 10; //页面大小
    private int total = 0;  //总数
    private List<FraudReportDetailEntity> records = new ArrayList<>();

    @Override
    protected void initModels() {
        super.initModels();
        model = new FraudReportRecordModel(this);
    }

    private void requestPage() {
        if (null == viewRef.get()) {
            return;
        }
        // total stays 0 until a reply arrives, so a request right after refreshPage is never
        // skipped here; with total 23, the third page brings records to 23 and later calls only
        // set the footer to loaded.
        if (total != 0 && null != records && records.size() >= total) {
            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
            return;
        }

        model.loadRecords(new ResultCallback<FraudReportRecordEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
            }

            @Override
            public void onError(ErrorData errorData) {
                if (page > 1) {
                    page--;
                }
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);   //登录状态失效
            }

            @Override
            public void onNext(FraudReportRecordEntity listEntity) {
                if (null != listEntity) {
                    // A page-1 reply replaces the list instead of appending to it, which is how
                    // refreshPage discards the old records.
                    if (FraudReportPresenter.this.page == 1) {
                        records.clear();
                    }
                    total = listEntity.getTotal();
                    records.addAll(listEntity.getList());
                    viewRef.get().updateFraudReportRecord(records);
                }
            }
        }, page, pageSize);
    }

    public void nextPage() {
        page++;
        requestPage();
    }

    public void refreshPage() {
        page = 1;
        total = 0;
        requestPage();
    }
}
