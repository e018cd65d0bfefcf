/*
 * Pages through recharge records ten at a time with a fixed status filter and keeps the
 * accumulated records in one list handed to the view after each response. refresh restarts at page
 * 1 and clears the known total. loadNextPage advances pageIndex before loadRecords runs, and
 * onError steps it back. The total from the latest response stops further requests once records
 * holds that many entries.
 */
package app.rechargerecord;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.oilfare.bean.RechargeRecordEntity;
import cn.privabex.trwuliu.driver.oilfare.bean.RecordEntity;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;

import mvp.base.BasePresenter;

public class RechargeRecordPresenter<V extends RechargeRecordView> extends BasePresenter<V> {
    private RechargeRecordModel rechargeRecordModel;
    private final int pageSize = 10;
    private int pageIndex;
    private int total = 0;
    /**
     * Sent unchanged as the status argument of every recharge-record request.
     */
    private final String statusFilter = "-1,1";
    private final List<RecordEntity> records = new ArrayList<>();

    @Override
    protected void initModels() {
        rechargeRecordModel = new RechargeRecordModel(this);
    }

    /**
     * Advances before loading; if the load fails the index is stepped back, so the next call asks
     * for the same page again.
     */
    public void loadNextPage() {
        pageIndex++;
        loadRecords();
    }

    public void refresh() {
        pageIndex = 1;
        total = 0;
        loadRecords();
    }

    public void loadRecords() {
        if (viewRef.get() == null) {
            return;
        }
        // Example: with total 12 and pageSize 10, page 2 brings records to 12, so the next call
        // only sets the footer to loaded and sends nothing.
        if (total != 0 && records != null && records.size() >= total) {
            viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
            return;
        }
        rechargeRecordModel.loadRechargeRecords(new ResultCallback<RechargeRecordEntity>() {

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(RechargeRecordEntity result) {
                if (result != null) {
                    // pageIndex is read when the response arrives, so a page-1 response replaces
                    // the list rather than appending to it.
                    if (pageIndex == 1) {
                        records.clear();
                    }
                    total = result.getTotal();
                    records.addAll(result.getList());
                    viewRef.get().updateRechargeRecordResult(records);
                }
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
            }

            @Override
            public void onError(ErrorData errorData) {
                if (pageIndex > 1) {
                    pageIndex--;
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
            }
        }, pageIndex, pageSize, statusFilter);
    }
}
