/*
 * Lets the driver tick waybills from a pull-to-refresh, pageable list of status "400" orders and
 * send the ticked ones back to the calling screen. Tapping a row flips a selection flag stored on
 * the WayBillEntity itself, so the selection state lives in the adapter's data. When
 * updateWayBillResult replaces that data, whatever flags the new entities carry replace the old
 * selection. The close button collects the flagged rows into FeedbackOrderEntity objects and
 * returns them under "data" with RESULT_OK. Refresh and load-more both pass the same status and
 * keyword to the presenter.
 */
package cn.privabex.trwuliu.driver.business.waybill.select;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.FeedbackOrderEntity;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.umeng.union.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.WayBillListAdapter;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import footer.FooterStateController;
import footer.FooterView;
import app.camera.ActionThrottle;
import waybill.list.WayBillListPresenter;
import waybill.list.WayBillListView;

public class WayBillSelectActivity extends DriverBasePActivity<WayBillListView, WayBillListPresenter<WayBillListView>> implements WayBillListView, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener, View.OnClickListener {
    private WayBillListAdapter adapter;
    private TextView confirmView;
    private RelativeLayout backLayout;
    private RelativeLayout closeLayout;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;
    private TextView titleView;
    private FooterStateController footerView;
    /**
     * Neither filter is reassigned in this class, so every reload and next-page request sends the
     * same values.
     */
    private String orderStatus = "400";
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_way_bill_select);
        initView();
        initData();
        // Listeners are attached after the first refresh request has already been issued from
        // initData.
        initListener();
    }

    private void initData() {
        onRefresh();
    }

    private void initListener() {
        this.refreshLayout.setOnRefreshAndLoadMoreListener(this);
        this.backLayout.setOnClickListener(this);
        this.closeLayout.setOnClickListener(this);
        this.adapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View rvView, int position, int dataPosition) {
                // Guards the lookup in case the adapter is absent.
                if (WayBillSelectActivity.this.adapter == null) {
                    return;
                }
                // Indexes by dataPosition into the adapter's own list, so the flag is set on the
                // same object the adapter draws.
                WayBillEntity wayBillEntity = WayBillSelectActivity.this.adapter.getData().get(dataPosition);
                // A second tap on the same row clears the flag again.
                wayBillEntity.setSelect(!wayBillEntity.isSelect());
                // A full redraw is needed so the row shows its new checked state.
                WayBillSelectActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.closeLayout = (RelativeLayout) findViewById(R.id.rl_close);
        this.backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        this.confirmView = (TextView) findViewById(R.id.tv_confirm);
        ZRvRefreshAndLoadMoreLayout layout = (ZRvRefreshAndLoadMoreLayout) findViewById(R.id.layout);
        this.refreshLayout = layout;
        this.recyclerView = layout.zRecyclerView;
        // The close layout is the control that submits the selection (see onClick). The confirm
        // text is also shown and styled here.
        this.closeLayout.setVisibility(View.VISIBLE);
        this.confirmView.setVisibility(View.VISIBLE);
        EmptyView emptyView = new EmptyView(this, new EmptyDataLite(R.mipmap.ic_empty_waybill, getResources().getString(R.string.waybill_empty), null, EmptyEnum.STATUE_DEFAULT));
        this.footerView = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerView = new FooterView(this, this.footerView);
        WayBillListAdapter wayBillAdapter = new WayBillListAdapter();
        this.adapter = wayBillAdapter;
        wayBillAdapter.addRvEmptyView(emptyView).addRvFooterView(footerView);
        this.recyclerView.setAdapter(this.adapter);
        this.titleView.setText(getResources().getString(R.string.waybill_select_title));
        this.confirmView.setText(getResources().getString(R.string.confirm));
        this.confirmView.setTextColor(getResources().getColor(R.color.driver_color_008edd));
    }

    // Returns the selected orders to the caller; at most 10 may be chosen.
    private void submitSelectedOrders() {
        WayBillListAdapter wayBillListAdapter = this.adapter;
        if (wayBillListAdapter == null) {
            return;
        }
        List<WayBillEntity> list = wayBillListAdapter.getData();
        // With no data yet, a tap on close does nothing and the screen stays open.
        if (list == null) {
            return;
        }
        ArrayList<FeedbackOrderEntity> selectedOrders = new ArrayList<>();
        // Null entries and unticked rows are skipped. Only the id and order number are copied into
        // each FeedbackOrderEntity.
        for (WayBillEntity item : list) {
            if (item != null && item.isSelect()) {
                FeedbackOrderEntity selected = new FeedbackOrderEntity();
                selected.setOrderId(item.getId());
                selected.setOrderNo(item.getOrderNo());
                selectedOrders.add(selected);
            }
        }
        // The limit is checked after counting. For example, 11 ticked rows show a toast and keep
        // the screen open with nothing returned, while exactly 10 go through. Zero ticked rows
        // still finish with RESULT_OK and an empty list.
        if (selectedOrders.size() > 10) {
            ToastUtil.showShortToast(getResources().getString(R.string.waybill_select_max));
            return;
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("data", selectedOrders);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected WayBillListPresenter<WayBillListView> createPresenter() {
        return new WayBillListPresenter<>();
    }

    @Override
    public void onLoad() {
        // Sends the same status and keyword as onRefresh, so later pages continue the same query.
        this.presenter.loadNextPage(this.orderStatus, this.keyword);
    }

    @Override
    public void onRefresh() {
        this.presenter.reload(this.orderStatus, this.keyword);
    }

    @Override
    public void updateWayBillResult(List<WayBillEntity> wayBills) {
        // Replaces the whole list. Any selection survives only if the entities passed in still
        // carry their flags.
        this.adapter.setData(wayBills);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue statue) {
        // The controller holds the footer state; notifyFooterChanged redraws the footer from it.
        this.footerView.setRvFooterViewStatue(statue);
        this.recyclerView.notifyFooterChanged();
    }

    @Override
    public void closeRefresh() {
        // Clears both the pull spinner and the load-more flag after either kind of request. Each
        // field is checked for null first.
        ZRvRefreshAndLoadMoreLayout zRvRefreshAndLoadMoreLayout = this.refreshLayout;
        if (zRvRefreshAndLoadMoreLayout != null) {
            zRvRefreshAndLoadMoreLayout.setRefreshing(false);
        }
        ZRecyclerView zRecyclerView = this.recyclerView;
        if (zRecyclerView != null) {
            zRecyclerView.setLoading(false);
        }
    }

    @Override
    public void onClick(View v) {
        // When ActionThrottle reports a fast click, the tap is dropped entirely, back included.
        // This keeps a quick double tap on close from submitting twice.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_close) {
            submitSelectedOrders();
        }
    }
}
