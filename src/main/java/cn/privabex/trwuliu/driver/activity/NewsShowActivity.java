/*
 * Shows a paged list of news items, ten per page, with pull-to-refresh and load-more. onRefresh
 * resets pageIndex to 1 and calls loadNews(1) to replace the adapter's list. onLoad calls
 * loadNews(2) to append the next page while pageIndex has not passed pageCount. Both counters
 * change only on a successful response, so they stay in step with what the adapter holds.
 */
package cn.privabex.trwuliu.driver.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.adapter.NewsShowAdapter;
import cn.privabex.trwuliu.driver.net.ApiClient;
import cn.privabex.trwuliu.driver.net.LoadingCallback;
import cn.privabex.trwuliu.driver.bean.NewsData;
import cn.privabex.trwuliu.driver.utils.AppManager;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 政策新闻展示
 */

public class NewsShowActivity extends BaseActivity implements ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {
    private TextView tabTextView, titleTextView;
    private RelativeLayout backLayout;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private NewsShowAdapter adapter;
    /**
     * The next page to request, set to 1 by onRefresh and raised by one after each successful
     * page.
     */
    private int pageIndex = 1;//页码
    /**
     * Ceiling of total/10 from the last success; it is 0 before any page loads, which makes onLoad
     * stop at once.
     */
    private int pageCount;// 总页数

    /**
     * what is 1 for a refresh, which replaces the list, and any other value for load-more, which
     * appends to it.
     */
    private void loadNews(final int what) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        // Sent as "10" to match the divisor used for pageCount below.
        params.put("pageSize", "10");
        ApiClient.requestWithParams("common/news/v1.0/list", appPreferences.getString(MyContents
                .ACCESSTOKEN, ""), appPreferences.getString(MyContents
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
                NewsData data = gson.fromJson(responseString, NewsData.class);
                if (data.getCode() == 200) {
                    // Example: total 7 gives num 0 and remainder 7, so pageCount is 1 and no
                    // load-more request follows the first page.
                    int num = data.getEntity().getTotal() / 10;
                    if (data.getEntity().getTotal() % 10 != 0) {
                        pageCount = num + 1;
                    } else {
                        pageCount = num;
                    }
                    // After a refresh pageIndex is 2, and the list scrolls to the top only when
                    // rows came back.
                    if (1 == what) {
                        pageIndex++;
                        adapter.setNews(data.getEntity().getList());
                        if (data.getEntity().getList().size() > 0) {
                            recyclerView.scrollToPosition(0);
                        }
                        refreshLayout.setRefreshing(false);
                    } else {
                        pageIndex++;
                        adapter.addNews(data.getEntity().getList());
                        recyclerView.setLoading(false);
                    }
                } else {
                    ToastUtil.showShortToast(data.getMessage().getMessage());
                }
            }
        });

    }

    @Override
    public void init() {
        setContentLayout(R.layout.title_normal_add);
        tabTextView = (TextView) findViewById(R.id.add_tab_name_textview);
        titleTextView = (TextView) findViewById(R.id.title_tab_name_textview);
        backLayout = (RelativeLayout) findViewById(R.id.back_tab_layout);
        refreshLayout = (ZRvRefreshAndLoadMoreLayout) findViewById(R.id.capital_change_refresh_layout);
        recyclerView = refreshLayout.zRecyclerView;
    }

    @Override
    public void loadData() {
        titleTextView.setText("政策新闻");
        tabTextView.setText("消息");
        adapter = new NewsShowAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_tab_layout:
                // Unlike the other screens here, going back posts no BackName event, so the
                // message list is not reloaded.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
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
        // Example with total 15: pageCount is 2, the refresh leaves pageIndex at 2, one load
        // fetches page 2 and raises it to 3, and the next onLoad shows the last-page toast.
        if (pageIndex <= pageCount) {
            loadNews(2);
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
        // Reset before the request so that page 1 is fetched and the list is replaced.
        pageIndex = 1;
        loadNews(1);
    }
}
