/*
 * Drives the funding screen: it pages through funding records and loads a monthly statistic,
 * pushing results and dialog, refresh and footer states to the attached view. Paging state is
 * shared across calls in pageNum, total and the accumulated fundingDetails list.
 * refreshFundingDetails restarts from page 1 and loadNextPage advances it. Both go through
 * requestFundingDetails, which stops when every known record is loaded and otherwise asks the
 * model for the current page. The model exists only after initModels has run, so no load may be
 * called before it.
 */
package app.funding;

import android.content.Context;

import androidx.fragment.app.Fragment;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.FundingDetailsEntities;
import cn.privabex.trwuliu.driver.bean.FundingDetailsEntity;
import cn.privabex.trwuliu.driver.bean.StatisticMonthEntity;
import cn.privabex.trwuliu.driver.utils.MyContents;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;
import preference.PreferenceHelper;

import mvp.base.ErrorHandlingPresenter;

public class FundingPresenter<V extends FundingView> extends ErrorHandlingPresenter<V> {
    private FundingModel model;
    // 请求页数
    private int pageNum = 1;
    // 请求条数
    private final int pageSize = 10;

    // 总条数
    private int total = 0;
    // 资金明细数据
    private List<FundingDetailsEntity> fundingDetails = new ArrayList<>();

    @Override
    protected void initModels() {
        super.initModels();
        // The model takes this presenter so its request tracking is tied to the presenter.
        model = new FundingModel(this);
    }

    /**
     * 加载下一页
     */
    public void loadNextPage(String type) {
        // The page is advanced before the request; a failed load steps it back so the next call
        // asks for the same page again.
        pageNum++;
        requestFundingDetails(type);
    }

    /**
     * 请求资金明细列表数据
     */
    public void refreshFundingDetails(String type) {
        // Resetting total to 0 disables the everything-loaded check below, so a refresh always
        // sends a request even when the list was complete. The old list stays until the page-1
        // response clears it.
        pageNum = 1;
        total = 0;
        requestFundingDetails(type);
    }

    /**
     * 请求资金明细列表数据
     */
    private void requestFundingDetails(String type) {
        // Maps the screen's tab type to the API's record filter: "1" becomes "1" (income), "2"
        // becomes "-1" (expense), and anything else, including null, stays null so every record is
        // queried.
        String s = null;
        if ("1".equals(type)) {
            s = "1";
        } else if ("2".equals(type)) {
            s = "-1";
        }
        if (viewRef.get() != null) {
            // 已经加载完全部数据
            if (total != 0 && fundingDetails != null && fundingDetails.size() >= total) {
                // The list is complete once total is known and at least that many records are
                // held. For example, with total 23 and pageSize 10, pages 1 to 3 bring 23 records,
                // so the next call only sets the footer to loaded and sends nothing.
                viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
                return;
            }
            // The page number is captured so onError can tell whether pageNum still refers to this
            // request or has since been changed by another call.
            final int requestedPage = pageNum;
            model.loadFundingDetails(new ResultCallback<FundingDetailsEntities>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(FundingDetailsEntities fundingData) {
                    if (fundingData != null) {
                        // A page-1 result replaces the accumulated list, while later pages are
                        // appended. The view always receives the whole accumulated list, not just
                        // the new page.
                        if (pageNum == 1) {
                            fundingDetails.clear();
                        }
                        // total is refreshed from every response, so the completeness check uses
                        // the latest count the server reported.
                        total = fundingData.getTotal();
                        fundingDetails.addAll(fundingData.getList());
                        viewRef.get().updateFundingDetailsResult(fundingDetails);
                    }
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                    viewRef.get().closeRefresh();
                }

                @Override
                public void onError(ErrorData errorData) {
                    // The page is stepped back only if no other call has moved pageNum since this
                    // request started, and never below 1. For example, failing page 3 returns
                    // pageNum to 2. A refresh made meanwhile, which set it to 1, is left alone.
                    if (pageNum == requestedPage && pageNum > 1) {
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
                    // A login error also closes the dialog and shows the message before the shared
                    // handler runs, given the fragment's activity or the activity view.
                    onError(errorData);
                    handleError(viewRef.get() instanceof Fragment
                            ? ((Fragment) viewRef.get()).getActivity()
                            : (Context) viewRef.get(), errorData);
                }
            }, PreferenceHelper.getInstance().getLong(MyContents.LONGTIME), s, pageNum, pageSize);
        }
    }

    /**
     * 资金明细统计
     */
    public void loadStatistic() {
        // The statistic is requested only while a view is attached. Its callbacks close the dialog
        // but, unlike the record list, do not touch the refresh state.
        if (viewRef.get() != null) {
            model.loadStatistic(new ResultCallback<StatisticMonthEntity>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(StatisticMonthEntity monthEntity) {
                    if (monthEntity != null) {
                        viewRef.get().fundingDetailsStatisticResult(monthEntity);
                    }
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                    handleError(viewRef.get() instanceof Fragment
                            ? ((Fragment) viewRef.get()).getActivity()
                            : (Context) viewRef.get(), errorData);
                }
            }, PreferenceHelper.getInstance().getLong(MyContents.LONGTIME));
        }
    }
}
