/*
 * Pages through funding details for a FundingDetailsView and accumulates every received page in
 * one list, which is handed to the view after each response. refresh restarts at page 1 and
 * loadNextPage advances one page. Both go through loadDetails, which reads pageNum, total and
 * details, the state it shares with the response callback.
 */
package driver.funding;

import android.content.Context;

import callback.ResultCallback;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.FundingDetailsEntities;
import cn.privabex.trwuliu.driver.bean.FundingDetailsEntity;

import mvp.base.ErrorHandlingPresenter;

import java.util.ArrayList;
import java.util.List;

public class FundingDetailsPresenter<V extends FundingDetailsView> extends ErrorHandlingPresenter<V> {
    private FundingDetailsModel fundingDetailsModel;
    /**
     * One-based page index sent with each request; a response for page 1 replaces the list instead
     * of extending it.
     */
    private int pageNum = 1;
    private final int pageSize = 10;
    /**
     * Record count reported by the last response; 0 means unknown, and that turns off the
     * end-of-list check.
     */
    private int total = 0;
    private List<FundingDetailsEntity> details = new ArrayList<>();

    @Override
    protected void initModels() {
        super.initModels();
        fundingDetailsModel = new FundingDetailsModel(this);
    }

    private void loadDetails() {
        if (viewRef.get() != null) {
            // Stops once every record has arrived: with total 23 and pageSize 10, three pages
            // leave 23 items in the list, so the next call only marks the footer as loaded.
            if (total != 0 && details != null && details.size() >= total) {
                viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
                return;
            }
            fundingDetailsModel.queryFundingDetails(new ResultCallback<FundingDetailsEntities>() {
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
                public void onNext(FundingDetailsEntities fundingDetailsEntities) {
                    if (fundingDetailsEntities != null) {
                        if (pageNum == 1) {
                            details.clear();
                        }
                        total = fundingDetailsEntities.getTotal();
                        details.addAll(fundingDetailsEntities.getList());
                        viewRef.get().updateCashDepositDetailsResult(details);
                    }
                }

                @Override
                public void onError(ErrorData errorData) {
                    // Steps back the page that failed, so the next loadNextPage asks for it again;
                    // page 1 stays at 1.
                    if (pageNum > 1) {
                        pageNum--;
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
                    handleError((Context) viewRef.get(), errorData);
                }
            }, pageNum, pageSize);
        }
    }

    public void refresh() {
        // Clearing total turns off the end-of-list check; the old list stays visible until the
        // page 1 response clears it.
        pageNum = 1;
        total = 0;
        loadDetails();
    }

    /**
     * The page number goes up before the request, including when the request is then skipped; a
     * failed request steps it back.
     */
    public void loadNextPage() {
        pageNum++;
        loadDetails();
    }
}
