/*
 * Lists orders that can be settled early, with pull-to-refresh and paging, lets the driver select
 * up to 50 of them, and submits the selection. The presenter delivers pages through
 * setAdvanceRecordsDataAdapter, and per-row toggles and the select-all button keep selectedIds,
 * selectedCount and totalAmount in step with each bean's checked flag. Amounts are summed through
 * BigDecimal built from their decimal strings, not as raw doubles. Submitting first asks the
 * presenter for credit info; if identity verification has not passed a notice popup appears,
 * otherwise the presenter requests contract signing for selectedIds and the returned URL opens a
 * signing page. A sticky AdvanceSettlementEvent received on the main thread closes the screen.
 */
package cn.privabex.trwuliu.driver.business.settlement;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import driver.credit.CreditPresenter;
import driver.credit.CreditView;

import cc.solrevel.zdialoglib.ProgressDialog;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;
import cc.solrevel.zrecyclerviewlib.OnRvItemOrFooterClickListener;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.WayBillDetailActivity;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.CreditInfoBean;
import cn.privabex.trwuliu.driver.bean.OrderCreditBean;
import cn.privabex.trwuliu.driver.business.sign.autograph.AutographWebActivity;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialogPopup;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.view.ToolBarView;

import app.camera.ActionThrottle;
import app.adapter.OrderCreditAdapter;
import app.empty.data.EmptyData;
import app.empty.lite.EmptyView;
import app.flag.AdvanceSettlementEvent;
import footer.FooterStateController;
import footer.FooterView;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class AdvanceSettlementActivity extends DriverBasePActivity<CreditView, CreditPresenter<CreditView>>
        implements CreditView, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener, OnRvItemOrFooterClickListener, View.OnClickListener {
    //标题部分
    private ToolBarView toolBar;
    private TextView backTv, titleTv, rightOneTv, rightTwoTv;
    //列表
    private LinearLayout emptyLayout;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;
    private OrderCreditAdapter adapter;
    private FooterStateController footerAdapter;
    private TextView totalAmountTv, confirmTv;
    private ConfirmDialogPopup statusPop;

    //已选择申请提前结算的订单的id集合
    private ArrayList<Long> selectedIds = new ArrayList<>();
    //已选择的订单数
    private int selectedCount = 0;
    //已选择运费金额
    private double totalAmount;
    private TextView selectAllTv, countTv;
    //是否全选
    private boolean allSelected = false;
    //订单列表数据
    private ArrayList<OrderCreditBean> creditList = new ArrayList<>();
    private ProgressDialog proDialog;
    /**
     * Number of showProDialog2 calls not yet matched by closeProDialog2; the dialog is dismissed
     * only when this drops to zero or below, and cancelling the dialog resets it to 0.
     */
    private int dialogCount2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_advancesettlement);
        // Registered here and unregistered in onDestroy; because the subscriber is sticky, an
        // AdvanceSettlementEvent posted before this screen opened is delivered right after
        // registration.
        EventBusUtil.getInstance().register(this);
        initView();
        initListener();
    }

    @Override
    protected CreditPresenter<CreditView> createPresenter() {
        return new CreditPresenter<>();
    }

    @Override
    public void onDestroy() {
        // The pending sticky event of this type is removed before unregistering, so a later
        // instance of this screen does not receive it on registration and finish at once.
        EventBusUtil.getInstance().removeStickyEvent(AdvanceSettlementEvent.class).unregister(this);
        super.onDestroy();
    }

    private void initView() {
        toolBar = findViewById(R.id.tool_bar);
        refreshLayout = findViewById(R.id.refresh_layout);
        // The list lives inside the refresh layout, which drives pull-to-refresh and load-more
        // through this activity's listener methods.
        recyclerView = refreshLayout.zRecyclerView;
        emptyLayout = findViewById(R.id.ll_empty);
        totalAmountTv = findViewById(R.id.tv_amount);
        countTv = findViewById(R.id.under_tv);
        selectAllTv = findViewById(R.id.sumbit_btn);
        confirmTv = findViewById(R.id.sbm_btn);
        confirmTv.setOnClickListener(this);

        backTv = toolBar.getBackTv();
        titleTv = toolBar.getTitleTv();
        rightOneTv = toolBar.getRightOneTv();
        rightTwoTv = toolBar.getRightTwoTv();
        adapter = new OrderCreditAdapter();
        // The footer starts hidden; refreshFooterView later changes its status and redraws it.
        footerAdapter = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        // 设置适配器
        recyclerView.addRvFooterView(new FooterView(this, footerAdapter));

        EmptyData emptyData = new EmptyData(R.drawable.img_empty_credit, this.getString(R.string.no_creditdata));
        EmptyView emptyView = new EmptyView(this, emptyData);
        recyclerView.addRvEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        recyclerView.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View v, int position, int viewType) {
                // The order id is passed as a decimal string, e.g. 1234 becomes "1234", under the
                // "id" extra.
                startActivity(new Intent(AdvanceSettlementActivity.this, WayBillDetailActivity.class)
                        .putExtra("backname", "返回")
                        .putExtra("id", String.format("%d", adapter.getData().get(position).getOrderId())));//<-- 该界面需要ID
            }
        });
        adapter.setListener(new OrderCreditAdapter.OrderCreditClickListener() {
            @Override
            public void onItemAction(int position) {
                // Checking a row is refused once 50 are selected; reaching exactly 50 through
                // single checks (the count was 49) also switches the select-all state on.
                if (!adapter.getData().get(position).isChecked()) {
                    if (selectedCount >= 50) {
                        selectAllTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tj_gouxuan_selected), null, null, null);
                        ToastUtil.showShortToast("很抱歉，一次仅能支持50条运单同时提前结算");
                    } else {
                        if (selectedCount == 49) { // 选中第50单时，整个状态切换为全选
                            allSelected = true;
                            selectAllTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tj_gouxuan_selected), null, null, null);
                        }
                        adapter.getData().get(position).setChecked(true);
                        selectedCount += 1;
                        // Building BigDecimal from Double.toString adds the printed decimal
                        // values, so 0.1 plus 0.2 gives 0.3 rather than 0.30000000000000004.
                        BigDecimal a1 = new BigDecimal(Double.toString(totalAmount));
                        BigDecimal b1 = new BigDecimal(Double.toString(adapter.getData().get(position).getAmount()));
                        totalAmount = a1.add(b1).doubleValue();
                        selectedIds.add(adapter.getData().get(position).getId());
                    }
                } else {
                    // Unchecking any single row always clears the select-all state and its icon.
                    allSelected = false;
                    selectAllTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tj_gouxaun_normal), null, null, null);
                    adapter.getData().get(position).setChecked(false);
                    selectedCount -= 1;
                    BigDecimal a1 = new BigDecimal(Double.toString(totalAmount));
                    BigDecimal b1 = new BigDecimal(Double.toString(adapter.getData().get(position).getAmount()));
                    totalAmount = a1.subtract(b1).doubleValue();
                    selectedIds.remove(adapter.getData().get(position).getId());
                }
                // Both labels are rewritten after every toggle; the total prints in double's
                // string form, e.g. 12.5 shows as "¥12.5".
                countTv.setText("共" + selectedCount + "笔运单，合计:");
                totalAmountTv.setText("¥" + totalAmount);
                adapter.notifyDataSetChanged();
            }
        });
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        refreshLayout.autoRefresh();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void executeWithdrawSucceedEvent(AdvanceSettlementEvent event) {
        // The event is consumed here so it is not delivered again to another subscriber.
        EventBusUtil.getInstance().removeStickyEvent(event);
        finish();
    }

    /**
     * Clears the select-all state and unchecks every bean in creditList whose id is in
     * selectedIds; the ids, count and total are kept here and only cleared by
     * setAdvanceRecordsDataAdapter when isRefresh is true.
     */
    private void resetSelection() {
        selectAllTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tj_gouxaun_normal), null, null, null);
        allSelected = false;
        if (selectedIds != null && selectedIds.size() > 0) {
            if (creditList != null) {
                for (int i = 0; i < selectedIds.size(); i++) {
                    for (int j = 0; j < creditList.size(); j++) {
                        if (selectedIds.get(i) == creditList.get(j).getId()) {
                            creditList.get(j).setChecked(false);
                        }
                    }
                }
            }
        }
    }

    private void initListener() {
        selectAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (creditList != null && selectedIds != null) {
                    int listSize = creditList.size();
                    int selectMax = 50;
                    // Cleared in both branches: selecting rebuilds it from the first rows,
                    // deselecting leaves it empty.
                    selectedIds.clear();
                    if (!allSelected) {
                        totalAmount = 0;
                        allSelected = true;
                        for (int i = 0; i < listSize; i++) {
                            creditList.get(i).setChecked(false);//<-- 先把每个都置为没选中
                        }
                        // Only the first 50 rows in list order are chosen: with 73 rows loaded,
                        // rows 0 to 49 are checked and the toast is shown; with 12 rows, all 12
                        // are checked.
                        if (selectMax < listSize) {
                            ToastUtil.showShortToast("一次最多选取50单，已帮您自动选中前50条单据");
                            selectedCount = selectMax;
                        } else {
                            selectedCount = listSize;
                        }
                        for (int i = 0; i < selectedCount; i++) {
                            creditList.get(i).setChecked(true);//<-- 选中前selectedCount条
                            selectedIds.add(creditList.get(i).getId());
                            BigDecimal a1 = new BigDecimal(Double.toString(totalAmount));
                            BigDecimal b1 = new BigDecimal(Double.toString(creditList.get(i).getAmount()));
                            totalAmount = a1.add(b1).doubleValue();
                        }
                        selectAllTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tj_gouxuan_selected), null, null, null);
                    } else {
                        // Deselecting all clears every row's flag and resets the count and total,
                        // whatever was picked before.
                        allSelected = false;
                        for (int i = 0; i < listSize; i++) {
                            creditList.get(i).setChecked(false);//<-- 把每个都置为没选中
                        }
                        totalAmount = 0;
                        selectedCount = 0;
                        selectAllTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tj_gouxaun_normal), null, null, null);
                    }
                    countTv.setText("共" + selectedCount + "笔运单，合计:");
                    totalAmountTv.setText("¥" + totalAmount);
                    // The same list is set again so the adapter redraws every row with its new
                    // checked flag.
                    adapter.setData(creditList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    //|刷新部分|------------------------------------------------------------------------------------
    /**
     * 设置数据适配器
     */
    @Override
    public void setAdvanceRecordsDataAdapter(ArrayList<OrderCreditBean> dataList, boolean isRefresh) {
        // A refresh resets the selection and labels; a later page from load-more keeps the current
        // selection.
        if (isRefresh) {
            selectedIds.clear();
            selectedCount = 0;
            totalAmount = 0;
            countTv.setText("共" + selectedCount + "笔运单，合计:");
            totalAmountTv.setText("¥" + totalAmount);
        }
        // Ids still in selectedIds are marked checked again on the new list, so the rows drawn
        // agree with the count and total.
        creditList = dataList;
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < creditList.size(); j++) {
                if (selectedIds.get(i) == creditList.get(j).getId()) {
                    creditList.get(j).setChecked(true);
                }
            }
        }
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }

    // 显示加载框
    @Override
    public void showProDialog2(String msg) {
        // Created lazily once and reused; the cancel listener is attached only at creation.
        if (proDialog == null) {
            proDialog = new ProgressDialog(this);
            proDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialogCount2 = 0;
                }
            });
        }
        // Shown only if not already visible, while the message is updated and the counter raised
        // on every call.
        if (!proDialog.isShowing()) {
            proDialog.show();
        }
        proDialog.setMessage(msg);
        proDialog.setCancelable(true);
        dialogCount2++;
    }

    // 设置隐藏状态
    @Override
    public void closeProDialog2() {
        dialogCount2--;
        if (proDialog != null && dialogCount2 <= 0) {
            proDialog.dismiss();
        }
    }

    // 设置停止动画，恢复布局状态
    @Override
    public void updateUi() {
        // Stops both the load-more and refresh indicators and sets the footer to its loaded state.
        recyclerView.setLoading(false);
        refreshLayout.setRefreshing(false);
        refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue statue) {
        footerAdapter.setRvFooterViewStatue(statue);
        recyclerView.notifyFooterChanged();
    }

    @Override
    public void onLoad() {// 上拉加载更多
        // The presenter fetches the next page and hands it back through
        // setAdvanceRecordsDataAdapter.
        presenter.loadNextPage(this);
    }

    @Override
    public void onRvFooterViewClick(View footerView) {// 点击FooterView触发事件

    }

    @Override
    public void onRefresh() { // 下拉刷新
        // Checked flags on the current list are cleared before the new request so stale selections
        // are not drawn.
        resetSelection();
        // The pull spinner is stopped at once; progress during the request is left to the
        // presenter's dialog and updateUi calls.
        refreshLayout.setRefreshing(false);
        presenter.refreshCreditOrders(this);
    }


    @Override
    public void contractSignLoanSuccess(String url) {
        Intent intent = new Intent(this, AutographWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "签署合同");
        intent.putExtra("backName", "返回");
        intent.putExtra("type", "order");
        // The signing page is opened for a result under request code 102.
        startActivityForResult(intent, 102);
    }


    @Override
    public void onClick(View v) {
        // Clicks that ActionThrottle judges too close together are dropped, so one tap cannot
        // start two submissions.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.sbm_btn://提交结算
                // At least one selected order is required; the presenter answers loadCreditInfo
                // through getCreditInfo.
                if (selectedIds != null && selectedIds.size() > 0) {
                    presenter.loadCreditInfo();
                } else {
                    ToastUtil.showShortToast("请选择需要结算的运单");
                }
                break;
        }
    }

    public void showStatusPop() {
        // The popup is built once and reused, while its texts and listener are set again on every
        // show.
        if (statusPop == null) {
            statusPop = new ConfirmDialogPopup(this);
        }
        statusPop.setTitle(getResources().getString(R.string.dialog_title_withdraw))
                .setConfirmText(getResources().getString(R.string.dialog_confirm))
                .setContent(getResources().getString(R.string.dialog_withdraw_awaitstatus))
                .setListener(new ConfirmDialogPopup.DialogActionListener() {
                    @Override
                    public void onConfirm() {
                        statusPop.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        statusPop.dismiss();
                    }
                });
        // The cancel button is hidden, so the notice offers only the confirm action, which just
        // dismisses it.
        statusPop.setCancelVisibility(View.GONE);
        statusPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void getCreditInfo(CreditInfoBean bean) {
        // 身份验证未通过
        if (!bean.isIdentifyPushSuccess()) {
            showStatusPop();
        } else {
            // The presenter signs for the selected ids and answers with a URL through
            // contractSignLoanSuccess.
            presenter.signContractRequest(this, selectedIds);
        }
    }
}
