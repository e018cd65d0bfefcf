/*
 * Shows a paged list of type-2 notices, ten per page, from the same notice endpoint that
 * CapitalChangeActivity queries with type 1. onRefresh resets pageIndex and calls loadNotices(1)
 * to replace the adapter list. onLoad calls loadNotices(2) to append while pageIndex has not
 * passed pageCount. It sends no read request, but its back button still posts BackName("消息") so
 * MessageActivity reloads its counts.
 */
package cn.privabex.trwuliu.driver.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.adapter.OrderStatusMessageAdapter;
import cn.privabex.trwuliu.driver.net.ApiClient;
import cn.privabex.trwuliu.driver.net.LoadingCallback;
import cn.privabex.trwuliu.driver.bean.MessageNoticeBeanEntry;
import cn.privabex.trwuliu.driver.event.BackName;
import cn.privabex.trwuliu.driver.utils.ActivityUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtils;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class OrderStatusActivity extends BaseActivity implements ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {
    private TextView tabTextView, titleTextView;
    private RelativeLayout backLayout;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private OrderStatusMessageAdapter adapter;
    /**
     * The next page to request: 1 after onRefresh, then raised by one after each successful page
     * only.
     */
    private int pageIndex = 1;//页码
    /**
     * Ceiling of total/10 from the last success; it is 0 until the first page arrives.
     */
    private int pageCount;// 总页数

    /**
     * what is 1 for a refresh, which replaces the orders and ends the spinner, and any other value
     * for load-more, which appends and ends the load-more indicator.
     */
    private void loadNotices(final int what) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 2);
        params.put("pageIndex", pageIndex);
        // Sent as "10" to match the divisor used when pageCount is computed from the total.
        params.put("pageSize", "10");
        ApiClient.requestWithParams("common/message/v1.0/notice", appPreferences
                .getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents
                .DEVICEID, ""), params, new LoadingCallback(mContext, "") {
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                refreshLayout.setRefreshing(false);
                recyclerView.setLoading(false);
                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                Gson gson = new Gson();
                MessageNoticeBeanEntry entry = gson.fromJson(responseString, MessageNoticeBeanEntry.class);
                if (entry.getCode() == 200) {
                    // Example: total 31 gives num 3 and remainder 1, so pageCount is 4; total 30
                    // gives 3.
                    int num = entry.getEntity().getTotal() / 10;
                    if (entry.getEntity().getTotal() % 10 != 0) {
                        pageCount = num + 1;
                    } else {
                        pageCount = num;
                    }
                    if (1 == what) {
                        pageIndex++;
                        adapter.setOrders(entry.getEntity().getList());
                        // Scrolls to the top only when the refreshed first page has rows.
                        if (entry.getEntity().getList().size() > 0) {
                            recyclerView.scrollToPosition(0);
                        }
                        refreshLayout.setRefreshing(false);
                    } else {
                        pageIndex++;
                        adapter.addOrders(entry.getEntity().getList());
                        recyclerView.setLoading(false);
                    }
                } else {
                    // A non-200 code ends the refresh and load-more indicators.
                    refreshLayout.setRefreshing(false);
                    recyclerView.setLoading(false);
                    ToastUtil.showShortToast(entry.getMessage().getMessage());
                }
            }
        });

    }

    @Override
    public void init() {
        setContentLayout(R.layout.activity_order_status);
        tabTextView = (TextView) findViewById(R.id.add_tab_name_textview);
        titleTextView = (TextView) findViewById(R.id.title_tab_name_textview);
        backLayout = (RelativeLayout) findViewById(R.id.back_tab_layout);
        refreshLayout = (ZRvRefreshAndLoadMoreLayout) findViewById(R.id.order_status_refresh_layout);
        recyclerView = refreshLayout.zRecyclerView;
    }

    @Override
    public void loadData() {
        titleTextView.setText("运单状态");
        tabTextView.setText("消息");
        adapter = new OrderStatusMessageAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_tab_layout:
                // Lets MessageActivity, subscribed to BackName events named "消息", reload its
                // counts before this screen closes.
                EventBusUtils.post(new BackName("消息"));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtil.getInstance().removeActivity(this);
    }

    @Override
    public void setContrl() {
        backLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onLoad() {
        // Skips the request when recyclerView has not been set by init.
        if (recyclerView == null) {
            return;
        }
        // Example with pageCount 4: pages 2, 3 and 4 load in turn, raising pageIndex to 5, and the
        // next onLoad shows the last-page toast.
        if (pageIndex <= pageCount) {
            loadNotices(2);
        } else {
            ToastUtil.showMessage(mContext.getResources().getString(R.string.last_page), mContext);
            // No request is made in this branch, so the load-more indicator is cleared here.
            recyclerView.setLoading(false);
        }
    }

    @Override
    public void onRefresh() {
        if (recyclerView == null) {
            return;
        }
        // Reset before the request so that page 1 is fetched; a successful response then moves it
        // to 2.
        pageIndex = 1;
        loadNotices(1);
    }
}
