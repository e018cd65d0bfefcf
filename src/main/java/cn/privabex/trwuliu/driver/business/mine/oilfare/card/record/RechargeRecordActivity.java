/*
 * Lists the oil-card recharge records with pull-to-refresh and load-more paging. onCreate builds
 * the list with an empty view and a hidden footer, then starts a refresh. onRefresh and onLoad
 * hide the spinner and ask the presenter for the first or next page. The presenter pushes data
 * back through updateRechargeRecordResult, footer state through refreshFooterView and spinner
 * state through closeRefresh.
 */
package cn.privabex.trwuliu.driver.business.mine.oilfare.card.record;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RecordAdapter;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import app.rechargerecord.RechargeRecordPresenter;
import app.rechargerecord.RechargeRecordView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.oilfare.bean.RecordEntity;

import footer.FooterStateController;
import footer.FooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * description 充值记录 page
 */
public class RechargeRecordActivity extends DriverBasePActivity<RechargeRecordView, RechargeRecordPresenter<RechargeRecordView>> implements
        RechargeRecordView, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {

    private TextView titleText;

    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;

    /**
     * Holds the footer state the FooterView draws; it starts hidden and only refreshFooterView
     * changes it.
     */
    private FooterStateController footerView;
    private RecordAdapter adapter;

    private int pageIndex = 1;
    private List<RecordEntity> records = new ArrayList<>();

    @Override
    protected RechargeRecordPresenter<RechargeRecordView> createPresenter() {
        return new RechargeRecordPresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        initView();
        initListener();
        initData();
    }

    private void initData() {
        // Called after initListener, so the refresh listener is already registered when this
        // refresh starts.
        if (null != refreshLayout) refreshLayout.autoRefresh();
    }

    private void initListener() {
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // Title
        TextView headerText = findViewById(R.id.header_text);
        headerText.setText(getResources().getString(R.string.txt_oil_title));

        titleText = findViewById(R.id.tv_title);
        titleText.setText(getResources().getString(R.string.txt_recharge_history));

        // 列表
        refreshLayout = findViewById(R.id.my_refresh_layout);
        recyclerView = refreshLayout.zRecyclerView;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Empty View
        EmptyView emptyView = new EmptyView(this, new EmptyDataLite(R.mipmap.map_redpacket_none,
                getResources().getString(R.string.txt_recharge_list_none), null, EmptyEnum.STATUE_DEFAULT));

        // Footer View
        footerView = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerview = new FooterView(this, footerView);

        // RecyclerView
        adapter = new RecordAdapter();
        // The empty view and footer are attached before the adapter is set on the list, so the
        // first layout already has them.
        adapter.addRvEmptyView(emptyView).addRvFooterView(footerview);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden before the request, so it never waits on the presenter's reply.
        closeRefresh();
        presenter.refresh();
    }

    @Override
    public void onLoad() {
        closeRefresh();
        // 设置底部刷新效果
        recyclerView.setLoading(false);
        // Which page comes next is chosen by the presenter; this activity keeps no page position
        // of its own.
        presenter.loadNextPage();
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue rvFooterViewStatue) {
        footerView.setRvFooterViewStatue(rvFooterViewStatue);
        // Changing the controller alone does not redraw the footer; this notify makes the list
        // show the new state.
        recyclerView.notifyFooterChanged();
    }

    @Override
    public void closeRefresh() {
        if (null != refreshLayout) refreshLayout.setRefreshing(false);
    }

    @Override
    public void updateRechargeRecordResult(List<RecordEntity> records) {
        if (null != adapter) {
            // Replaces the adapter's data with the given list and redraws the whole list rather
            // than appending.
            adapter.setData(records);
            adapter.notifyDataSetChanged();
        }
    }

}
