package cn.privabex.trwuliu.driver.business.message.reminder;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.CommonMessageAdapter;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import app.warning.ForeWarningPresenter;
import app.warning.ForeWarningView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.CommonMessageEntity;
import cn.privabex.trwuliu.driver.bean.MessageUnReadEntity;
import cn.privabex.trwuliu.driver.event.BackName;
import cn.privabex.trwuliu.driver.utils.ActivityUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;

import com.umeng.union.R;

import footer.FooterStateController;
import footer.FooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预警消息列表（消息首页的预警提醒），显示出来的消息标记为已读
 */
public class ForewarningActivity extends DriverBasePActivity<ForeWarningView,
        ForeWarningPresenter<ForeWarningView>> implements ForeWarningView,
        ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener, View.OnClickListener {

    private RelativeLayout backButton;
    private TextView titleText;
    private TextView headerText;
    private FooterStateController footerView;
    private ZRecyclerView recyclerView;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;

    private CommonMessageAdapter adapter;

    @Override
    protected ForeWarningPresenter<ForeWarningView> createPresenter() {
        return new ForeWarningPresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_forewarning);
        initView();
        initListener();
        refreshLayout.autoRefresh();
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
    }

    private void initView() {
        headerText = findViewById(R.id.tv_header);
        titleText = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.rl_left);

        refreshLayout = findViewById(R.id.forewarning_refresh);
        recyclerView = refreshLayout.zRecyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        EmptyView emptyView = new EmptyView(this, new EmptyDataLite(R.drawable.img_empty,
                getResources().getString(R.string.empty_ziliao), null, EmptyEnum.STATUE_DEFAULT));
        //底部加载更多
        footerView = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerLayout = new FooterView(this, footerView);

        adapter = new CommonMessageAdapter();
        adapter.addRvEmptyView(emptyView).addRvFooterView(footerLayout);
        recyclerView.setAdapter(adapter);

        titleText.setText(getResources().getString(R.string.message_system_notice));
        headerText.setText(getResources().getString(R.string.global_app_name));
    }

    @Override
    public void updateForeWarning(List<CommonMessageEntity> warnings) {
        if (recyclerView != null) {
            adapter.setData(warnings);
            adapter.notifyDataSetChanged();
            markAsRead(warnings);
        }
    }

    //标记已读，预警消息的类型是8
    private void markAsRead(List<CommonMessageEntity> list) {
        ArrayList<Long> ids = new ArrayList<>();
        for (CommonMessageEntity entity : list) {
            ids.add(entity.getId());
        }
        MessageUnReadEntity unReadEntity = new MessageUnReadEntity();
        unReadEntity.setType(8);
        unReadEntity.setIds(ids);
        presenter.readMessage(unReadEntity);
    }

    @Override
    public void updateUnreadMsgResult() {
        // 通知消息首页刷新未读数
        EventBusUtil.getInstance().post(new BackName(getResources().getString(R.string.message_center)));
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
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtil.getInstance().removeActivity(this);
    }

}
