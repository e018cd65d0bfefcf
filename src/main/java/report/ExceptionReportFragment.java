/*
 * Shows the paged exception report list with pull-to-refresh and load-more, and opens a detail
 * screen for a tapped report. The view is built once and cached, with the refresh layout, adapter,
 * footer and empty view wired up. Refresh and load-more events go to the ExceptionReportPresenter,
 * which calls back showReports, closeRefresh and refreshFooterView. Every onResume triggers a full
 * refresh.
 */
package report;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ExceptionReportDetailEntity;
import cn.privabex.trwuliu.driver.business.mine.feedback.exception.ExceptionReportDetailActivity;

import java.util.List;

import app.adapter.ExceptionReportDetailAdapter;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import footer.FooterStateController;
import footer.FooterView;
import mvp.base.BaseProgressFragment;

public class ExceptionReportFragment extends BaseProgressFragment<ExceptionReportView, ExceptionReportPresenter<ExceptionReportView>>
        implements ExceptionReportView, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {

    /**
     * Kept across onCreateView calls so the view tree, adapter and listeners are built only once.
     */
    private View rootView; // 缓存Fragment的view
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;
    private ExceptionReportDetailAdapter adapter;
    private FooterStateController footerController;

    @Override
    protected ExceptionReportPresenter<ExceptionReportView> createPresenter() {
        return new ExceptionReportPresenter<>();
    }

    @Override
    public void closeRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (recyclerView != null) {
            recyclerView.setLoading(false);
        }
    }

    @Override
    public void showReports(List<ExceptionReportDetailEntity> datas) {
        // Receives the presenter's list holding every loaded page and redraws the whole list.
        adapter.setData(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            // A cached view may still be attached to its previous container, and Android does not
            // allow a view to have two parents, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            // attachToRoot is false because the fragment framework adds the returned view itself.
            rootView = inflater.inflate(R.layout.driver_fragment_exception_report, container, false);
            initView();
            initData();
            initListener();
        }
        return rootView;
    }

    private void initData() {
    }

    private void initListener() {
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        adapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View v, int position, int viewId) {
                // The clicked position indexes the adapter's current data, and that entry's id is
                // passed as the exceptionId extra.
                List<ExceptionReportDetailEntity> cargoList = adapter.getData();
                if (cargoList != null) {
                    startActivity(new Intent(getActivity(), ExceptionReportDetailActivity.class)
                            .putExtra("exceptionId", cargoList.get(position).getId()));
                }
            }
        });
    }

    private void initView() {
        refreshLayout = ((ZRvRefreshAndLoadMoreLayout) rootView.findViewById(R.id.mine_exception_report_recyclerView_zrv));
        recyclerView = refreshLayout.zRecyclerView;
        adapter = new ExceptionReportDetailAdapter();
        // The footer starts hidden until the presenter reports a paging state.
        footerController = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        // 空数据时显示
        EmptyView emptyView = new EmptyView(getActivity(), new EmptyDataLite(
                R.mipmap.ic_empty_waybill,
                getResources().getString(R.string.exception_report_empty),
                null, EmptyEnum.STATUE_DEFAULT
        ));
        // The footer view reads its state from footerController, which refreshFooterView later
        // updates.
        adapter.addRvFooterView(new FooterView(getActivity(), footerController))
                .addRvEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoad() {
        presenter.nextPage(); // 加载下一页并显示提示动画
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes, including after returning from the
        // detail screen.
        onRefresh();
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue statue) {
        // The controller is updated first so the footer redraw triggered by notifyFooterChanged
        // sees the new state.
        footerController.setRvFooterViewStatue(statue);
        recyclerView.notifyFooterChanged();
    }

}
