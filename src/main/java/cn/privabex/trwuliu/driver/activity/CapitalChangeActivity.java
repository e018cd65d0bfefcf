/*
 * Shows a paged list of type-1 message notices, ten per page, with pull-to-refresh and load-more.
 * onRefresh resets pageIndex to 1 and calls loadMessages(1), which replaces the adapter's list.
 * onLoad calls loadMessages(2) to append the next page while pageIndex has not passed pageCount.
 * Each successful page is followed by markMessagesRead, whose success posts a BackName("消息")
 * event, and the back button posts the same event before finishing.
 */
package cn.privabex.trwuliu.driver.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.adapter.CapitalMessageAdapter;
import cn.privabex.trwuliu.driver.net.ApiClient;
import cn.privabex.trwuliu.driver.net.LoadingCallback;
import cn.privabex.trwuliu.driver.bean.CapitalMessageData;
import cn.privabex.trwuliu.driver.bean.MessageUnReadEntity;
import cn.privabex.trwuliu.driver.event.BackName;
import cn.privabex.trwuliu.driver.utils.AppManager;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户资金变动
 */

public class CapitalChangeActivity extends BaseActivity implements ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {
    private TextView tabTextView, titleTextView;
    private RelativeLayout backLayout;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CapitalMessageAdapter adapter;
    /**
     * Always the next page to request: onRefresh sets it to 1, and it rises by one after each
     * successful page, so a failed request leaves it unchanged and the same page is asked for
     * again.
     */
    private int pageIndex = 1;//页码
    /**
     * Ceiling of total/10, recomputed from every successful response; it is 0 until a page has
     * arrived, so onLoad makes no request before the first success.
     */
    private int pageCount;// 总页数

    /**
     * what selects the mode: 1 replaces the list and ends the refresh spinner, and any other value
     * appends and ends the load-more indicator. pageIndex is read here when the request is built
     * but only advanced in onSuccess.
     */
    private void loadMessages(final int what) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("pageIndex", pageIndex);
        // The page size is sent as "10" and the page count below divides by 10, so the two must
        // change together.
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
                CapitalMessageData data = gson.fromJson(responseString, CapitalMessageData.class);
                if (data.getCode() == 200) {
                    // Example: total 23 gives num 2 and remainder 3, so pageCount is 3; total 20
                    // gives 2; total 0 gives 0.
                    int num = data.getEntity().getTotal() / 10;
                    if (data.getEntity().getTotal() % 10 != 0) {
                        pageCount = num + 1;
                    } else {
                        pageCount = num;
                    }
                    if (1 == what) {
                        pageIndex++;
                        adapter.setData(data.getEntity().getList());
                        // Scrolls back to the top only when the fresh first page has rows.
                        if (data.getEntity().getList().size() > 0) {
                            recyclerView.scrollToPosition(0);
                        }
                        refreshLayout.setRefreshing(false);
                    } else {
                        pageIndex++;
                        adapter.addData(data.getEntity().getList());
                        recyclerView.setLoading(false);
                    }
                    // Runs after every successful page, refresh or load-more, so the ids the
                    // adapter reports are sent again after each page.
                    markMessagesRead();
                } else {
                    // On a non-200 code both setRefreshing(false) and setLoading(false) are
                    // called, so the spinner state is cleared as on failure.
                    refreshLayout.setRefreshing(false);
                    recyclerView.setLoading(false);
                    ToastUtil.showShortToast(data.getMessage().getMessage());
                }
            }
        });

    }

    /**
     * Sends a JSON body with type 1 and the adapter's selected ids. On success it posts
     * BackName("消息"), which MessageActivity.setRefresh receives in order to reload its counts; a
     * failure only runs the base callback.
     */
    private void markMessagesRead() {
        MessageUnReadEntity entity = new MessageUnReadEntity();
        entity.setType(1);
        entity.setIds(adapter.getSelectedIds());
        ApiClient.requestWithJson("common/message/v1.0/notice/read", appPreferences.getString(MyContents.ACCESSTOKEN,
                ""), appPreferences.getString(
                MyContents.DEVICEID, ""), new Gson().toJson(entity), new LoadingCallback(mContext, "") {
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                EventBusUtil.getInstance().post(new BackName("消息"));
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
        titleTextView.setText("账户资金变动");
        tabTextView.setText("消息");
        adapter = new CapitalMessageAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_tab_layout:
                // Posting before finish lets MessageActivity reload its counts, because its
                // subscriber reacts only to the name "消息".
                EventBusUtil.getInstance().post(new BackName("消息"));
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
        // Example with pageCount 3: after a refresh pageIndex is 2, loads of pages 2 and 3 raise
        // it to 4, and the next onLoad shows the last-page toast instead.
        if (pageIndex <= pageCount) {
            loadMessages(2);
        } else {
            ToastUtil.showMessage(mContext.getResources().getString(R.string.last_page), mContext);
            // No request is made in this branch, so the load-more indicator has to be cleared
            // here.
            recyclerView.setLoading(false);
        }
    }

    @Override
    public void onRefresh() {
        if (recyclerView == null) {
            return;
        }
        // Reset before the request so that page 1 is fetched; onSuccess then moves it to 2.
        pageIndex = 1;
        loadMessages(1);
    }

}
