/*
 * Pages through bidding records ten at a time, keeps the accumulated list in records and hands the
 * whole list to the view after each page. pageIndex, totalCount and records are shared between the
 * paging calls and the response callback. loadNextPage advances the index, reloadFromFirstPage
 * resets all three, and both go through loadPage. loadPage issues a request only while fewer
 * records are held than the server's last reported total.
 */
package app.bidding;

import android.content.Context;

import callback.ResultCallback;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.GoodsEntities;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;

import java.util.ArrayList;
import java.util.List;

import mvp.base.ErrorHandlingPresenter;

public class BiddingRecordPresenter<V extends BiddingRecordView> extends ErrorHandlingPresenter<V> {
    private BiddingRecordModel recordModel;
    private final int pageSize = 10;
    private int pageIndex = 1;
    /**
     * Zero means no total is known yet, which loadPage treats as more to fetch.
     */
    private int totalCount = 0;
    private List<GoodsEntity> records = new ArrayList();

    private void loadPage(double latitude, double longitude) {
        if (this.viewRef.get() != null) {
            List<GoodsEntity> list = this.records;
            // With a total of 25, pages 1 to 3 leave 10, 20 and 25 records; on the next call 25 <
            // 25 fails, so no request is made.
            if (this.totalCount == 0 || list == null || list.size() < this.totalCount) {
                this.recordModel.loadBiddingRecords(new ResultCallback<GoodsEntities>() {

                    @Override // callback.ResultCallback
                    public void onNext(GoodsEntities goodsEntities) {
                        if (goodsEntities != null) {
                            // Only a page index of 1 clears the list; reloadFromFirstPage sets 1,
                            // so a reload clears it here as well.
                            if (BiddingRecordPresenter.this.pageIndex == 1) {
                                BiddingRecordPresenter.this.records.clear();
                            }
                            // Replaced by the latest server value on every page, so a changed
                            // total takes effect on the next guard check.
                            BiddingRecordPresenter.this.totalCount = goodsEntities.getTotal();
                            // Pages are appended in the order responses arrive, and the view
                            // receives the presenter's own list object rather than a copy.
                            BiddingRecordPresenter.this.records.addAll(goodsEntities.getList());
                            ((BiddingRecordView) BiddingRecordPresenter.this.viewRef.get()).updateBiddingRecordResult(BiddingRecordPresenter.this.records);
                        }
                    }

                    @Override // callback.ResultCallback
                    public void onCompleted() {
                        ((BiddingRecordView) BiddingRecordPresenter.this.viewRef.get()).closeProDialog();
                        ((BiddingRecordView) BiddingRecordPresenter.this.viewRef.get()).closeRefresh();
                    }

                    @Override // callback.ResultCallback
                    public void onError(ErrorData errorData) {
                        ((BiddingRecordView) BiddingRecordPresenter.this.viewRef.get()).closeProDialog();
                        ((BiddingRecordView) BiddingRecordPresenter.this.viewRef.get()).closeRefresh();
                        if (errorData != null) {
                            ((BiddingRecordView) BiddingRecordPresenter.this.viewRef.get()).showToast(errorData.getMsg());
                        }
                    }

                    @Override // callback.ResultCallback
                    public void onLogin(ErrorData errorData) {
                        onError(errorData);
                        BiddingRecordPresenter biddingRecordPresenter = BiddingRecordPresenter.this;
                        // Runs after onError, so the dialog and refresh state are already closed;
                        // the cast requires the view to be a Context.
                        biddingRecordPresenter.handleError((Context) biddingRecordPresenter.viewRef.get(), errorData);
                    }

                    @Override // callback.ResultCallback
                    public void onStart() {
                        ((BiddingRecordView) BiddingRecordPresenter.this.viewRef.get()).showProDialog();
                    }
                }, this.pageIndex, this.pageSize, latitude, longitude);
            } else {
                // Every record is held, so the footer is set to loaded and no request or dialog
                // callbacks occur.
                this.viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
            }
        }
    }

    @Override // mvp.base.BasePresenter
    protected void initModels() {
        super.initModels();
        this.recordModel = new BiddingRecordModel(this);
    }

    public void loadNextPage(double latitude, double longitude) {
        // The index advances before loadPage checks the total, so it also rises on calls that make
        // no request.
        this.pageIndex++;
        loadPage(latitude, longitude);
    }

    public void reloadFromFirstPage(double latitude, double longitude) {
        // The index starts at 1 here, matching the first-page clear in onNext.
        this.pageIndex = 1;
        // Zeroing the total lets the guard in loadPage pass even when the old list was complete.
        this.totalCount = 0;
        // The list is emptied at once; the view does not see the change until the first page
        // arrives in onNext.
        this.records.clear();
        loadPage(latitude, longitude);
    }
}
