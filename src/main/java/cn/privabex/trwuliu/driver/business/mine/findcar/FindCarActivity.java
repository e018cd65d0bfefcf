/*
 * Shows help-find-car records with pull-to-refresh and load-more. initView attaches a
 * FindCarAdapter to the refresh layout's recycler view, giving it an empty-state view and a footer
 * whose state FooterStateController holds, and registers this activity as the refresh and
 * load-more listener. FindCarPresenter drives the loading. onRefresh and onLoad only ask it to
 * refresh or to fetch the next page. It replies through updateMelmeFen for rows, refreshFooterView
 * for the footer state and closeRefresh to stop both indicators. initData starts the first refresh
 * once the views exist.
 */
package cn.privabex.trwuliu.driver.business.mine.findcar;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.FindCarAdapter;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import app.findcar.FindCarPresenter;
import app.findcar.FindCarView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.FindCarBean;

import com.umeng.union.R;

import java.util.List;

import footer.FooterStateController;
import footer.FooterView;

/**
 * 帮找车记录页面
 *
 */
public class FindCarActivity extends DriverBasePActivity<FindCarView, FindCarPresenter<FindCarView>> implements FindCarView, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {

    private TextView titleView, tipView;
    private RelativeLayout backLayout;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;
    private FooterStateController footerAdapter;
    private FindCarAdapter carListAdapter;


    private void initData() {
        // The first load goes through the same refresh path as a manual pull.
        onRefresh();
    }

    private void initView() {
        titleView = findViewById(R.id.tv_title);
        tipView = findViewById(R.id.tv_back_name);
        backLayout = findViewById(R.id.rl_back);
        refreshLayout = findViewById(R.id.pzr_orders);
        // Uses the recycler view owned by the refresh layout, so the adapter set below belongs to
        // the list that the layout refreshes and pages.
        recyclerView = this.refreshLayout.zRecyclerView;
        // Empty-state view built from the waybill icon and the no_more string.
        EmptyView carListEmptyView = new EmptyView(FindCarActivity.this,
                new EmptyDataLite(R.mipmap.ic_empty_waybill,
                        getResources().getString(R.string.no_more), null, EmptyEnum.STATUE_DEFAULT));
        // The footer starts hidden until the presenter reports a state through refreshFooterView.
        footerAdapter = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerView = new FooterView(FindCarActivity.this, footerAdapter);
        carListAdapter = new FindCarAdapter();
        carListAdapter.addRvEmptyView(carListEmptyView)
                .addRvFooterView(footerView);
        recyclerView.setAdapter(carListAdapter);
        this.refreshLayout.setOnRefreshAndLoadMoreListener(this);
        titleView.setText("帮找车记录");
        tipView.setText(getResources().getString(R.string.back));
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected FindCarPresenter<FindCarView> createPresenter() {
        return new FindCarPresenter<>();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_mine_find_car);
        initView();
        initData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoad() {
        presenter.nextPage();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void updateMelmeFen(List<FindCarBean> searchBeans) {
        // Replaces the adapter's data with the given list and redraws every row. Whether the list
        // holds all pages so far or only the latest one is decided by the presenter.
        carListAdapter.setData(searchBeans);
        carListAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue footerStatus) {
        footerAdapter.setRvFooterViewStatue(footerStatus);
        // Redraws only the footer and leaves the rows untouched.
        recyclerView.notifyFooterChanged();
    }

    @Override
    public void closeRefresh() {
        // The null checks cover a call made before initView has bound the views.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (recyclerView != null) {
            recyclerView.setLoading(false);
        }
    }

}
