/*
 * Shows one row per message kind, fetched from the count endpoint on each pull-to-refresh.
 * loadMessageList copies the response and moves known kind/key pairs into fixed rows before
 * handing the list to the adapter. The activity registers with the event bus in init and
 * unregisters in onDestroy. While registered, each BackName event named "消息", such as those posted
 * by CapitalChangeActivity and OrderStatusActivity, reloads the list.
 */
package cn.privabex.trwuliu.driver.activity;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.adapter.MessageNoticeAdapter;
import cn.privabex.trwuliu.driver.net.ApiClient;
import cn.privabex.trwuliu.driver.net.LoadingCallback;
import cn.privabex.trwuliu.driver.bean.MessageArry;
import cn.privabex.trwuliu.driver.bean.MessageList;
import cn.privabex.trwuliu.driver.event.BackName;
import cn.privabex.trwuliu.driver.utils.ActivityUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtils;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息
 */

public class MessageActivity extends BaseActivity implements ZRvRefreshLayout.OnRefreshListener {
    private TextView tabTextView, titleTextView;
    private RelativeLayout backLayout;
    private Intent intent;
    private ZRvRefreshLayout refreshLayout;
    private ZRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MessageNoticeAdapter adapter;

    /**
     * Sends an empty parameter map and has no paging, so each successful call replaces the whole
     * adapter list.
     */
    private void loadMessageList() {
        Map<String, Object> params = new HashMap<>();
        ApiClient.requestWithParams("common/message/v1.0/count", appPreferences.getString(MyContents
                .ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), params, new LoadingCallback(mContext, "") {
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                refreshLayout.setRefreshing(false);
                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                Gson gson = new Gson();
                MessageList list = gson.fromJson(responseString, MessageList.class);
                if (list.getCode() == 200) {
                    // Place each known message kind at its fixed row
                    List<MessageArry> bRepList = new ArrayList<>();
                    bRepList.addAll(list.getEntity());
                    // Example: a response of [notice 1, notice 2, interact 1, notice 3] becomes
                    // [interact 1, notice 2, notice 1, notice 3]. Notice 1 goes to row 2, notice 2
                    // to row 1, interact 1 to row 0 and notice 3 to row 3. Whatever occupied a
                    // target row is dropped in place of the moved entry.
                    for (int i = 0; i < list.getEntity().size(); i++) {
                        // Row layout: interact key 1 goes to row 0, notice key 2 to row 1, notice
                        // key 1 to row 2, notice key 3 to row 3; other kinds or keys, and rows past
                        // the end of the list, stay where the response put them.
                        if ("notice".equals(list.getEntity().get(i).getKind())) {
                            if (list.getEntity().get(i).getKey() == 1 && bRepList.size() > 2) {
                                bRepList.remove(2);
                                bRepList.add(2, list.getEntity().get(i));
                            } else if (list.getEntity().get(i).getKey() == 2 && bRepList.size() > 1) {
                                bRepList.remove(1);
                                bRepList.add(1, list.getEntity().get(i));
                            } else if (list.getEntity().get(i).getKey() == 3 && bRepList.size() > 3) {
                                bRepList.remove(3);
                                bRepList.add(3, list.getEntity().get(i));
                            }
                        } else if ("interact".equals(list.getEntity().get(i).getKind())) {
                            if (list.getEntity().get(i).getKey() == 1) {
                                bRepList.remove(0);
                                bRepList.add(0, list.getEntity().get(i));
                            }
                        }
                    }
                    adapter.setMessages(bRepList);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setRefreshing(false);
                    ToastUtil.showShortToast(list.getMessage().getMessage());
                }
            }
        });
    }

    @Override
    public void init() {
        setContentLayout(R.layout.activity_message);
        tabTextView = (TextView) findViewById(R.id.add_tab_name_textview);
        titleTextView = (TextView) findViewById(R.id.title_tab_name_textview);
        backLayout = (RelativeLayout) findViewById(R.id.back_tab_layout);
        refreshLayout = (ZRvRefreshLayout) findViewById(R.id.message_refresh_layout);
        recyclerView = refreshLayout.zRecyclerView;
        backLayout.setOnClickListener(this);
        // Paired with unregister in onDestroy, so setRefresh receives events only between these
        // two calls.
        EventBusUtils.register(this);
    }

    @Override
    public void loadData() {
        intent = getIntent();
        // A non-empty backname extra replaces the tab label; an absent or empty extra leaves it as
        // it is.
        if (!TextUtils.isEmpty(intent.getStringExtra("backname"))) {
            tabTextView.setText(intent.getStringExtra("backname"));
        }
        adapter = new MessageNoticeAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_tab_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        ActivityUtil.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void setContrl() {
        titleTextView.setText("消息");
        tabTextView.setText("计划");
        backLayout.setOnClickListener(this);
        refreshLayout.setRefreshListener(this);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onRefresh() {
        // Skips the request when recyclerView has not been set by init.
        if (recyclerView == null) {
            return;
        }
        loadMessageList();
    }

    /**
     * Delivered on the main thread, so loadMessageList and its callbacks can update views. Names
     * other than "消息" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void setRefresh(BackName event) {
        if (event.getName().equals("消息")) {
            loadMessageList();
        }
    }
}
