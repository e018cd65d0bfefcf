/*
 * Shows the driver's waybills that still need unloading documents, in a pull-to-refresh list with
 * paging, and lets the driver filter it before opening a waybill or its upload screen. Filter
 * state lives in fields: long-haul versus short-haul, the short-haul sub-tab and the
 * sort/day/unloaded tab. Each filter change updates those fields and calls onRefresh, which passes
 * them all to the presenter's first-page load. The presenter answers through setWayBillDataAdapter
 * and updateUi. Results from the detail and upload screens trigger a reload only when they return
 * result code 100011.
 */
package cn.privabex.trwuliu.driver.business.waybill.unload;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.SecondTabAdapter;
import app.driver.callback.ItemRemoveListener;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import footer.FooterStateController;
import footer.FooterView;
import waybill.unsubmitted.UnSubmitWayBillAdapter;
import waybill.unsubmitted.UnSubmitWayBillPresenter;
import waybill.unsubmitted.UnSubmitWayBillView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.activity.WayBillDetailActivity;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.OrderExtendEntity;
import cn.privabex.trwuliu.driver.bean.OrderPoundExtend;
import cn.privabex.trwuliu.driver.bean.SecondTab;
import cn.privabex.trwuliu.driver.bean.UnSubmitWayBillBean;
import cn.privabex.trwuliu.driver.business.search.SearchActivity;
import cn.privabex.trwuliu.driver.business.waybill.unload.upload.UploadListListActivity;
import cn.privabex.trwuliu.driver.utils.ActivityUtil;
import cn.privabex.trwuliu.driver.utils.AmapLocationUtils;

import com.umeng.union.R;

import java.util.ArrayList;
import java.util.List;

public class UnSubmitListActivity extends DriverBasePActivity<UnSubmitWayBillView, UnSubmitWayBillPresenter<UnSubmitWayBillView>> implements
        UnSubmitWayBillView, View.OnClickListener, ZRvRefreshLayout.OnRefreshListener, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener, RadioGroup.OnCheckedChangeListener {

    private TextView tv_subTitle,
            tv_title;

    private RelativeLayout rl_back, rl_search;
    private ImageView iv_search;
    private RadioGroup ra_group;
    private RadioButton ra_normal, ra_short;
    private LinearLayout ll_parent;
    private TextView tv_left, tv_right;
    private View view_left, view_right;
    /**
     * Set only by the radio group. It is passed to the presenter and the adapter, and together
     * with selectType it decides click handling and the isShort extra.
     */
    private boolean isShort;//是否是短途
    /**
     * 1 is the left short-haul sub-tab and 2 is the right one. Every switch of the radio group
     * resets it to 1, so a new short-haul view always starts on the left sub-tab.
     */
    private int selectType = 1;//短途下的选择状态
    private UnSubmitWayBillAdapter unSubmitWayBillAdapter;

    private View view_line;

    private ZRecyclerView tabList;
    private ZRecyclerView rv_list;
    private ZRvRefreshAndLoadMoreLayout refresh_layout;
    //标签：从近到远、从远到近、今日、已卸货
    private static final String[] tabs = {"从近到远", "从远到近", "今日", "已卸货"};
    /**
     * Codes are paired with tabs by index. Only the first tabs.length entries (four) are read, so
     * the fifth code is never attached to a tab.
     */
    private static final String[] itemCodes = {"400", "301", "302", "303", "305"};
    private final List<SecondTab> tabEntities = new ArrayList<>();
    private SecondTabAdapter tabAdapter;
    /**
     * Null means no status filter; the "已卸货" tab sets it to 4. It is boxed so that null can reach
     * the presenter.
     */
    private Integer sortStatus;
    /**
     * False sorts from near to far and true from far to near. The "今日" and "已卸货" tabs leave it as
     * the last distance tab set it.
     */
    private boolean isSortWeight;
    private boolean isToday;

    private FooterStateController footerAdapter;//footer适配器
    private EmptyView emptyView;//空数据

    private String addressType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_unsubmit_waybill_view);
        initView();
        initListener();
        initData();
    }


    private void initView() {
        tv_subTitle = findViewById(R.id.tv_sub_title);
        tv_title = findViewById(R.id.tv_title);

        rl_search = findViewById(R.id.rl_close);
        iv_search = findViewById(R.id.iv_student_select);

        rl_back = findViewById(R.id.rl_back);
        ra_group = findViewById(R.id.radio_group);
        ra_group.setVisibility(View.VISIBLE);
        ra_group.setOnCheckedChangeListener(this);
        ra_normal = findViewById(R.id.ra_normal);
        ra_short = findViewById(R.id.ra_short);

        ll_parent = findViewById(R.id.ll_parent);

        tv_left = findViewById(R.id.tree);
        tv_right = findViewById(R.id.selectedTimeEnd);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);

        view_left = findViewById(R.id.bottom_left);
        view_right = findViewById(R.id.bottom_right);

        view_line = findViewById(com.hyphenate.helpdesk.R.id.view_line);

        // The footer starts hidden. It shows a loading state only while onLoad fetches a further
        // page, and updateUi sets it back to loaded.
        footerAdapter = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);//初始化Footer适配器
        refresh_layout = findViewById(R.id.refresh_layout);
        // The recycler view belongs to the refresh layout and is not looked up by id, so paging
        // and pull-to-refresh act on the same list.
        rv_list = refresh_layout.zRecyclerView;
        rv_list.addRvFooterView(new FooterView(this, footerAdapter));

        // The empty view is attached to the waybill adapter when that adapter is first created, so
        // it stays hidden until the first result arrives.
        emptyView = new EmptyView(this, new EmptyDataLite(R.drawable.defalut_img, getResources().getString(R.string.currently_no_data), null, EmptyEnum.STATUE_DEFAULT));

        tabList = this.findViewById(R.id.tab_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false);
        tabList.setLayoutManager(layoutManager);

        tabAdapter = new SecondTabAdapter();
        tabList.setAdapter(tabAdapter);

        buildTabs();

        // 列表中第一项处于选中状态
        setSecondTab();
    }

    private void setSecondTab() {
        // Assumes buildTabs has already filled tabEntities. An empty tabs array would make get(0)
        // throw.
        tabEntities.get(0).setSelect(true);
        tabAdapter.setData(tabEntities);
        tabAdapter.notifyDataSetChanged();
    }

    private void buildTabs() {
        for (int i = 0; i < tabs.length; i++) {
            SecondTab entity;
            // A tab starts selected only when its label is "全部". None of the current labels match,
            // so every tab is built unselected and setSecondTab then selects the first.
            if ("全部".equals(tabs[i])) {
                entity = new SecondTab(tabs[i], itemCodes[i], true);
            } else {
                entity = new SecondTab(tabs[i], itemCodes[i], false);
            }
            tabEntities.add(entity);
        }
    }

    private void initData() {
        //开始加载列表数据
        refresh_layout.autoRefresh();
    }

    private void initListener() {
        rl_back.setOnClickListener(this);
        refresh_layout.setOnRefreshAndLoadMoreListener(this);
        rl_search.setOnClickListener(this);

        tabAdapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int position, int viewType) {
                // All tabs are cleared first, so after the switch exactly one tab, the clicked
                // position, is marked selected.
                for (int i = 0; i < tabEntities.size(); i++) {
                    tabEntities.get(i).setSelect(false);
                }
                switch (position) {
                    case 0://从近到远
                        isSortWeight = false;
                        isToday = false;
                        sortStatus = null;
                        break;
                    case 1://从远到近
                        isSortWeight = true;
                        isToday = false;
                        sortStatus = null;
                        break;
                    case 2://今日
                        isToday = true;
                        sortStatus = null;
                        break;
                    case 3://已卸货
                        sortStatus = 4;
                        isToday = false;
                        break;
                    default:
                        break;
                }
                tabEntities.get(position).setSelect(true);
                tabAdapter.setData(tabEntities);
                tabAdapter.notifyDataSetChanged();
                // Any tab click reloads from page one, even a click on the tab that is already
                // selected.
                onRefresh();
            }
        });
    }


    @Override
    protected UnSubmitWayBillPresenter<UnSubmitWayBillView> createPresenter() {
        return new UnSubmitWayBillPresenter<>();
    }


    @Override
    public void setWayBillDataAdapter(List<UnSubmitWayBillBean> selectDatas) {
        // The adapter, its empty view and its click listeners are created only on the first
        // result. Later results replace the data in place, so the listeners are never registered
        // twice.
        if (unSubmitWayBillAdapter == null) {
            unSubmitWayBillAdapter = new UnSubmitWayBillAdapter(selectDatas);
            // The current short-haul mode and sub-tab are pushed on every result, so the rows
            // always match the filter that produced this data.
            unSubmitWayBillAdapter.setSelectMode(isShort, selectType);
            unSubmitWayBillAdapter.addRvEmptyView(emptyView);
            setWayBillListeners();
            rv_list.setAdapter(unSubmitWayBillAdapter);
        } else {
            unSubmitWayBillAdapter.setSelectMode(isShort, selectType);
            unSubmitWayBillAdapter.setData(selectDatas);
            unSubmitWayBillAdapter.notifyDataSetChanged();
        }
    }

    private void setWayBillListeners() {
        unSubmitWayBillAdapter.setOnWayBillClickListener(new ItemRemoveListener() {
            @Override
            public void onItemClick(int position) {
                // On the right short-haul sub-tab, row clicks do nothing and the detail screen
                // cannot be opened from there.
                if (isShort && selectType == 2) {
                    return;
                }
                // The bean is read from the adapter at click time, so the position indexes the
                // most recently set list and not the list from when the listener was made.
                UnSubmitWayBillBean data = unSubmitWayBillAdapter.getData().get(position);
                Intent intent = new Intent(UnSubmitListActivity.this, WayBillDetailActivity.class);
                // Request code 180. The result comes back through onActivityResult, which looks
                // only at the result code.
                startActivityForResult(intent.putExtra("backname", "运单").putExtra("id", data.getId()).putExtra("startType", addressType), 180);
            }

            @Override
            public void onItemRemove(int position) {
                UnSubmitWayBillBean bean = unSubmitWayBillAdapter.getData().get(position);
                Intent intent = new Intent(UnSubmitListActivity.this, UploadListListActivity.class);
                intent.putExtra("planId", bean.getPlanId());
                intent.putExtra("takeDoc", bean.getTakeDoc());
                intent.putExtra("unloadDoc", bean.getUnloadDoc());
                intent.putExtra("shipperCid", bean.getShipperCid());
                intent.putExtra("orderStatus", bean.getStatus());
                OrderPoundExtend poundExtend = bean.getOrderPound();
                // Both pound extras are optional. hasPoundType is left out when the order has no
                // pound entry, and is -1 when the entry exists but its type is null.
                if (poundExtend != null) {
                    Integer type = poundExtend.getHasPoundType();
                    intent.putExtra("hasPoundType", type != null ? type : -1);
                }
                OrderExtendEntity extendEntity = bean.getExtend();
                if (extendEntity != null) {
                    intent.putExtra("hasPound", extendEntity.isHasPound());
                }
                //true为短途
                if (isShort) {
                    if (selectType == 1) {
                        intent.putExtra("isShort", false);
                    } else {
                        intent.putExtra("isShort", true);
                    }
                } else {
                    intent.putExtra("isShort", false);
                }
                intent.putExtra("orderId", bean.getId());
                intent.putExtra("takeCapacity", bean.getTakeCapacity());
                intent.putExtra("unloadCapacity", bean.getUnloadCapacity());
                intent.putExtra("wayBillStatus", bean.getStatus());
                startActivityForResult(intent, 10010);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is ignored, so a return from either the detail screen (180) or the
        // upload screen (10010) with result 100011 reloads the list.
        if (resultCode == 100011) {
            //重新刷新列表
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Turns off the spinner before the request is made. Completion is reported later through
        // updateUi and setWayBillDataAdapter.
        refresh_layout.setRefreshing(false);
        presenter.reloadFirstPage(sortStatus, isShort, isSortWeight, selectType, isToday);
    }


    @Override
    public void onLoad() {
        refresh_layout.setRefreshing(false);
        refreshFooterView(RvFooterViewStatue.STATUE_LOADING);
        // Uses the same five filter values as onRefresh, so the next page continues the query that
        // is currently shown.
        presenter.loadNextPage(sortStatus, isShort, isSortWeight, selectType, isToday);
    }


    public void refreshFooterView(RvFooterViewStatue statue) {
        footerAdapter.setRvFooterViewStatue(statue);
        // The footer controller only stores the state, and the list redraws the footer only after
        // this notification.
        rv_list.notifyFooterChanged();
    }

    @Override
    public void updateUi() {
        // Clears both the load-more and the refresh indicators, whichever one started the request.
        this.rv_list.setLoading(false);
        this.refresh_layout.setRefreshing(false);
        this.refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int i) {
        // Long-haul hides the sub-tab bar and its divider. Both branches swap bold and colour
        // between the two radio buttons so that the checked one stands out.
        if (i == ra_normal.getId()) {//长途
            isShort = false;
            selectType = 1;
            ll_parent.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            ra_normal.setTypeface(Typeface.DEFAULT_BOLD);
            ra_short.setTypeface(Typeface.DEFAULT);
            ra_short.setTextColor(getResources().getColor(R.color.text_color17));
            ra_normal.setTextColor(getResources().getColor(R.color.text_color8));
        } else if (i == ra_short.getId()) {//短途
            ll_parent.setVisibility(View.VISIBLE);
            isShort = true;
            tv_left.setTextColor(getResources().getColor(R.color.text_color8));
            tv_right.setTextColor(getResources().getColor(R.color.text_color17));
            view_left.setVisibility(View.VISIBLE);
            view_right.setVisibility(View.GONE);
            selectType = 1;
            view_line.setVisibility(View.VISIBLE);
            ra_short.setTypeface(Typeface.DEFAULT_BOLD);
            ra_normal.setTypeface(Typeface.DEFAULT);
            ra_normal.setTextColor(getResources().getColor(R.color.text_color17));
            ra_short.setTextColor(getResources().getColor(R.color.text_color8));
        }
        // Runs for both branches, so changing between long-haul and short-haul always reloads page
        // one with selectType reset to 1.
        onRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_close://去搜索运单
                // The search screen is started without a request code, so coming back from it
                // never triggers a reload.
                Intent intent = new Intent(this, SearchActivity.class).putExtra("from", "wb");

                startActivity(intent);
                break;
            // Right short-haul sub-tab. It highlights its text and underline, dims the left ones,
            // and reloads with selectType 2.
            case R.id.selectedTimeEnd:
                tv_left.setTextColor(getResources().getColor(R.color.text_color17));
                tv_right.setTextColor(getResources().getColor(R.color.text_color8));
                view_left.setVisibility(View.GONE);
                view_right.setVisibility(View.VISIBLE);
                selectType = 2;
                onRefresh();
                break;
            // Left short-haul sub-tab. It mirrors the branch above and sets selectType back to 1.
            case R.id.tree:
                tv_left.setTextColor(getResources().getColor(R.color.text_color8));
                tv_right.setTextColor(getResources().getColor(R.color.text_color17));
                view_left.setVisibility(View.VISIBLE);
                view_right.setVisibility(View.GONE);
                selectType = 1;
                onRefresh();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared location helper and removes this screen from the app's activity
        // registry when the screen is destroyed.
        AmapLocationUtils.getInstance().onDestory();
        ActivityUtil.getInstance().removeActivity(this);
    }
}
