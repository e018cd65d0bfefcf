/*
 * Shows the driver's waybills under a row of four top tabs, with a second row of sub-tabs on three
 * of them and an on/off filter on one. Tab, sub-tab and filter clicks set queryStatus and
 * filterValue, and every load goes through onRefresh or onLoad, which pass those two values to the
 * presenter. The presenter answers through the WayBillView methods: the list is replaced, the
 * footer is updated and the spinners are stopped. onResume also asks for the unsubmitted count and
 * credit data, which show or hide the banner and the loan entry. The root view is inflated once
 * and reused, so setup and the first load run only on the first onCreateView.
 */
package app.driver.waybill;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.WayBillDetailActivity;
import cn.privabex.trwuliu.driver.bean.CreditInfoBean;
import cn.privabex.trwuliu.driver.bean.OrderCreditData;
import cn.privabex.trwuliu.driver.bean.SecondTab;
import cn.privabex.trwuliu.driver.bean.TabEntity;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;
import cn.privabex.trwuliu.driver.business.loans.LogisticsLoanActivity;
import cn.privabex.trwuliu.driver.business.mine.wait.WaitingTaskActivity;
import cn.privabex.trwuliu.driver.business.search.SearchActivity;
import cn.privabex.trwuliu.driver.business.waybill.unload.UnSubmitListActivity;
import cn.privabex.trwuliu.driver.event.BackName;
import cn.privabex.trwuliu.driver.utils.EventBusUtils;
import cn.privabex.trwuliu.driver.utils.UmengUtil;

import java.util.ArrayList;
import java.util.List;

import app.adapter.SecondTabAdapter;
import app.adapter.WayBillTabAdapter;
import app.adapter.WayBillAdapter2;
import app.camera.ActionThrottle;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import footer.FooterStateController;
import footer.FooterView;
import mvp.base.BaseProgressFragment;

public class WayBillFragment extends BaseProgressFragment<WayBillView, WayBillPresenter<WayBillView>> implements WayBillView, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener, View.OnClickListener {
    /**
     * Top tab titles and type codes, paired by index: "进行中" is "401", "未结清" is "311", "已结清" is
     * "314" and "全部" is "400".
     */
    private static final String[] settleStatusNames = {"进行中", "未结清", "已结清", "全部"};
    private static final String[] codeNames = {"401", "311", "314", "400"};
    /**
     * Sub-tabs for the "400" tab, paired by index with statusCodes; "全部" maps to "400", the same
     * code as the top tab, so it queries the same thing as the top tab alone.
     */
    private static final String[] settleNames = {"全部", "待接单", "待提货", "待卸货", "待签收", "已签收"};
    private static final String[] statusCodes = {"400", "301", "302", "303", "304", "305"};

    /**
     * Titles for the second row of both the "311" and "314" tabs; each title is paired by index
     * with settleSubCodes or settledSubCodes.
     */
    private static final String[] settleCodes = {"全部", "货主结算", "联盟结算"};

    /**
     * The first entry equals the "311" top tab code, so that tab's "全部" sub-tab sends the same
     * status as the top tab.
     */
    private static final String[] settleSubCodes = {"311", "312", "313", "000"};

    /**
     * The first entry equals the "314" top tab code, so that tab's "全部" sub-tab sends the same
     * status as the top tab.
     */
    private static final String[] settledSubCodes = {"314", "315", "316"};

    private View rootView;
    private ZRecyclerView tabRecycler;
    private LinearLayout secondTabContainer;
    private ImageView searchIcon;
    private ZRecyclerView secondTabRecycler;
    private TextView filterText;
    private LinearLayout unsubmitLayout;
    private TextView unsubmitCountText;
    private ImageView waitingTaskIcon;
    private ConstraintLayout loanEntry;
    /**
     * Last non-null credit info from the presenter; until it arrives, a tap on the loan entry
     * opens nothing.
     */
    private CreditInfoBean creditInfo;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;  //刷新和加载更多布局
    private ZRecyclerView listRecycler;
    private WayBillTabAdapter tabAdapter;
    private SecondTabAdapter secondTabAdapter;
    private WayBillAdapter2 waybillAdapter;
    private FooterStateController footerStatus;
    /**
     * Replaced whole by updateWayBillDataResult; item clicks index into it, so it must be the same
     * list the adapter shows.
     */
    private List<WayBillEntity> waybills = new ArrayList<>();
    /**
     * Entry i has pos i, which the tab click listener uses to pick the checked tab.
     */
    private List<TabEntity> tabEntities = new ArrayList<>();
    /**
     * Sub-tabs for "400"; settledTabs serves "314" and unsettledTabs serves "311", and only one
     * list is in the adapter at a time.
     */
    private final List<SecondTab> statusTabs = new ArrayList<>();
    private final List<SecondTab> settledTabs = new ArrayList<>();
    private final List<SecondTab> unsettledTabs = new ArrayList<>();
    /**
     * Code of the checked top tab; it decides which sub-tab list is shown and updated and what
     * detail pages get as startType.
     */
    private String selectedTabType = "";

    /**
     * Status sent with every load: either the top tab code or the id of the selected sub-tab.
     */
    private String queryStatus = "";
    private String defaultFilter = "";
    /**
     * Sent as the filter while the toggle is on; defaultFilter (empty) is sent otherwise.
     */
    private String filterOpenValue = "1,3";
    private String filterValue = "";
    /**
     * The toggle state survives tab switches, but the filter is applied only while the "311" tab
     * is selected.
     */
    private boolean filterExpanded = false;

    @Override
    protected WayBillPresenter<WayBillView> createPresenter() {
        return new WayBillPresenter<>();
    }

    @Override
    public void showUnsubmitCount(Integer data) {
        // Null or zero hides the banner; for example, 3 shows "您共有3条单据尚未提交磅单，点击查看".
        if (data != null && data > 0) {
            unsubmitLayout.setVisibility(View.VISIBLE);
            unsubmitCountText.setText("您共有" + data + "条单据尚未提交磅单，点击查看");
        } else {
            unsubmitLayout.setVisibility(View.GONE);
        }
    }

    //关闭刷新和加载
    @Override
    public void closeRefresh() {
        // Null checks guard against calls that arrive before bindViews has set these fields.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (listRecycler != null) {
            listRecycler.setLoading(false);
        }
    }

    @Override
    public void showCreditEntry(OrderCreditData data) {
        // Only the list's emptiness is checked, so data itself must not be null; one or more
        // entries show the loan entry.
        if (data.getList() != null && data.getList().size() > 0) {
            loanEntry.setVisibility(View.VISIBLE);
        } else {
            loanEntry.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateCreditInfo(CreditInfoBean data) {
        // A null result keeps the previously stored credit info.
        if (data != null) {
            this.creditInfo = data;
        }
    }

    @Override
    public void onClick(View v) {
        // When ActionThrottle.isFastClick() reports true, the whole click is ignored, including
        // filter toggles.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.fl_icbc_loan:
                trackEventWithParams(null, UmengUtil.CLICK_ORDER_ICBC_LOAN);
                // The click is always tracked, but the loan page opens only once credit info has
                // been received; its fields are copied into extras.
                if (creditInfo != null) {
                    startActivity(new Intent(context, LogisticsLoanActivity.class).putExtra("backname", "运单")
                            .putExtra("accountStatus", creditInfo.getAccountStatus())
                            .putExtra("isCreditUnpass", creditInfo.getCreditUnpass())
                            .putExtra("errMessage", creditInfo.getErrMessage())
                            .putExtra("whiteListStatus", creditInfo.getWhiteListStatus())
                            .putExtra("identifyPushSuccess", creditInfo.isIdentifyPushSuccess())
                            .putExtra("amount", creditInfo.getAmount())
                            .putExtra("bankNo", creditInfo.getBindCardNo())
                            .putExtra("bankName", creditInfo.getBindCardBankName()));
                }
                break;
            case R.id.iv_search:
                // A sticky post is kept for subscribers that register after this call, such as one
                // on the page started next.
                EventBusUtils.postSticky(new BackName("运单"));
                startActivity(new Intent(context, SearchActivity.class).putExtra("from", "wb"));
                break;
            case R.id.waiting_task_icon:
                startActivity(new Intent(context, WaitingTaskActivity.class));
                break;
            case R.id.layout_unsubmit:
                startActivity(new Intent(getContext(), UnSubmitListActivity.class));
                break;
            case R.id.filter_text:
                // Turning the filter off restores defaultFilter with a grey label; turning it on
                // sends "1,3" with an orange label; either way the list reloads from the first
                // page.
                if (filterExpanded) {
                    filterValue = defaultFilter;
                    filterExpanded = false;
                    filterText.setTextColor(getResources().getColor(R.color.color_999999));
                    filterText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_select_default), null, null, null);
                } else {
                    filterValue = filterOpenValue;
                    filterExpanded = true;
                    filterText.setTextColor(getResources().getColor(R.color.color_FF5800));
                    filterText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_select_ok), null, null, null);
                }
                onRefresh();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a later call the cached view is detached from its old parent first, because Android
        // refuses to add a view that already has a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.waylbill_fragment, container, false);
            bindViews(rootView);
            initViews();
            initListener();
            // A tab added for the first time is shown without onHiddenChanged, so its first list
            // is loaded here.
            onRefresh();
        }
        return rootView;
    }


    /**
     * Builds the three sub-tab lists, with each "全部" entry selected at first; the selected flag
     * matches resetSecondTabs, which picks index 0.
     */
    private void initSecondTabs() {
        for (int i = 0; i < settleNames.length; i++) {
            SecondTab second;
            String name = settleNames[i];
            if ("全部".equals(name)) {
                second = new SecondTab(name, statusCodes[i], true);
            } else {
                second = new SecondTab(name, statusCodes[i], false);
            }
            statusTabs.add(second);
        }
        // Settled sub-tabs pair settleCodes with settledSubCodes; for example, "货主结算" gets "315".
        for (int i = 0; i < settleCodes.length; i++) {
            SecondTab second;
            String name = settleCodes[i];
            if ("全部".equals(name)) {
                second = new SecondTab(name, settledSubCodes[i], true);
            } else {
                second = new SecondTab(name, settledSubCodes[i], false);
            }
            settledTabs.add(second);
        }
        // Unsettled sub-tabs pair settleCodes with settleSubCodes; for example, "联盟结算" gets "313".
        for (int i = 0; i < settleCodes.length; i++) {
            SecondTab second;
            String name = settleCodes[i];
            if ("全部".equals(name)) {
                second = new SecondTab(name, settleSubCodes[i], true);
            } else {
                second = new SecondTab(name, settleSubCodes[i], false);
            }
            unsettledTabs.add(second);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads with the current status and filter each time the fragment is shown again through
        // show/hide.
        if (!hidden) {
            onRefresh();
        }
    }

    /**
     * Builds the four top tabs with the first one checked, so the fragment starts on type "401"
     * and queries "401".
     */
    private void initTabs() {
        for (int i = 0; i < settleStatusNames.length; i++) {
            TabEntity entity = new TabEntity();
            entity.setType(codeNames[i]);
            if (i == 0) {
                entity.setChecked(true);
            } else {
                entity.setChecked(false);
            }
            entity.setPos(i);
            entity.setTitle(settleStatusNames[i]);
            tabEntities.add(entity);
        }
        tabAdapter.setData(tabEntities);
        tabAdapter.notifyDataSetChanged();
        selectedTabType = tabEntities.get(0).getType();
        queryStatus = selectedTabType;
        // With "401" selected this hides the second row, so the sub-tab lists, which are still
        // empty here, are never shown.
        updateSecondTabList();
    }

    private void bindViews(View itemView) {
        tabRecycler = itemView.findViewById(R.id.recycler_tabs);
        secondTabContainer = itemView.findViewById(R.id.view_tab);
        searchIcon = itemView.findViewById(R.id.iv_search);
        secondTabRecycler = itemView.findViewById(R.id.second_tab);
        filterText = itemView.findViewById(R.id.filter_text);
        unsubmitLayout = itemView.findViewById(R.id.layout_unsubmit);
        unsubmitCountText = itemView.findViewById(R.id.unsubmit_count);
        waitingTaskIcon = itemView.findViewById(R.id.waiting_task_icon);
        refreshLayout = (ZRvRefreshAndLoadMoreLayout) itemView.findViewById(R.id.refresh_layout);
        // The list is the refresh layout's own recycler, so pull-to-refresh and load-more act on
        // the list shown here.
        listRecycler = refreshLayout.zRecyclerView;
        loanEntry = itemView.findViewById(R.id.fl_icbc_loan);


        //Tabs布局管理器
        tabRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new WayBillTabAdapter();
        tabRecycler.setAdapter(tabAdapter);

        secondTabRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        secondTabAdapter = new SecondTabAdapter();
        secondTabRecycler.setAdapter(secondTabAdapter);
        EmptyDataLite emptyDataLite = new EmptyDataLite(R.mipmap.empty_data, getResources().getString(R.string.temporarily_no_data), null, EmptyEnum.STATUE_DEFAULT);
        EmptyView emptyView = new EmptyView(context, emptyDataLite);
        // footerStatus is the state object the footer view reads; refreshFooterView changes it
        // later, and it starts hidden.
        footerStatus = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerView = new FooterView(context, footerStatus);
        waybillAdapter = new WayBillAdapter2();
        // The empty view appears when the adapter has no waybills; the footer shows load-more
        // state.
        waybillAdapter.addRvEmptyView(emptyView).addRvFooterView(footerView);
        listRecycler.setAdapter(waybillAdapter);
    }

    private void initViews() {
        // initTabs must run before the adapters get sub-tab data; its updateSecondTabList call
        // hides the second row for "401".
        initTabs();
        initSecondTabs();
    }

    private void updateSecondTabList() {
        // "400" shows the status sub-tabs without the filter; "311" shows the unsettled sub-tabs
        // with the filter; "314" shows the settled sub-tabs; any other type, here "401", hides the
        // whole row.
        if ("400".equals(selectedTabType)) {
            secondTabContainer.setVisibility(View.VISIBLE);
            filterText.setVisibility(View.GONE);
            secondTabRecycler.setVisibility(View.VISIBLE);
            secondTabAdapter.setData(statusTabs);
            secondTabAdapter.notifyDataSetChanged();
        } else if ("311".equals(selectedTabType)) {
            filterText.setVisibility(View.VISIBLE);
            secondTabContainer.setVisibility(View.VISIBLE);
            secondTabAdapter.setData(unsettledTabs);
            secondTabAdapter.notifyDataSetChanged();
        } else if ("314".equals(selectedTabType)) {
            filterText.setVisibility(View.GONE);
            secondTabContainer.setVisibility(View.VISIBLE);
            secondTabAdapter.setData(settledTabs);
            secondTabAdapter.notifyDataSetChanged();
        } else {
            secondTabContainer.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        loanEntry.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        waitingTaskIcon.setOnClickListener(this);
        filterText.setOnClickListener(this);
        unsubmitLayout.setOnClickListener(this);
        tabAdapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View v, int position, int id) {
                // Only the tab whose pos equals the clicked position stays checked.
                for (TabEntity entity : tabEntities) {
                    if (entity.getPos() == position) {
                        entity.setChecked(true);
                    } else {
                        entity.setChecked(false);
                    }
                }
                tabAdapter.notifyDataSetChanged();
                selectedTabType = tabEntities.get(position).getType();
                queryStatus = selectedTabType;
                // The filter carries over only onto the "311" tab and only while toggled on; every
                // other tab loads with defaultFilter.
                filterValue = ("311".equals(selectedTabType) && filterExpanded) ? filterOpenValue : defaultFilter;
                // All sub-tab lists go back to "全部", which matches queryStatus being set to the
                // top code, since each list's first id equals its top tab code.
                resetSecondTabs(statusTabs);
                resetSecondTabs(unsettledTabs);
                resetSecondTabs(settledTabs);
                updateSecondTabList();
                onRefresh();
            }
        });
        secondTabAdapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View v, int position, int id) {
                // position indexes the list that belongs to the current top tab; for example,
                // tapping "待提货" under "400" sets queryStatus to "302".
                if ("400".equals(selectedTabType)) {
                    for (int i = 0; i < statusTabs.size(); i++) {
                        statusTabs.get(i).setSelect(false);
                    }
                    statusTabs.get(position).setSelect(true);
                    queryStatus = statusTabs.get(position).getTabId();
                } else if ("311".equals(selectedTabType)) {
                    for (int i = 0; i < unsettledTabs.size(); i++) {
                        unsettledTabs.get(i).setSelect(false);
                    }
                    unsettledTabs.get(position).setSelect(true);
                    queryStatus = unsettledTabs.get(position).getTabId();
                } else if ("314".equals(selectedTabType)) {
                    for (int i = 0; i < settledTabs.size(); i++) {
                        settledTabs.get(i).setSelect(false);
                    }
                    settledTabs.get(position).setSelect(true);
                    queryStatus = settledTabs.get(position).getTabId();
                }
                secondTabAdapter.notifyDataSetChanged();
                onRefresh();
            }
        });
        waybillAdapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View v, int position, int id) {
                Intent intent = new Intent(context, WayBillDetailActivity.class);
                // For types "308" and "309" the row's display status text is passed as well; both
                // branches use request code 180.
                if (selectedTabType.equals("308") || selectedTabType.equals("309")) {
                    startActivityForResult(intent.putExtra("backname", "运单")
                            .putExtra("id", waybills.get(position).getId())
                            .putExtra("startType", selectedTabType)
                            .putExtra("status", waybills.get(position).getDisplayStatusText()), 180);
                } else {
                    startActivityForResult(intent.putExtra("backname", "运单")
                            .putExtra("id", waybills.get(position).getId())
                            .putExtra("startType", selectedTabType), 180);
                }
            }
        });
    }

    /**
     * Selects index 0, the "全部" entry, in the given list and clears the rest.
     */
    private void resetSecondTabs(List<SecondTab> tabs) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelect(i == 0);
        }
    }

    @Override
    public void onLoad() {   //加载更多
        // Both loads read queryStatus and filterValue, so any click must update those fields
        // before calling onRefresh or onLoad.
        presenter.loadMoreWaybills(queryStatus, filterValue);
    }

    @Override
    public void onRefresh() {   //下拉刷新
        presenter.loadWaybills(queryStatus, filterValue);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner, credit info and loan entry are fetched again on every resume, so they reflect
        // changes made on other pages.
        presenter.loadUnsubmitCount();
        presenter.loadCreditInfo();
        presenter.loadOrderCredit(context);
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue statue) {
        // Because the footer view holds this same state object, changing it and notifying the
        // recycler redraws the footer.
        footerStatus.setRvFooterViewStatue(statue);
        listRecycler.notifyFooterChanged();
    }

    @Override
    public void updateWayBillDataResult(List<WayBillEntity> data) {
        // Spinners stop first; the new list then replaces the old one and is given to the adapter,
        // so click positions match what is shown.
        closeRefresh();
        waybills = data;
        waybillAdapter.setOrderId(System.currentTimeMillis());
        waybillAdapter.setData(waybills);
        waybillAdapter.notifyDataSetChanged();
    }
}
