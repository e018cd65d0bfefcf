/*
 * Shows the records awaiting withholding for one billing id taken from the launching Intent, with
 * pull-to-refresh and load-more paging. onCreate builds the views and adapter, requests the first
 * page, then attaches the listeners. The presenter answers through updateWaitWithholdDetailsResult
 * with the rows, refreshFooterView with the footer state and closeRefresh to stop both loading
 * indicators. Tapping a row opens the waybill detail screen for that row's order id.
 */
package cn.privabex.trwuliu.driver.business.mine.transportfare.withhold;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.WithholdAdapter;
import app.empty.data.EmptyData;
import app.empty.lite.EmptyView;
import waitwithhold.WaitWithholdDetailsPresenter;
import waitwithhold.WaitWithholdDetailsView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.activity.WayBillDetailActivity;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.WaitWithholdEntity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import com.umeng.union.R;

import footer.FooterStateController;
import footer.FooterView;

import java.util.List;

public class WaitWithholdDetailsActivity extends DriverBasePActivity<WaitWithholdDetailsView, WaitWithholdDetailsPresenter<WaitWithholdDetailsView>> implements WaitWithholdDetailsView, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener, View.OnClickListener {

    private TextView titleTextView;
    private TextView rightTextView;
    private RelativeLayout backLayout;
    private TextView hintTextView;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;
    private WithholdAdapter adapter;
    private FooterStateController footerView;
    /**
     * Stays 0 when the intent is null or lacks the "billingCid" extra, and every first-page and
     * next-page request sends this same value.
     */
    private long billingCid = 0;

    @Override
    protected WaitWithholdDetailsPresenter<WaitWithholdDetailsView> createPresenter() {
        return new WaitWithholdDetailsPresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_wait_withhold_details);
        // initView must run first because initData uses the presenter against a built screen and
        // initListener attaches to backLayout, refreshLayout and adapter, which initView assigns.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            billingCid = intent.getLongExtra("billingCid", 0L);
        }
        presenter.fetchWaitWithholdDetails(billingCid);
    }

    private void initListener() {
        backLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        adapter.setOnWithholdClickListener(new WithholdAdapter.WithholdClickListener() {
            @Override
            public void onWithholdClick(int pos) {
                // pos indexes the adapter's current data list, and a null entry there opens
                // nothing.
                WaitWithholdEntity entity = adapter.getData().get(pos);
                if (entity == null) {
                    return;
                }
                // The detail screen receives the order id under the "id" key.
                startActivity(new Intent(WaitWithholdDetailsActivity.this, WayBillDetailActivity.class).putExtra("id", entity.getOrderId()));
            }
        });
    }

    private void initView() {
        titleTextView = findViewById(R.id.tv_title);
        rightTextView = findViewById(R.id.more_tv);

        backLayout = findViewById(R.id.back_layout);
        hintTextView = findViewById(R.id.hint_tv);
        refreshLayout = findViewById(R.id.refreshLayout);
        // The recycler view is the one inside the refresh layout, so its pull and scroll-to-end
        // gestures reach onRefresh and onLoad here.
        recyclerView = refreshLayout.zRecyclerView;

        titleTextView.setText(getResources().getString(R.string.wait_withhold_details_title));
        rightTextView.setText(getResources().getString(R.string.back));

        adapter = new WithholdAdapter();
        // The footer starts hidden; refreshFooterView later changes its state through this
        // controller, which the FooterView added below displays.
        footerView = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        EmptyData emptyData = new EmptyData(R.mipmap.ic_empty_data, getResources().getString(R.string.record_empty));
        EmptyView emptyView = new EmptyView(this, emptyData);
        adapter.addRvEmptyView(emptyView).addRvFooterView(new FooterView(this, footerView));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void closeRefresh() {
        // The null checks cover a call that arrives before initView has assigned the views.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (recyclerView != null) {
            recyclerView.setLoading(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils judges too quick after the last one are dropped.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    public void onLoad() {
        // Load-more uses the separate next-page request, while onRefresh repeats the first-page
        // fetch for the same billing id.
        presenter.fetchMoreWaitWithholdDetails(billingCid);
    }

    @Override
    public void onRefresh() {
        presenter.fetchWaitWithholdDetails(billingCid);
    }

    @Override
    public void updateWaitWithholdDetailsResult(List<WaitWithholdEntity> entities) {
        new StringBuilder().append("entities = ").append(entities.toString());
        // The received list replaces the adapter data as a whole, and every row is redrawn.
        adapter.setData(entities);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue statue) {
        footerView.setRvFooterViewStatue(statue);
        // Only the footer is redrawn to show the state just stored in the controller.
        recyclerView.notifyFooterChanged();
    }
}
