package cn.privabex.trwuliu.driver.business.message.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ReminderMessageAdapter;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import app.notice.SystemNoticePresenter;
import app.notice.SystemNoticeView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.ReminderMessageEntity;
import cn.privabex.trwuliu.driver.business.message.detail.MessageDetailActivity;
import cn.privabex.trwuliu.driver.utils.ActivityUtil;

import com.umeng.union.R;

import footer.FooterStateController;
import footer.FooterView;

import java.util.List;

/**
 * 平台公告列表，点击条目打开公告详情
 */
public class SystemNoticeActivity extends DriverBasePActivity<SystemNoticeView,
        SystemNoticePresenter<SystemNoticeView>> implements SystemNoticeView,
        ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener, View.OnClickListener, OnRvItemClickListener {

    private RelativeLayout backButton;
    private TextView titleText;
    private TextView headerText;
    private FooterStateController footerView;
    private ZRecyclerView recyclerView;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;

    private ReminderMessageAdapter adapter;

    @Override
    protected SystemNoticePresenter<SystemNoticeView> createPresenter() {
        return new SystemNoticePresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_system_notice);
        initView();
        initListener();
        refreshLayout.autoRefresh();
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        adapter.setRvItemClickListener(this);
    }

    private void initView() {
        headerText = findViewById(R.id.tv_header);
        titleText = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.rl_left);

        refreshLayout = findViewById(R.id.system_notice_refresh);
        recyclerView = refreshLayout.zRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        EmptyView emptyView = new EmptyView(this, new EmptyDataLite(R.drawable.img_empty,
                getResources().getString(R.string.empty_ziliao), null, EmptyEnum.STATUE_DEFAULT));
        //底部加载更多
        footerView = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerLayout = new FooterView(this, footerView);

        adapter = new ReminderMessageAdapter();
        adapter.addRvEmptyView(emptyView).addRvFooterView(footerLayout);
        recyclerView.setAdapter(adapter);

        titleText.setText(getResources().getString(R.string.message_bulletin));
        headerText.setText(getResources().getString(R.string.global_app_name));
    }

    @Override
    public void updateSystemNotice(List<ReminderMessageEntity> notices) {
        if (recyclerView != null) {
            adapter.setData(notices);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onLoad() {
        presenter.loadNextPage();
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue status) {
        footerView.setRvFooterViewStatue(status);
        recyclerView.notifyFooterChanged();
    }

    @Override
    public void closeProRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (recyclerView != null) {
            recyclerView.setLoading(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left) {
            finish();
        }
    }

    @Override
    public void onRvItemClick(View itemView, int parentPosition, int childPosition) {
        ReminderMessageEntity item = adapter.getData().get(parentPosition);
        if (item == null) {
            return;
        }
        // 公告详情和首页公告弹窗打开的是同一个页面
        startActivity(new Intent(this, MessageDetailActivity.class).putExtra("msgId", item.getId()).putExtra("msgType", item.getType()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtil.getInstance().removeActivity(this);
    }

}
