/*
 * Shows waybill tasks under three status tabs, where the driver ticks rows and sends the chosen
 * ids to the presenter to cancel or revoke them. The intent extra "type" picks the mode: 1 uses
 * the confirm tab titles and orderStatus 1, and any other value uses the approval titles and
 * orderStatus 3, and hides the cancel button. Every load goes through presenter.refreshPage or
 * loadNextPage with pageNum, orderStatus and the search text. The presenter answers through the
 * WaybillView callbacks, which replace the adapter data, stop the refresh spinners and set the
 * footer state. Row selection lives in each WaybillTaskEntity, and the select-all box, the count
 * text and the row click handler keep each other in step through the syncingSelectAll flag.
 */
package cn.privabex.trwuliu.driver.business.mine.wait.task;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.ConsignTabEntity;
import cn.privabex.trwuliu.driver.bean.WaybillTaskEntity;
import cn.privabex.trwuliu.driver.body.OrderCancelRequest;
import cn.privabex.trwuliu.driver.popdialog.ConfirmPopup5;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import app.adapter.ConsignTabAdapter;
import app.adapter.WaybillTaskAdapter;
import app.camera.ActionThrottle;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import footer.FooterStateController;
import footer.FooterView;
import app.waybill5.WaybillPresenter;
import app.waybill5.WaybillView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.umeng.union.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as its own click and refresh-and-load listener, so the back
 * row, both bottom buttons and pull-to-refresh all route back into this activity.
 */
public class WaybillTaskActivity extends DriverBasePActivity<WaybillView, WaybillPresenter<WaybillView>> implements
        WaybillView, View.OnClickListener, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {

    private RelativeLayout backLayout;

    private TextView titleView;

    private TextView subtitleView;

    private ConstraintLayout bottomBar;

    //tab数据相关
    private ZRecyclerView tabRecyclerView;
    /**
     * Filled by initConfirmTabs or initApprovalTabs. Each tab's pos equals its index, which the
     * tab click handler matches against the clicked position.
     */
    private List<ConsignTabEntity> tabs = new ArrayList<>();
    private ConsignTabAdapter tabAdapter;
    private static final String[] confirmTabTitles = new String[]{"确认中", "已确认", "已拒绝"};

    private static final String[] approvalTabTitles = new String[]{"审批中", "已同意", "已拒绝"};

    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView listView;
    private FooterStateController footerStatue;
    /**
     * Holds the selected tab's position plus one, so the first tab gives 1. It is passed first to
     * refreshPage and loadNextPage, stamped on each loaded row as typeId, and the bottom bar shows
     * only while it is 1.
     */
    private int pageNum = 1;

    private CheckBox selectAllCheck;

    /**
     * True only while the row click handler sets the select-all box, so the box's listener returns
     * at once instead of rewriting every row.
     */
    private boolean syncingSelectAll;

    private TextView countView;

    private TextView cancelButton;

    private TextView revokeButton;

    private EditText searchEdit;

    /**
     * Set to 1 in type 1 mode and 3 otherwise, and sent with every load request.
     */
    private int orderStatus;

    private WaybillTaskAdapter waybillAdapter;

    /**
     * Read from the intent extra "type", default 1. It decides the tab titles, the visible buttons
     * and what the revoke dialog's confirm sends.
     */
    private int type;

    @Override
    protected WaybillPresenter<WaybillView> createPresenter() {
        return new WaybillPresenter<>();
    }

    /**
     * Builds tabs with types 1 to 3 and only the first checked, then loads the first tab while
     * pageNum is still 1. Tabs are appended to the existing list, so each call adds three more.
     */
    private void initConfirmTabs() {
        for (int index = 0; index < confirmTabTitles.length; index++) {
            ConsignTabEntity tab = new ConsignTabEntity();
            tab.setType(index + 1);
            if (index == 0) {
                tab.setChecked(true);
            } else {
                tab.setChecked(false);
            }
            tab.setPos(index);
            tab.setTitle(confirmTabTitles[index]);
            tabs.add(tab);
        }
        tabAdapter.setData(tabs);
        tabAdapter.notifyDataSetChanged();
        //刷新数据
        onRefresh();
    }

    /**
     * Same steps as initConfirmTabs, using the approval titles.
     */
    private void initApprovalTabs() {
        for (int index = 0; index < approvalTabTitles.length; index++) {
            ConsignTabEntity tab = new ConsignTabEntity();
            tab.setType(index + 1);
            if (index == 0) {
                tab.setChecked(true);
            } else {
                tab.setChecked(false);
            }
            tab.setPos(index);
            tab.setTitle(approvalTabTitles[index]);
            tabs.add(tab);
        }
        tabAdapter.setData(tabs);
        tabAdapter.notifyDataSetChanged();
        //刷新数据
        onRefresh();
    }

    /**
     * Collects the ids of rows whose select flag is set, in adapter order, skipping null rows. A
     * null adapter list gives an empty list.
     */
    private List<Long> getSelectedIds() {
        List<Long> ids = new ArrayList<>();
        List<WaybillTaskEntity> list = waybillAdapter.getData();
        if (list == null) {
            return ids;
        }
        for (WaybillTaskEntity waybill : list) {
            if (waybill != null && waybill.isSelect()) {
                ids.add(waybill.getId());
            }
        }
        return ids;
    }

    /**
     * 订单取消
     *
     * @param ids
     */
    private void showOrderCancelDialog(final List<Long> ids) {
        final ConfirmPopup5 dialog = new ConfirmPopup5(this);
        dialog.setMessage(getResources().getString(R.string.waybill_task_confirm_message));
        dialog.setCancelText(getResources().getString(R.string.popup_cancel)).setConfirmText(getResources().getString(R.string.popup_confirm)).setListener(new ConfirmPopup5.ConfirmListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                OrderCancelRequest request = new OrderCancelRequest();
                request.setApprovalIds(ids);
                request.setUpdateStatus(true);
                presenter.cancelOrder(request);
            }
        });
        dialog.showBottom();
    }

    /**
     * 撤销操作
     */
    private void showRevocationDialog(final List<Long> ids) {
        final ConfirmPopup5 dialog = new ConfirmPopup5(this);
        if (type == 1) {
            dialog.setMessage(getResources().getString(R.string.waybill_task_agree_message));
        } else {
            dialog.setMessage(getResources().getString(R.string.waybill_task_agree_message));
        }
        dialog.setCancelText(getResources().getString(R.string.popup_cancel)).setConfirmText(getResources().getString(R.string.popup_confirm)).setListener(new ConfirmPopup5.ConfirmListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                if (type == 1) {
                    OrderCancelRequest request = new OrderCancelRequest();
                    request.setApprovalIds(ids);
                    request.setUpdateStatus(false);
                    presenter.cancelOrder(request);
                } else {
                    presenter.applyRevocation(ids);
                }
            }
        });
        dialog.showBottom();
    }

    /**
     * Needs initView first because it writes into the views and tabAdapter. Its tab setup then
     * starts the first load through onRefresh.
     */
    private void initData() {
        subtitleView.setText(getResources().getString(R.string.back));
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            titleView.setText(getResources().getString(R.string.waybill_cancel_audit));
            orderStatus = 1;
            initConfirmTabs();
        } else {
            titleView.setText(getResources().getString(R.string.plan_cancel_audit));
            // Approval mode keeps only the revoke button, with new text.
            cancelButton.setVisibility(View.GONE);
            revokeButton.setText(getResources().getString(R.string.revoke_apply));
            orderStatus = 3;
            initApprovalTabs();
        }
    }

    /**
     * Runs after initData, so the first load has already been requested before these listeners are
     * attached.
     */
    private void initListener() {
        backLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        revokeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        //顶部标题点击事件
        tabAdapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View v, int position, int item_position) {
                // Checks only the tab whose pos equals the clicked position, then reloads with
                // pageNum from that position. For example, the third tab (position 2) gives
                // pageNum 3.
                for (ConsignTabEntity tab : tabs) {
                    if (tab.getPos() == position) {
                        tab.setChecked(true);
                    } else {
                        tab.setChecked(false);
                    }
                }
                tabAdapter.notifyDataSetChanged();
                pageNum = position + 1;
                onRefresh();
            }
        });

        // setChecked from updateWaybillTask also fires this listener; the item click handler
        // syncs the box without it. Checking it marks every row selected, and unchecking it clears
        // every row. An empty or null list returns early and leaves the count text as it was.
        selectAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (syncingSelectAll) {
                    return;
                }
                List<WaybillTaskEntity> list = waybillAdapter.getData();
                if (list == null || list.size() <= 0) {
                    return;
                }
                for (WaybillTaskEntity waybill : list) {
                    waybill.setSelect(isChecked);
                }
                // The count shows the list size when checked (5 rows show 5) and zero when
                // unchecked.
                if (isChecked) {
                    countView.setText(String.format(getResources().getString(R.string.selected_count_format), list.size()));
                } else {
                    countView.setText(String.format(getResources().getString(R.string.selected_count_format), 0));
                }
                waybillAdapter.notifyDataSetChanged();
            }
        });

        waybillAdapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View v, int position, int item_position) {
                // Toggles only the clicked row, then recounts the whole list so the count text and
                // the select-all box follow it.
                List<WaybillTaskEntity> waybills = waybillAdapter.getData();
                if (waybills == null) {
                    return;
                }
                //切换当前item的选中状态
                WaybillTaskEntity waybill = waybills.get(position);
                if (waybill != null) {
                    waybill.setSelect(!waybill.isSelect());
                    waybillAdapter.notifyItemChanged(position);
                }
                // With 3 rows and 2 already selected, selecting the third gives a count of 3,
                // equal to the size, so the box is checked. Unselecting one of them then gives 2
                // and unchecks it.
                int selectedCount = 0;
                for (WaybillTaskEntity waybill2 : waybills) {
                    if (waybill2 != null && waybill2.isSelect()) {
                        selectedCount++;
                    }
                }
                if (selectedCount > 0) {
                    countView.setText(String.format(getResources().getString(R.string.selected_count_format), selectedCount));
                    // The select-all box is checked only when every row is selected. Setting it
                    // here does not run the select-all listener, so the row states and count stay.
                    syncingSelectAll = true;
                    if (selectedCount == waybills.size()) {
                        selectAllCheck.setChecked(true);
                    } else {
                        selectAllCheck.setChecked(false);
                    }
                    syncingSelectAll = false;
                } else {
                    // The guard is not set here, so if the box was checked its listener also runs
                    // and clears every row, which agrees with a zero count.
                    selectAllCheck.setChecked(false);
                    countView.setText(String.format(getResources().getString(R.string.selected_count_format), 0));
                }
            }
        });

        // On the keyboard's search action, reloads the current tab with the trimmed text, while
        // onRefresh and onLoad send the text as typed. Returning false leaves the event to the
        // default handling.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Editable editable = searchEdit.getText();
                    if (editable != null) {
                        String name = editable.toString().trim();
                        presenter.refreshPage(pageNum, orderStatus, name);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Looks up the views and wires the tab and waybill adapters. It must run before initData and
     * initListener, which use these fields.
     */
    private void initView() {
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_title_2);
        backLayout = findViewById(R.id.rl_back);
        tabRecyclerView = findViewById(R.id.rv_tab);
        refreshLayout = findViewById(R.id.refresh_layout);
        // The list is the recycler inside the refresh layout, so closeRefresh ends load-more on
        // this same view.
        listView = refreshLayout.zRecyclerView;
        selectAllCheck = findViewById(R.id.check_all);
        countView = findViewById(R.id.tv_count);
        revokeButton = findViewById(R.id.tv_revoke);
        cancelButton = findViewById(R.id.tv_cancel);
        searchEdit = findViewById(R.id.edt_search);
        bottomBar = findViewById(R.id.cl_bottom_bar);
        //设置TAB
        tabAdapter = new ConsignTabAdapter();
        // Tabs lay out in a wrapping row with space spread around each one.
        FlexboxLayoutManager flexbox = new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP);
        flexbox.setJustifyContent(JustifyContent.SPACE_AROUND);
        tabRecyclerView.setLayoutManager(flexbox);
        tabRecyclerView.setAdapter(tabAdapter);
        //设置适配器
        EmptyView emptyView = new EmptyView(this, new EmptyDataLite(R.mipmap.ic_empty_waybill, getResources().getString(R.string.waybill_task_empty), null, EmptyEnum.STATUE_DEFAULT));
        // The footer view and refreshFooterView share this controller: refreshFooterView changes
        // its state and then asks the list to redraw the footer. It starts hidden.
        footerStatue = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerView = new FooterView(this, footerStatue);
        waybillAdapter = new WaybillTaskAdapter();
        waybillAdapter.addRvEmptyView(emptyView).addRvFooterView(footerView);
        listView.setAdapter(waybillAdapter);
    }

    /**
     * Reloads the current tab. Pull-to-refresh, tab clicks and the cancel and revoke answers all
     * come through here.
     */
    @Override
    public void onRefresh() {
        //触发刷新
        presenter.refreshPage(pageNum, orderStatus, searchEdit.getText().toString());
    }

    @Override
    public void onLoad() {
        //触发加载下一页
        presenter.loadNextPage(pageNum, orderStatus, searchEdit.getText().toString());
    }

    /**
     * Reloads whatever the Boolean result is, as driverRevocationApply does.
     */
    @Override
    public void driverOrderCancel(Boolean aBoolean) {
        onRefresh();
    }

    @Override
    public void driverRevocationApply(Boolean aBoolean) {
        onRefresh();
    }

    /**
     * Stamps each row with typeId equal to pageNum. With rows on the first tab, the bottom bar
     * shows and a checked select-all box is cleared before setData, so its listener unselects the
     * previous rows. Other tabs and empty or null results hide the bar, and null is still handed
     * to the adapter.
     */
    @Override
    public void updateWaybillTask(List<WaybillTaskEntity> waybills) {
        if (waybills != null && waybills.size() > 0) {
            for (WaybillTaskEntity waybill : waybills) {
                waybill.setTypeId(pageNum);
            }
            if (pageNum == 1) {
                bottomBar.setVisibility(View.VISIBLE);
                if (selectAllCheck.isChecked()) {
                    selectAllCheck.setChecked(false);
                }
            } else {
                bottomBar.setVisibility(View.GONE);
            }
        } else {
            bottomBar.setVisibility(View.GONE);
        }
        waybillAdapter.setData(waybills);
        waybillAdapter.notifyDataSetChanged();
    }

    /**
     * 关闭下拉刷新
     */
    @Override
    public void closeRefresh() {
        if (refreshLayout != null) {
            //刷新完成流程
            refreshLayout.setRefreshing(false);
        }
        if (listView != null) {
            listView.setLoading(false);
        }
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue rvFooterViewStatue) {
        //footer更新状态
        footerStatue.setRvFooterViewStatue(rvFooterViewStatue);
        listView.notifyFooterChanged();
    }


    @Override
    public void onClick(View v) {
        // Taps that ActionThrottle.isFastClick reports as too quick are dropped before any branch
        // runs.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_revoke:
                // Both action buttons need at least one selected row, and otherwise show a toast
                // asking the driver to select one first.
                List<Long> ids = getSelectedIds();
                if (ids != null && ids.size() > 0) {
                    showRevocationDialog(ids);
                } else {
                    ToastUtil.showShortToast(getResources().getString(R.string.select_waybill_first));
                }
                break;
            case R.id.tv_cancel:
                List<Long> ids2 = getSelectedIds();
                if (ids2 != null && ids2.size() > 0) {
                    showOrderCancelDialog(ids2);
                } else {
                    ToastUtil.showShortToast(getResources().getString(R.string.select_waybill_first));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views first, then the mode and the first load, then the listeners.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_waybill_task);
        initView();
        initData();
        initListener();
    }
}
