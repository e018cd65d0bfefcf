/*
 * Keeps the paging state for the exception report list and loads pages of ten through
 * ExceptionReportModel. refresh restarts from page 1 and nextPage advances one page. loadPage
 * either stops at the known total or requests the current page. Results accumulate in reports and
 * are pushed to the view, while an error rolls the page back and shows a toast.
 */
package report;

import androidx.fragment.app.Fragment;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.ExceptionReportDetailEntity;
import cn.privabex.trwuliu.driver.bean.ExceptionReportEntity;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

public class ExceptionReportPresenter<V extends ExceptionReportView> extends ErrorHandlingPresenter<V> {

    // 异常上报业务
    private ExceptionReportModel model;

    /**
     * Starts at 1, so a nextPage before any refresh requests page 2.
     */
    private int page = 1;
    private final int pageSize = 10;

    /**
     * 0 means the server count is unknown, which disables the end-of-list check.
     */
    private int total = 0;
    private List<ExceptionReportDetailEntity> reports = new ArrayList<>();

    @Override
    protected void initModels() {
        super.initModels();
        model = new ExceptionReportModel(this);
    }

    /**
     * 加载下一页数据
     */
    public void nextPage() {
        // The page advances before the request and is rolled back on error, so the next call
        // asks for the same page again.
        this.page++;
        loadPage();
    }

    public void refresh() {
        this.page = 1;
        this.total = 0;
        loadPage();
    }

    /**
     * 带动画提示加载一页数据（默认第一页）
     */
    public void loadPage() {

        if (viewRef.get() != null) {

            // With total 15, pages 1 and 2 give 15 reports, so the next call only marks the footer
            // loaded.
            if (total != 0 && reports != null && reports.size() >= total) {
                viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
                return;
            }

            model.loadReports(new ResultCallback<ExceptionReportEntity>() {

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
                public void onError(ErrorData error) {
                    if (page > 1) {
                        page--;
                    }
                    viewRef.get().closeProDialog();
                    viewRef.get().closeRefresh();
                    if (error != null) {
                        viewRef.get().showToast(error.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData error) {
                    onError(error);
                    // Besides the usual error handling, the login case passes the activity to
                    // handleError, and this cast requires the view to be a Fragment.
                    handleError(((Fragment) viewRef.get()).getActivity(), error);
                }

                @Override
                public void onNext(ExceptionReportEntity result) {
                    if (result != null) {
                        // Page 1 replaces the list, and total is refreshed from every page.
                        if (page == 1) {
                            reports.clear();
                        }
                        total = result.getTotal();
                        reports.addAll(result.getList());
                        viewRef.get().showReports(reports);
                    }
                }

            }, page, pageSize);

        }
    }
}
