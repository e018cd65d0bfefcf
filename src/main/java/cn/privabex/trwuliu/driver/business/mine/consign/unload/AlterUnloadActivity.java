/*
 * Lists load-address or unload-address change requests, filtered by three status tabs, and lets
 * the user approve or reject each one in a confirmation dialog. The "type" extra (default 1)
 * selects the mode: 1 means load-address titles with queryType 3, and any other value means
 * unload-address titles with queryType 1. Every reloadAlterData and loadNextPage call sends the
 * selected tab's statusType together with queryType. The presenter answers through the AlterView
 * callbacks. A confirmed decision goes out as an AlterCommonRequest through refuseAlter, and
 * refuseCommonAlter then reloads the current tab.
 */
package cn.privabex.trwuliu.driver.business.mine.consign.unload;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import app.adapter.AlterDataAdapter;
import app.adapter.ConsignTabAdapter;
import app.alter.AlterPresenter;
import app.alter.AlterView;
import app.camera.ActionThrottle;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import footer.FooterStateController;
import footer.FooterView;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.AlterDataEntity;
import cn.privabex.trwuliu.driver.bean.ConsignTabEntity;
import cn.privabex.trwuliu.driver.dto.request.AlterCommonRequest;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.umeng.union.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 卸货改单和货单改单列表界面
 */
public class AlterUnloadActivity extends DriverBasePActivity<AlterView, AlterPresenter<AlterView>>
        implements AlterView, View.OnClickListener, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {

    /**
     * Each label's index i becomes tab type i + 1, so "确认中" gets 1, "已确认" gets 2 and "已拒绝" gets 3.
     */
    private static final String[] STATUS_LABELS = {"确认中", "已确认", "已拒绝"};

    private TextView titleView;
    private TextView titleText;
    private RelativeLayout backLayout;
    private ZRecyclerView tabRecyclerView;

    //刷新
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;

    /**
     * The same list object is handed to tabAdapter, so checked flags changed here show up after
     * notifyDataSetChanged without calling setData again.
     */
    private List<ConsignTabEntity> tabs = new ArrayList<>();
    private ConsignTabAdapter tabAdapter;
    //适配器
    private AlterDataAdapter alterAdapter;

    private FooterStateController footerStateController;

    /**
     * The value 1 selects the load-address title and dialog texts; every other value selects the
     * unload-address ones.
     */
    private int alterType;
    /**
     * Derived from alterType in initData: 3 for load mode and 1 for unload mode. It is sent
     * unchanged with every request.
     */
    private int queryType;
    /**
     * Type of the selected tab. It is 0 until initTabs sets it to the first tab's type, 1, before
     * the first request.
     */
    private int statusType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_alter_vehicleno);
        // initView has to come first, because initData writes titleView and initTabs fills
        // tabAdapter. initTabs also starts the first load, so that load is issued before
        // initListener attaches any listeners.
        initView();
        initData();
        initListener();
    }

    @Override
    protected AlterPresenter<AlterView> createPresenter() {
        return new AlterPresenter<>();
    }

    @Override
    public void onClick(View v) {
        // A click that ActionThrottle.isFastClick reports as a rapid repeat is dropped before the
        // view id is checked.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        // Only the back row is registered with this listener, so other ids fall through and do
        // nothing.
        if (v.getId() == R.id.rl_consign_alter_back) {
            finish();
        }
    }

    /**
     * 页面数据初始化
     */
    private void initData() {
        // Example: an extra of 2 gives the unload-address title and queryType 1, and a missing
        // extra defaults to 1, giving load mode and queryType 3.
        alterType = getIntent().getIntExtra("type", 1);
        if (alterType == 1) {
            titleView.setText(getResources().getString(R.string.modify_load_addr));
            queryType = 3;
        } else {
            titleView.setText(getResources().getString(R.string.modify_unload_addr));
            queryType = 1;
        }
        // initTabs must run after queryType is set, because it ends with onRefresh, which sends
        // queryType.
        initTabs();
    }

    /**
     * 页面监听绑定
     */
    private void initListener() {
        backLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        tabAdapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int position, int viewType) {
                // Each tab's pos equals its index from initTabs, so only the tapped tab stays
                // checked. For example, tapping position 2 checks "已拒绝" and sets statusType to 3.
                for (ConsignTabEntity tabEntity : tabs) {
                    tabEntity.setChecked(tabEntity.getPos() == position);
                }
                tabAdapter.notifyDataSetChanged();
                statusType = tabs.get(position).getType();
                onRefresh();
            }
        });
        // The primary action opens the reject dialog (pass false), and the secondary action opens
        // the approve dialog (pass true).
        alterAdapter.setOnItemClickListener(new AlterDataAdapter.AlterDataClickListener() {
            @Override
            public void onPrimaryClick(int position) {
                AlterDataEntity alterDataEntity = alterAdapter.getData().get(position);
                if (alterDataEntity == null) {
                    return;
                }
                showAlterDialog(alterDataEntity, false);
            }

            @Override
            public void onSecondaryClick(int position) {
                AlterDataEntity alterDataEntity = alterAdapter.getData().get(position);
                if (alterDataEntity == null) {
                    return;
                }
                showAlterDialog(alterDataEntity, true);
            }
        });
    }

    /**
     * pass and alterType together pick one of four description strings: approve or reject, each
     * for load or unload mode.
     */
    private void showAlterDialog(AlterDataEntity alterDataEntity, boolean pass) {
        MessageDialog dialog = new MessageDialog(this);
        if (pass) {
            if (alterType == 1) {
                dialog.setDesc(getResources().getString(R.string.alter_load_pass_desc));
            } else {
                dialog.setDesc(getResources().getString(R.string.alter_unload_pass_desc));
            }
        } else {
            if (alterType == 1) {
                dialog.setDesc(getResources().getString(R.string.alter_load_reject_desc));
            } else {
                dialog.setDesc(getResources().getString(R.string.alter_unload_reject_desc));
            }
        }
        dialog.setLeftButtonText(getResources().getString(R.string.cancel))
                .setRightButtonText(getResources().getString(R.string.sure))
                .setListener(new MessageDialog.MessageListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // Both outcomes use the same presenter call, and the updateStatus flag carries the
                // decision. Each request holds exactly one approval id, the id of the tapped row.
                dialog.dismiss();
                AlterCommonRequest alterCommonRequest = new AlterCommonRequest();
                alterCommonRequest.setUpdateStatus(pass);
                List<Long> approvalIds = new ArrayList<>();
                approvalIds.add(alterDataEntity.getId());
                alterCommonRequest.setApprovalIds(approvalIds);
                presenter.refuseAlter(alterCommonRequest);
            }
        }).show();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        titleView = findViewById(R.id.tv_title);
        titleText = findViewById(R.id.tv_title_text);
        backLayout = findViewById(R.id.rl_consign_alter_back);
        tabRecyclerView = findViewById(R.id.rv_consign_tab);

        refreshLayout = findViewById(R.id.consign_alter_refresh);
        recyclerView = refreshLayout.zRecyclerView;
        tabAdapter = new ConsignTabAdapter();
        // Tabs flow in a wrapping row with space around each, so the three labels spread across
        // the width and wrap if they do not fit.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.SPACE_AROUND);
        tabRecyclerView.setLayoutManager(layoutManager);
        tabRecyclerView.setAdapter(tabAdapter);
        //空布局
        EmptyView emptyView = new EmptyView(this, new EmptyDataLite(R.mipmap.ic_empty_record, getResources().getString(R.string.record_empty), null, EmptyEnum.STATUE_DEFAULT));
        //footerView
        footerStateController = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerView = new FooterView(this, footerStateController);
        //适配器添加
        alterAdapter = new AlterDataAdapter();
        alterAdapter.addRvEmptyView(emptyView)
                .addRvFooterView(footerView);
        recyclerView.setAdapter(alterAdapter);
        titleText.setText(getResources().getString(R.string.back));
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // Uses the current statusType and queryType. It is called on first load, on a tab tap, on
        // pull-to-refresh and after a decision succeeds.
        presenter.reloadAlterData(statusType, queryType);
    }

    /**
     * 加载数据
     */
    @Override
    public void onLoad() {
        // Sends the same filter pair as onRefresh, so later pages match the selected tab.
        presenter.loadNextPage(statusType, queryType);
    }

    /**
     * 更新数据集合
     *
     * @param alterDataEntityList
     */
    @Override
    public void updateAlterData(List<AlterDataEntity> alterDataEntityList) {
        alterAdapter.setData(alterDataEntityList);
        alterAdapter.notifyDataSetChanged();
    }

    /**
     * 改单处理成功后刷新列表
     */
    @Override
    public void refuseCommonAlter() {
        // Reloads the current tab, so a request whose status just changed moves off this tab's
        // list.
        onRefresh();
    }

    /**
     * 关闭刷新,隐藏加载动画
     */
    @Override
    public void closeRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (recyclerView != null) {
            recyclerView.setLoading(false);
        }
    }

    /**
     * Unlike the pending list screen, this one has no onResume reload; its first load starts at
     * the end of this method.
     */
    private void initTabs() {
        // Builds one tab per label, with only the first one checked.
        for (int i = 0; i < STATUS_LABELS.length; i++) {
            ConsignTabEntity consignTabEntity = new ConsignTabEntity();
            consignTabEntity.setType(i + 1);
            consignTabEntity.setChecked(i == 0);
            consignTabEntity.setPos(i);
            consignTabEntity.setTitle(STATUS_LABELS[i]);
            tabs.add(consignTabEntity);
        }
        tabAdapter.setData(tabs);
        tabAdapter.notifyDataSetChanged();
        // Starts the filter on the first tab, type 1, to match the checked flag set above.
        statusType = tabs.get(0).getType();
        onRefresh();
    }

    /** FooterView控制器核心方法 +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ */
    @Override
    public void refreshFooterView(RvFooterViewStatue statue) {
        // The status is stored before the redraw, because the footer shows whatever the controller
        // holds when notifyFooterChanged runs.
        footerStateController.setRvFooterViewStatue(statue);
        recyclerView.notifyFooterChanged();
    }
}
