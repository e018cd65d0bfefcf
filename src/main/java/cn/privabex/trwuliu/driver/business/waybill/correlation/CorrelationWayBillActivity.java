/*
 * Shows a pull-to-refresh, pageable list of waybills limited to the order ids the launching screen
 * passes in, and opens a waybill's detail screen when its row is tapped. onCreate builds the
 * views, attaches listeners, then reads the intent extras and starts the first refresh. Refresh
 * and load-more both send a filter map to the presenter, which answers through
 * updateWayBillDataResult, refreshFooterView and closeRefresh. The last list delivered is kept in
 * wayBills so a tapped row can be turned into a waybill id.
 */
package cn.privabex.trwuliu.driver.business.waybill.correlation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.util.HashMap;
import java.util.List;

import app.adapter.WayBillAdapter2;
import correlation.CorrelationWayBillPresenter;
import correlation.CorrelationWayBillView;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import footer.FooterStateController;
import footer.FooterView;

/**
 * Lists waybills with status "400" and insPayStatus "1,4", limited to the ids passed in as
 * "pendingPayOrderIds". Supports pull-to-refresh and load-more.
 */
public class CorrelationWayBillActivity extends DriverBasePActivity<CorrelationWayBillView, CorrelationWayBillPresenter<CorrelationWayBillView>> implements CorrelationWayBillView, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {
    private WayBillAdapter2 adapter;
    private TextView backNameView;
    private RelativeLayout backLayout;
    private FooterStateController footerView;
    /**
     * Comes from the "pendingPayOrderIds" extra. It stays null when the intent or extra is absent,
     * and null is then put into the "ids" parameter as it is.
     */
    private List<String> ids;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;
    private TextView titleView;
    /**
     * Null until the presenter delivers its first result; each delivery replaces it wholesale.
     */
    private List<WayBillEntity> wayBills;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_correlation_waybill);
        // initView must run first: initListener needs the adapter and refresh layout, and initData
        // writes to the title and back-label views.
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        this.refreshLayout.setOnRefreshAndLoadMoreListener(this);
        this.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CorrelationWayBillActivity.this.finish();
            }
        });
        this.adapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View rvView, int position, int dataPosition) {
                Intent intent = new Intent(CorrelationWayBillActivity.this, WayBillDetailActivity.class);
                // The tapped row is looked up in wayBills by position, so it depends on wayBills
                // matching what the adapter shows. The detail screen is started for result with
                // request code 180 and receives the id under "id" and a fixed back label under
                // "backname".
                CorrelationWayBillActivity.this.startActivityForResult(intent.putExtra("backname", "运单").putExtra("id", CorrelationWayBillActivity.this.wayBills.get(position).getId()), 180);
            }
        });
    }

    private void initData() {
        this.titleView.setText(getResources().getString(R.string.correlation_waybill_title));
        Intent intent = getIntent();
        if (intent != null) {
            String backName = intent.getStringExtra("backName");
            this.ids = intent.getStringArrayListExtra("pendingPayOrderIds");
            // A missing or empty back name leaves the label from the layout in place.
            if (!TextUtils.isEmpty(backName)) {
                this.backNameView.setText(backName);
            }
        }
        // Runs after ids is read, so even the first request carries the id filter.
        onRefresh();
    }

    private void initView() {
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.backNameView = (TextView) findViewById(R.id.tv_back_name);
        this.backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        ZRvRefreshAndLoadMoreLayout layout = (ZRvRefreshAndLoadMoreLayout) findViewById(R.id.zRvRefreshAndLoadMoreLayout);
        this.refreshLayout = layout;
        this.recyclerView = layout.zRecyclerView;
        // The empty view and the footer are attached to the adapter before it is set on the list.
        // The footer starts hidden and changes only through refreshFooterView.
        EmptyView emptyView = new EmptyView(this, new EmptyDataLite(R.mipmap.ic_empty_waybill, getResources().getString(R.string.waybill_empty), null, EmptyEnum.STATUE_DEFAULT));
        this.footerView = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerView = new FooterView(this, this.footerView);
        WayBillAdapter2 wayBillAdapter = new WayBillAdapter2();
        this.adapter = wayBillAdapter;
        wayBillAdapter.addRvEmptyView(emptyView).addRvFooterView(footerView);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    protected CorrelationWayBillPresenter<CorrelationWayBillView> createPresenter() {
        return new CorrelationWayBillPresenter<>();
    }

    @Override
    public void onLoad() {
        HashMap<String, Object> params = new HashMap<>();
        // The next-page request sends the same filters as refresh, so the pages come from one set.
        params.put("status", "400");
        params.put("insPayStatus", "1,4");
        params.put("poundDocCheckStatus", "");
        params.put("ids", this.ids);
        ((CorrelationWayBillPresenter) this.presenter).loadNextPage(params);
    }

    @Override
    public void onRefresh() {
        // Builds the same map as onLoad; a filter changed in one method must be changed in the
        // other, or later pages would come from a different set than the first page.
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", "400");
        params.put("insPayStatus", "1,4");
        params.put("poundDocCheckStatus", "");
        params.put("ids", this.ids);
        ((CorrelationWayBillPresenter) this.presenter).refreshWayBills(params);
    }

    @Override
    public void updateWayBillDataResult(List<WayBillEntity> wayBills) {
        // Stored so the item-click handler indexes the same list the adapter is showing.
        this.wayBills = wayBills;
        this.adapter.setData(wayBills);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue statue) {
        // The footer's state lives in the controller; notifyFooterChanged makes the list redraw
        // the footer with the new state.
        this.footerView.setRvFooterViewStatue(statue);
        this.recyclerView.notifyFooterChanged();
    }

    @Override
    public void closeRefresh() {
        // The presenter calls this after both refresh and load-more, so it clears the pull spinner
        // and the loading flag together. Each field is checked for null first.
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
