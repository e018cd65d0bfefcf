/*
 * Shows the driver's waybill list with pull-to-refresh and paging, and opens a waybill's detail
 * screen when its row is tapped. The activity passes no filters: the presenter decides what each
 * refresh or next-page request fetches, and it calls back updateWayBillDataResult,
 * refreshFooterView and closeRefresh with the results. onCreate builds the views, sets the labels
 * and starts the first refresh, and only then attaches listeners. The activity keeps no copy of
 * the list and reads rows back from the adapter.
 */
package cn.privabex.trwuliu.driver.business.waybill.page;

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

import cn.privabex.trwuliu.driver.activity.WayBillDetailActivity;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;

import com.umeng.union.R;

import java.util.List;

import app.adapter.WayBillAdapter2;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import footer.FooterStateController;
import footer.FooterView;
import app.waybill4.WayBillPresenter;
import app.waybill4.WayBillView;

public class WaybillActivity extends DriverBasePActivity<WayBillView, WayBillPresenter<WayBillView>> implements WayBillView, View.OnClickListener, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {
    private WayBillAdapter2 adapter;
    private RelativeLayout backLayout;
    private FooterStateController footerView;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;
    private TextView subtitleView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_waybill);
        initView();
        initData();
        // Listeners are attached after initData. The first refresh is called directly in initData,
        // so it does not need the refresh listener.
        initListener();
    }

    private void initListener() {
        this.backLayout.setOnClickListener(this);
        this.refreshLayout.setOnRefreshAndLoadMoreListener(this);
        this.adapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View rvView, int position, int dataPosition) {
                // The adapter is the only holder of the rows. The null check ignores taps that
                // arrive before any data has been set.
                List<WayBillEntity> data = WaybillActivity.this.adapter.getData();
                if (data != null) {
                    Intent intent = new Intent(WaybillActivity.this, WayBillDetailActivity.class);
                    // Started without a result, so nothing in this screen reloads when the detail
                    // screen closes.
                    WaybillActivity.this.startActivity(intent.putExtra("backname", "运单").putExtra("id", data.get(position).getId()));
                }
            }
        });
    }

    private void initData() {
        this.subtitleView.setText(getResources().getString(R.string.back));
        this.titleView.setText(getResources().getString(R.string.waybill_title));
        onRefresh();
    }

    private void initView() {
        this.subtitleView = (TextView) findViewById(R.id.tv_back_name);
        this.backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        // This layout id differs from the one the other waybill screens use for their refresh
        // container.
        ZRvRefreshAndLoadMoreLayout layout = (ZRvRefreshAndLoadMoreLayout) findViewById(R.id.zrvrv_list_common);
        this.refreshLayout = layout;
        this.recyclerView = layout.zRecyclerView;
        EmptyView emptyView = new EmptyView(this, new EmptyDataLite(R.mipmap.ic_empty_waybill, getResources().getString(R.string.waybill_empty), null, EmptyEnum.STATUE_DEFAULT));
        this.footerView = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerView = new FooterView(this, this.footerView);
        WayBillAdapter2 wayBillAdapter = new WayBillAdapter2();
        this.adapter = wayBillAdapter;
        wayBillAdapter.addRvEmptyView(emptyView).addRvFooterView(footerView);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    protected WayBillPresenter<WayBillView> createPresenter() {
        return new WayBillPresenter<>();
    }

    @Override
    public void onLoad() {
        // Paging position and query live in the presenter; this call only asks for the page after
        // the last one loaded.
        this.presenter.loadNextPage();
    }

    @Override
    public void onRefresh() {
        // Also used for the first load from initData.
        this.presenter.refreshWayBills();
    }

    @Override
    public void updateWayBillDataResult(List<WayBillEntity> wayBills) {
        this.adapter.setData(wayBills);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue statue) {
        this.footerView.setRvFooterViewStatue(statue);
        this.recyclerView.notifyFooterChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the back layout is registered with this listener, so any other id does nothing.
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    @Override
    public void closeRefresh() {
        // Clears both the pull spinner and the load-more flag, whichever request just finished.
        // Each field is checked for null first.
        ZRvRefreshAndLoadMoreLayout zRvRefreshAndLoadMoreLayout = this.refreshLayout;
        if (zRvRefreshAndLoadMoreLayout != null) {
            zRvRefreshAndLoadMoreLayout.setRefreshing(false);
        }
        ZRecyclerView zRecyclerView = this.recyclerView;
        if (zRecyclerView != null) {
            zRecyclerView.setLoading(false);
        }
    }
}
