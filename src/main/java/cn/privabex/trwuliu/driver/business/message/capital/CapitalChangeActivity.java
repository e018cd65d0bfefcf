package cn.privabex.trwuliu.driver.business.message.capital;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.CapitalAdapter;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import app.message2.CapitalChangePresenter;
import app.message2.CapitalChangeView;
import footer.FooterStateController;
import footer.FooterView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.MessageCapitalEntity;
import cn.privabex.trwuliu.driver.bean.MessageUnReadEntity;
import cn.privabex.trwuliu.driver.event.BackName;
import cn.privabex.trwuliu.driver.utils.ActivityUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;

import com.umeng.union.R;

import java.util.ArrayList;
import java.util.List;

public class CapitalChangeActivity extends DriverBasePActivity<CapitalChangeView, CapitalChangePresenter<CapitalChangeView>>
        implements CapitalChangeView, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener, View.OnClickListener{

    private TextView mTvTitle;
    private TextView mTvBack;
    private RelativeLayout rl_back;

    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView zRv;
    private LinearLayoutManager layoutManager;
    private CapitalAdapter adapter;

    /** 底部加载更多状态 */
    private FooterStateController footerModel;

    @Override
    protected CapitalChangePresenter<CapitalChangeView> createPresenter() {
        return new CapitalChangePresenter<>();
    }

    @Override
    public void closeRefresh() {
        if(refreshLayout!=null){
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
                // Posted before finishing so the message list reloads its counts when it comes
                // back into view.
                EventBusUtil.getInstance().post(new BackName(getResources().getString(R.string.message_center)));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_capital_change);
        initView();
        initListener();
        initData();
    }

    private void initData() {
        refreshLayout.autoRefresh();
    }

    private void initListener() {
        rl_back.setOnClickListener(this);
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
    }

    private void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_right);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        rl_back = (RelativeLayout) findViewById(R.id.back_layout);

        refreshLayout = (ZRvRefreshAndLoadMoreLayout) findViewById(R.id.refresh_layout);
        // Same resource as the message screen's title, so the back label names that screen.
        zRv = refreshLayout.zRecyclerView;
        layoutManager = new LinearLayoutManager(CapitalChangeActivity.this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        zRv.setLayoutManager(layoutManager);
        EmptyView emptyView = new EmptyView(this, new EmptyDataLite(
                R.mipmap.ic_empty_message,
                getResources().getString(R.string.message_empty),
                null,
                EmptyEnum.STATUE_DEFAULT));

        //底部加载更多
        footerModel = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerView = new FooterView(this, footerModel);

        adapter = new CapitalAdapter();
        adapter.addRvEmptyView(emptyView)
                .addRvFooterView(footerView);

        zRv.setAdapter(adapter);

        mTvTitle.setText(getResources().getString(R.string.capital_change_title));
        mTvBack.setText(getResources().getString(R.string.message_center));
    }

    @Override
    public void updateCapitalChangeResult(List<MessageCapitalEntity.CapitalEntity> list) {
        // Results arriving before initView are ignored and not marked read.
        if (zRv != null){
            adapter.setData(list);
            adapter.notifyDataSetChanged();
            // Every item handed to the adapter is reported as read once it is shown.
            markAsRead(list);
        }
    }

    /** 刷新 */
    @Override
    public void onRefresh() {
        // The pull indicator is stopped at once rather than when the data arrives.
        closeRefresh();
        presenter.refresh();
    }

    /**刷新底部布局状态*/
    @Override
    public void refreshFooterView(RvFooterViewStatue rvFooterViewStatue) {
        footerModel.setRvFooterViewStatue(rvFooterViewStatue);
        zRv.notifyFooterChanged();
    }

    /** 加载 */
    @Override
    public void onLoad() {
        closeRefresh();
        //上拉加载前置为false
        zRv.setLoading(false);
        presenter.loadNextPage();
    }

    //标记已读
    private void markAsRead(List<MessageCapitalEntity.CapitalEntity> list) {
        // A null list submits nothing. An empty list still submits with an empty id list.
        if (list == null) {
            return;
        }
        ArrayList<Long> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ids.add(list.get(i).getId());
        }

        MessageUnReadEntity unReadEntity = new MessageUnReadEntity();
        unReadEntity.setType(1);
        unReadEntity.setIds(ids);
        presenter.submitUnreadMessages(unReadEntity);
    }

    @Override
    public void updateUnreadMsgResult() {
        // Uses the same name that MessageActivity.setRefresh matches, so its counts reload once
        // the read state is saved.
        EventBusUtil.getInstance().post(new BackName(getResources().getString(R.string.message_center)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No EventBus unregister here, because this screen only posts events and never registers.
        ActivityUtil.getInstance().removeActivity(this);
    }
}
