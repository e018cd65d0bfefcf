package cn.privabex.trwuliu.driver.business.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.MessageAdapter;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import messagelist.MessagePresenter;
import messagelist.MessageView;

import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.MessageEntity;
import cn.privabex.trwuliu.driver.business.message.capital.CapitalChangeActivity;
import cn.privabex.trwuliu.driver.business.message.goods.GoodsRecommendActivity;
import cn.privabex.trwuliu.driver.business.message.news.BridaViaActivity;
import cn.privabex.trwuliu.driver.business.message.notice.SystemNoticeActivity;
import cn.privabex.trwuliu.driver.activity.OrderStatusActivity;
import cn.privabex.trwuliu.driver.business.message.reminder.ForewarningActivity;
import cn.privabex.trwuliu.driver.event.BackName;
import cn.privabex.trwuliu.driver.utils.ActivityUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;

import com.umeng.union.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息首页页面（包含消息通知和系统公告）
 */
public class MessageActivity extends DriverBasePActivity<MessageView, MessagePresenter<MessageView>>
        implements MessageView, View.OnClickListener, ZRvRefreshLayout.OnRefreshListener {

    /**
     * Rebuilt from the default entries on every result, so it only ever holds those rows plus the
     * policy row.
     */
    private final ArrayList<MessageEntity> list = new ArrayList<>();
    private RelativeLayout rl_back;
    private TextView mTvTitle;
    private TextView mTvBack;
    private ZRvRefreshLayout refreshLayout;
    private ZRecyclerView zRv;
    private LinearLayoutManager layoutManager;
    private MessageAdapter adapter;

    @Override
    protected MessagePresenter<MessageView> createPresenter() {
        return new MessagePresenter<>();
    }

    @Override
    public void updateMessageResult(ArrayList<MessageEntity> list) {
        this.list.clear();
        this.list.addAll(createDefaultMessages());

        for (MessageEntity messageEntity : this.list) {
            int key = messageEntity.getKey();

            // The first match wins and null entries are skipped. A notice matches only by equal
            // key; the one bulletin row takes the count of the first bulletin, whatever its key.
            for (MessageEntity entity : list) {
                if (entity == null) {
                    continue;
                }
                if ("notice".equals(entity.getKind()) && key == entity.getKey()) {
                    messageEntity.setCount(entity.getCount());
                    break;
                } else if ("bulletin".equals(entity.getKind()) && "bulletin".equals(messageEntity.getKind())) {
                    messageEntity.setCount(entity.getCount());
                    break;
                }

            }
        }

        // 插入最热政策条目
        this.list.add(this.list.size() - 2, new MessageEntity(-1, "notice", getResources().getString(R.string.message_hot_policy),
                getResources().getString(R.string.message_hot_policy_desc), R.mipmap.ic_message_policy));

        adapter.setData(this.list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 消息的默认渲染数据
     */
    private List<MessageEntity> createDefaultMessages() {
        List<MessageEntity> list = new ArrayList<>();

        list.add(new MessageEntity(9, "notice", getResources().getString(R.string.message_waybill_notice), getResources().getString(R.string.message_waybill_notice_desc), R.mipmap.ic_message_waybill));
        list.add(new MessageEntity(8, "notice", getResources().getString(R.string.message_system_notice), getResources().getString(R.string.message_notice_desc), R.mipmap.ic_message_notice));
        list.add(new MessageEntity("bulletin", getResources().getString(R.string.message_bulletin), getResources().getString(R.string.message_bulletin_desc), R.mipmap.ic_message_bulletin));

        return list;
    }

    @Override
    public void closeRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Skips loading if initView has not run yet.
        if (zRv != null) {
            presenter.loadMessages();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_message);
        // initView must come first because the listeners and initData use its views and adapter.
        // initData runs last so an incoming "backname" extra replaces the default back text set in
        // initView.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String backName = intent.getStringExtra("backname");
            if (!TextUtils.isEmpty(backName)) {
                mTvBack.setText(backName);
            }
        }
    }

    private void initListener() {
        rl_back.setOnClickListener(this);
        refreshLayout.setRefreshListener(this);

        adapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int position, int viewType) {
                // Positions come from the adapter's data, which is the merged list above,
                // including the inserted policy row.
                MessageEntity entity = adapter.getData().get(position);

                if (entity == null) {
                    return;
                }
                int key = entity.getKey();
                // Notices are routed by key. A notice with an unlisted key does nothing.
                if ("notice".equals(entity.getKind())) {
                    if (key == 1) {
                        umengBuriedPoint(null, UmengUtil.CLICK_TAB_ACCOUNT_FUND_CHANGE);

                        startActivity(new Intent(MessageActivity.this, CapitalChangeActivity.class));
                    } else if (key == 2) {
                        umengBuriedPoint(null, UmengUtil.CLICK_TAB_ORDER_STATUS);

                        startActivity(new Intent(MessageActivity.this, OrderStatusActivity.class));
                    } else if (key == 8) {
                        umengBuriedPoint(null, UmengUtil.CLICK_TAB_LATE_WARNING);

                        startActivity(new Intent(MessageActivity.this, ForewarningActivity.class));
                    } else if (key == 9) {
                        umengBuriedPoint(null, UmengUtil.CLICK_TAB_ORDER_RECOMMEND);

                        startActivity(new Intent(MessageActivity.this, GoodsRecommendActivity.class));
                    } else if (key == -1) {
                        umengBuriedPoint(null, UmengUtil.CLICK_TAB_POLICY_NEW);

                        startActivity(new Intent(MessageActivity.this, BridaViaActivity.class));
                    }
                } else if ("bulletin".equals(entity.getKind())) {
                    umengBuriedPoint(null, UmengUtil.CLICK_TAB_SYSTEM_NOTICE);

                    startActivity(new Intent(MessageActivity.this, SystemNoticeActivity.class));
                }
            }
        });
    }

    private void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_right);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        rl_back = (RelativeLayout) findViewById(R.id.back_layout);

        refreshLayout = (ZRvRefreshLayout) findViewById(R.id.refresh_layout2);
        zRv = refreshLayout.zRecyclerView;
        mTvTitle.setText(getResources().getString(R.string.message_center));
        mTvBack.setText(getResources().getString(R.string.mine));
        layoutManager = new LinearLayoutManager(MessageActivity.this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        zRv.setLayoutManager(layoutManager);
        EmptyView emptyView = new EmptyView(this, new EmptyDataLite(
                R.mipmap.ic_empty_message,
                getResources().getString(R.string.message_empty),
                null,
                EmptyEnum.STATUE_DEFAULT));
        adapter = new MessageAdapter();
        adapter.addRvEmptyView(emptyView);
        zRv.setAdapter(adapter);

        // Paired with unregister in onDestroy; without it the activity would keep receiving
        // BackName events after it is gone.
        EventBusUtil.getInstance().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.getInstance().unregister(this);
        ActivityUtil.getInstance().removeActivity(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void setRefresh(BackName backName) {
        // Only reacts to the name matching the string used as this screen's title.
        // CapitalChangeActivity posts that name when going back and after marking items read, so
        // unread counts reload.
        if (getResources().getString(R.string.message_center).equals(backName.getName())) {
            refreshLayout.autoRefresh();
        }
    }
}
