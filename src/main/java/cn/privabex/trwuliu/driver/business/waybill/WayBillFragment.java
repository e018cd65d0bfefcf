/*
 * Shows one tab of a driver's paged waybill list, where the page type passed in the fragment
 * arguments selects an optional row of second-level filter tabs and the list mode. When the page
 * becomes visible, lazyLoad resets the tab selection and loads a dictionary list; on success that
 * triggers onRefresh, which fetches page 1 of orders filtered by selectedTabId. Scrolling to the
 * bottom calls onLoad, which appends further pages until the list holds as many items as the
 * server's total. The fields pageIndex, total, entities and selectedTabId are shared across these
 * callbacks. onResume separately polls a count that drives a clickable banner.
 */
package cn.privabex.trwuliu.driver.business.waybill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.OnRvItemOrFooterClickListener;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.MainActivity;
import cn.privabex.trwuliu.driver.activity.WayBillDetailActivity;
import cn.privabex.trwuliu.driver.activity.WayBillDetailTjActivity;
import cn.privabex.trwuliu.driver.adapter.SecondTabAdapter;
import cn.privabex.trwuliu.driver.adapter.WayBillAdapter1;
import cn.privabex.trwuliu.driver.net.ApiClient;
import cn.privabex.trwuliu.driver.net.LoadingCallback;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.SecondTab;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;
import cn.privabex.trwuliu.driver.bean.WayBillReturn;
import cn.privabex.trwuliu.driver.business.waybill.unload.UnSubmitListActivity;
import cn.privabex.trwuliu.driver.listener.DicLoadCallback;
import cn.privabex.trwuliu.driver.listener.DicSelectListener;
import cn.privabex.trwuliu.driver.listener.ItemClickListener;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;
import cn.privabex.trwuliu.driver.utils.LogoutUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.view.ViewPagerFragment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

import org.json.JSONObject;

public class WayBillFragment extends ViewPagerFragment implements ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener, View.OnClickListener {

    /**
     * Display labels for the status tabs, paired by index with statusCodes, so both arrays must
     * keep the same length and order.
     */
    private static final String[] statusNames = {"全部", "待接单", "待提货", "待卸货", "待签收", "已签收"};

    /**
     * Index 0 equals the page type that shows these tabs, so selecting the first tab sends the
     * same status value as the page itself.
     */
    private static final String[] statusCodes = {"400", "301", "302", "303", "304", "305"};

    /**
     * Labels shared by both the settlement and alliance tab sets; each code array below must have
     * the same length.
     */
    private static final String[] settlementNames = {"全部", "货主结算", "联盟结算"};
    /**
     * Used for pages of type "311"; the first code equals that type.
     */
    private static final String[] allianceCodes = {"311", "312", "313"};
    /**
     * Used for pages of type "314"; the first code equals that type.
     */
    private static final String[] settlementCodes = {"314", "315", "316"};
    private Context context;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Backing list handed to the adapter; it is cleared on refresh and appended on load-more, so
     * the adapter sees every change made here.
     */
    private final List<WayBillEntity> entities = new ArrayList<>();
    private WayBillAdapter1 adapter;
    /**
     * Page type read from the fragment arguments; it chooses the tab set, the adapter mode and the
     * extras passed to the detail page.
     */
    private String type = "";
    /**
     * Next page to request; reset to 1 on refresh and advanced only after a successful response
     * shows more items remain.
     */
    private int pageIndex = 1;
    /**
     * Server-reported item count; onLoad compares it with entities.size() to decide whether
     * another page exists.
     */
    private int total = 0;
    public AppPreferences preferences;
    /**
     * Guards loadTypeList so a second dictionary request is ignored while one is in flight.
     */
    private boolean loading;
    private  LinearLayout  unSubmitLayout;
    private  TextView unSubmitText;
    // 二级TAB相关
    private ZRecyclerView tabRecyclerView;
    private SecondTabAdapter tabAdapter;
    /**
     * Sent as the status filter on every order request; for pages without tabs it stays equal to
     * type.
     */
    private String selectedTabId = null; // 选中的TAB的tabId
    /**
     * Each of the three tab lists is filled once by initTabs and reused across visibility changes.
     */
    private final List<SecondTab> statusTabs = new ArrayList<>();
    private final List<SecondTab> settlementTabs = new ArrayList<>();
    private final List<SecondTab> allianceTabs = new ArrayList<>();

    /**
     * 初始化二级TAB数据
     */
    private void initTabs() {
        // 初始化运单状态TAB
        for (int i = 0; i < statusNames.length; i++) {
            // Each name is paired with the code at the same index, and only the entry labelled
            // with the first name starts selected.
            String tabName = statusNames[i];
            SecondTab tab;
            if ("全部".equals(tabName)) {
                tab = new SecondTab(tabName, statusCodes[i], true); // 默认选中第一个
            } else {
                tab = new SecondTab(tabName, statusCodes[i], false);
            }
            statusTabs.add(tab);
        }
        
        // 初始化结算方式TAB
        for (int i = 0; i < settlementNames.length; i++) {
            String tabName = settlementNames[i];
            SecondTab tab;
            if ("全部".equals(tabName)) {
                tab = new SecondTab(tabName, settlementCodes[i], true); // 默认选中第一个
            } else {
                tab = new SecondTab(tabName, settlementCodes[i], false);
            }
            settlementTabs.add(tab);
        }

        // 初始化311页面的TAB
        for (int i = 0; i < settlementNames.length; i++) {
            String tabName = settlementNames[i];
            SecondTab tab;
            if ("全部".equals(tabName)) {
                tab = new SecondTab(tabName, allianceCodes[i], true);
            } else {
                tab = new SecondTab(tabName, allianceCodes[i], false);
            }
            allianceTabs.add(tab);
        }
    }

    /**
     * Loads the dictionary for typeCode and, only on success, refreshes the order list, so the
     * list is always fetched after the dictionary is ready.
     */
    private void loadTypeList(String typeCode) {
        // A request already running wins; later calls are dropped rather than queued.
        if(loading) return;
        loading = true;
        DicLocUtil.getInstance().getTypeList(typeCode, 0, preferences, context, new DicLoadCallback() {
            @Override
            public void onLoadStart() {}

            @Override
            public void onLoadFailed() {
                loading = false;
                ToastUtil.showMessage("请求失败，请重试", context);
            }

            @Override
            public void onLoadSuccess(ArrayList<DicBean> data) {
                loading = false;
                // Chains into the order refresh, which resets pageIndex to 1.
                onRefresh();
            }

            @Override
            public void onAuthExpired() {
                ToastUtil.showMessage("身份认证已过期,请重新登录", context);
                // An expired login sends the user to the login screen.
                LogoutUtil.jumpLogin(getActivity(), 0);
            }
        });
    }
    /**
     * 获取运单列表
     */
    private void loadOrders(final int mode, String status) {
        // Mode 1 replaces the list (pull-down refresh); any other mode appends the next page.
        // Without a network the spinners are stopped and nothing is sent.
        if (!Utils.isNetworkConnected(context)) {
            ToastUtil.showShortToast("请检查网络");
            setLoadingState(false);
        } else {
            // Page size is fixed at 10, which the pagination arithmetic below relies on.
            Map map = new HashMap<>();
            map.put("pageIndex", pageIndex);
            map.put("pageSize", "10");
            // An empty status is left out of the request rather than sent blank.
            if (!TextUtils.isEmpty(status)) {
                map.put("status", status);
            }
            // Both the access token and device id default to empty strings when absent from
            // preferences.
            ApiClient.request("driver/order/v1.2/order_list", preferences.getString(MyContents.ACCESSTOKEN, ""), preferences.getString(MyContents.DEVICEID, ""), map,
                    new LoadingCallback(context, "请求中。。。") {
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            try {
                                JSONObject obj = new JSONObject(t);
                                String code = obj.getString("code");
                                // The raw JSON is checked for code and total before Gson maps the
                                // whole body into WayBillReturn.
                                if ("200".equals(code)) {
                                    JSONObject entityMsg = obj.getJSONObject("entity");
                                    if (entityMsg.getInt("total") > 0) {
                                        WayBillReturn entity = new Gson().fromJson(t, WayBillReturn.class);
                                        total = entity.getEntity().getTotal();
                                        // On refresh, pageIndex moves from 1 to 2 only when the
                                        // first page is smaller than the total; e.g. total 25 with
                                        // 10 returned gives pageIndex 2, while total 8 with 8
                                        // returned leaves it at 1.
                                        if (1 == mode) {
                                            // 下拉刷新
                                            if (entity.getEntity().getList().size() < entity.getEntity().getTotal()) pageIndex++;
                                            entities.clear();
                                            entities.addAll(entity.getEntity().getList());
                                            adapter.setWaybills(entities);
                                            if (entities.size() > 0) recyclerView.scrollToPosition(0);
                                            refreshLayout.setRefreshing(false);
                                        } else {
                                            // 底部加载
                                            if (entity.getEntity().getList().size() > 0) {
                                                // The check uses the size before appending. Example
                                                // with total 25: after refresh entities holds 10 and
                                                // pageIndex is 2; load fetches page 2, 10 < 25 so
                                                // pageIndex becomes 3 and entities 20; next load
                                                // fetches page 3, 20 < 25 so pageIndex becomes 4 and
                                                // entities 25; then onLoad sees 25 is not below 25
                                                // and stops.
                                                if (entities.size() < entity.getEntity().getTotal()) pageIndex++;
                                                entities.addAll(entity.getEntity().getList());
                                                adapter.setWaybills(entities);
                                            }
                                            recyclerView.setLoading(false);
                                        }
                                    } else {
                                        // A zero total empties the list and stops both spinners.
                                        setLoadingState(false);
                                        entities.clear();
                                        adapter.notifyDataSetChanged();
                                        ToastUtil.showMessage("暂无单据", context);
                                    }
                                } else if ("403".equals(code) || "400".equals(code)) {
                                    // These two response codes send the user to login; the
                                    // spinners are left as they are.
                                    LogoutUtil.jumpLogin(getActivity(), 0);
                                } else {
                                    // Any other code shows the server's nested message text.
                                    setLoadingState(false);
                                    ToastUtil.showMessage(obj.getJSONObject("message").getString("message"), context);
                                }
                            } catch (Exception e) {
                                // A parse failure or a missing JSON key lands here and is reported
                                // as a network error.
                                setLoadingState(false);
                                ToastUtil.showMessage("网络异常", context);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            super.onFailure(e);
                            // Transport failures stop both spinners so the user can retry.
                            setLoadingState(false);
                            ToastUtil.showMessage("服务器繁忙,请重试", context);
                        }
                    });
        }
    }


    private void initView(View mRootView) {
        refreshLayout = (ZRvRefreshAndLoadMoreLayout) mRootView.findViewById(R.id.z_refresh_layout);
        unSubmitLayout=(LinearLayout) mRootView.findViewById(R.id.unSubmitLayout);
        unSubmitText=(TextView) mRootView.findViewById(R.id.unSubmitText);

        unSubmitLayout.setOnClickListener(this);
        // The recycler view is owned by the refresh layout rather than inflated separately.
        recyclerView = refreshLayout.zRecyclerView;
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // 初始化二级TAB
        tabRecyclerView = rootView.findViewById(R.id.tab_recycler_view);
        LinearLayoutManager tabLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        tabRecyclerView.setLayoutManager(tabLayoutManager);
        tabAdapter = new SecondTabAdapter();
        tabRecyclerView.setAdapter(tabAdapter);
        // Tabs must be built before the type check below hands one of the lists to the tab
        // adapter.
        initTabs();
        
        layoutManager.setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        // Selecting a dictionary item in a row reloads that dictionary, which then refreshes the
        // list.
        adapter = new WayBillAdapter1(context, entities, new DicSelectListener() {
            @Override
            public void onSelect(String dicCode) {
                loadTypeList(dicCode);
            }
        } ,type);
        // Only types "308" and "309" get a non-default adapter mode.
        if (type.equals("308")) {
            adapter.setMode(1);
        } else if (type.equals("309")) {
            adapter.setMode(2);
        } else {
            adapter.setMode(0); // 默认
        }
        recyclerView.setAdapter(adapter);
        // Both callbacks read entities by position, so the adapter must be showing this same list.
        adapter.addOnItemClickListener(new ItemClickListener(){

            @Override
            public void onJumpToHome(int position) {
                ((MainActivity)getActivity()).getmNavBar().selectTab(0);
            }

            @Override
            public void onItemClick(int position) {
                // 根据specialMark选择不同的详情页面
                String specialMark = entities.get(position).getSpecialMark();
                Intent intent;
                // Only a special mark equal to that exact value opens the alternate detail page;
                // null and every other value open the default one.
                if (specialMark != null &&  "tianjin".equals(specialMark)) {
                    // 天津项目的详情页面
                    intent = new Intent(context, WayBillDetailTjActivity.class);
                } else {
                    // 默认详情页面
                    intent = new Intent(context, WayBillDetailActivity.class);
                }
                // The same two types that change the adapter mode also pass the row's display
                // status to the detail page.
                if(type.equals("308") || type.equals("309")){
                    startActivityForResult(intent.putExtra("backname", "运单")
                            .putExtra("id", entities.get(position).getId())
                            .putExtra("startType", type)
                            .putExtra("status",entities.get(position).getDisplayStatusText()), 180);   // 传递请求码
                }else{
                    // Request code 180 is matched in onActivityResult to refresh after the detail
                    // page closes.
                    startActivityForResult(intent.putExtra("backname", "运单")
                            .putExtra("id", entities.get(position).getId())
                            .putExtra("startType", type), 180);   // 传递请求码
                }


            }
        });

        // 设置二级TAB点击事件
        tabAdapter.setRvItemClickListener(new OnRvItemOrFooterClickListener() {
            @Override
            public void onRvItemClick(View view, int row, int column) {
                // The row index is used directly on the list chosen by type, which matches the
                // list given to the tab adapter by the same checks below, so selection stays
                // single and in range.
                if ("400".equals(type)) {
                    // statusTabs
                    for (int i = 0; i < statusTabs.size(); i++) {
                        statusTabs.get(i).setSelect(false);
                    }
                    statusTabs.get(row).setSelect(true);
                    // 更新选中的tabId
                    selectedTabId = statusTabs.get(row).getTabId();
                } else if ("311".equals(type)) {
                    // allianceTabs
                    for (int i = 0; i < allianceTabs.size(); i++) {
                        allianceTabs.get(i).setSelect(false);
                    }
                    allianceTabs.get(row).setSelect(true);
                    // 更新选中的tabId
                    selectedTabId = allianceTabs.get(row).getTabId();
                } else if ("314".equals(type)) {
                    // settlementTabs
                    for (int i = 0; i < settlementTabs.size(); i++) {
                        settlementTabs.get(i).setSelect(false);
                    }
                    settlementTabs.get(row).setSelect(true);
                    // 更新选中的tabId
                    selectedTabId = settlementTabs.get(row).getTabId();
                }
                
                // The tab row is redrawn first, then the list is reloaded with the new
                // selectedTabId.
                tabAdapter.notifyDataSetChanged();
                // 刷新列表
                onRefresh();
            }
        });
        
        // 根据type设置TAB显示
        if ("400".equals(type)) {
            // statusTabs
            tabRecyclerView.setVisibility(View.VISIBLE);
            // The three tabbed types each bind their own list; every other type hides the tab row
            // and filters by type alone.
            tabAdapter.setData(statusTabs);
            tabAdapter.notifyDataSetChanged(); // 初始化时刷新适配器
        } else if ("311".equals(type)) {
            // allianceTabs
            tabRecyclerView.setVisibility(View.VISIBLE);
            tabAdapter.setData(allianceTabs);
            tabAdapter.notifyDataSetChanged(); // 初始化时刷新适配器
        } else if ("314".equals(type)) {
            // settlementTabs
            tabRecyclerView.setVisibility(View.VISIBLE);
            tabAdapter.setData(settlementTabs);
            tabAdapter.notifyDataSetChanged(); // 初始化时刷新适配器
        } else {
            // 其他页面，不显示TAB
            tabRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The type is stored in the arguments so onCreateView can read it when the view is first
     * built.
     */
    static public WayBillFragment newInstance(String type) {
        WayBillFragment wayBillFragment = new WayBillFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        wayBillFragment.setArguments(bundle);
        return wayBillFragment;
    }


    /**
     * Skips silently when the view has not been built yet, which can happen if a callback arrives
     * before initView.
     */
    private void setLoadingState(boolean isLoading) {
        if (recyclerView != null && refreshLayout != null) {
            recyclerView.setLoading(isLoading);
            refreshLayout.setRefreshing(isLoading);
        }
    }


    /**
     * 根据页面类型设置TAB选中状态
     * @param isSelect 是否被选中
     */
    private void updateTabSelection(boolean isSelect) {
        // Runs only when the page becomes visible: tabbed pages reset to their first tab, whose
        // code equals the page type, and untabbed pages use the type itself as the filter.
        if (isSelect) {
            // 根据当前页面type设置对应的TAB选中状态
            if ("400".equals(type)) {
                // statusTabs
                for (int i = 0; i < statusTabs.size(); i++) {
                    statusTabs.get(i).setSelect(false);
                }
                // 默认选择"全部"
                statusTabs.get(0).setSelect(true);
                selectedTabId = statusTabs.get(0).getTabId();
            } else if ("311".equals(type)) {
                // allianceTabs
                for (int i = 0; i < allianceTabs.size(); i++) {
                    allianceTabs.get(i).setSelect(false);
                }
                // 默认选择"全部"
                allianceTabs.get(0).setSelect(true);
                selectedTabId = allianceTabs.get(0).getTabId();
            } else if ("314".equals(type)) {
                // settlementTabs
                for (int i = 0; i < settlementTabs.size(); i++) {
                    settlementTabs.get(i).setSelect(false);
                }
                // 默认选择"全部"
                settlementTabs.get(0).setSelect(true);
                selectedTabId = settlementTabs.get(0).getTabId();
            } else {
                // 其他页面，使用type作为tabId
                selectedTabId = type;
            }
            
            // 刷新TAB适配器
            tabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Polls the count shown in the banner; it runs on every resume and sends no parameters beyond
     * the credentials.
     */
    private void queryUnsubmittedCount() {
        Map map=new HashMap<>();
        ApiClient.request("/api/driver/order/v1.0/no_doc_sum", preferences.getString(MyContents.ACCESSTOKEN, ""),preferences.getString(MyContents.DEVICEID, ""),map,
                new LoadingCallback(context, "请求中。。。") {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        try {
                            JSONObject obj=new JSONObject(t);
                            if(obj.getString("code").equals("200")){
                                // A positive count shows the banner with the number; zero or less
                                // hides it.
                                int unSubmitCount = obj.getInt("entity");
                                if(unSubmitCount>0){
                                    unSubmitLayout.setVisibility(View.VISIBLE);
                                    unSubmitText.setText("您共有"+unSubmitCount+"条单据尚未提交磅单，点击查看");
                                }else{
                                    unSubmitLayout.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            // Parse errors are only logged, so the banner keeps its previous
                            // state.
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
    }

    //关闭refreshLayout控件的加载动画
    public void stopRefresh() {
        //判断refreshLayout是否为空
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 接收详情页面的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the detail page triggers a refresh; a cancelled one leaves
        // the list unchanged.
        if (requestCode == 180 && resultCode == getActivity().RESULT_OK) {
            // 模拟下拉刷新操作
            refreshLayout.autoRefresh();  // 自动刷新
        }
    }


    @Override
    public void onClick(View v) {
        // The banner is the only view registered with this listener.
        if (v.getId()== R.id.unSubmitLayout){
            startActivity(new Intent(getContext(), UnSubmitListActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept as context for later network calls, toasts and preferences.
        context = getActivity();
        preferences=new AppPreferences(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused; a cached view must be detached from its old parent
        // before it is returned again.
        if (rootView != null) {
            //缓存的rootView需要判断是否已经被加过parent，
            //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.second, container, false);

            if (getArguments() != null) {
                type = getArguments().getString("type");
                // Until a tab is chosen, the filter equals the page type.
                selectedTabId = type; // 默认选中当前页面
            }
            // initView runs only on first inflation, so tabs and adapters are created once per
            // fragment instance.
            initView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoad() {
        // Ignores load-more before the view exists.
        if (recyclerView == null) {
            return;
        }
        // Another page is requested only while fewer items are held than the last reported total.
        if (entities.size() < total) {
            loadOrders(2, selectedTabId);
        } else {
            ToastUtil.showMessage(context.getResources().getString(R.string.no_more), context);
            recyclerView.setLoading(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        if (recyclerView == null) {
            return;
        }
        // Refresh always restarts from the first page.
        pageIndex = 1;
        loadOrders(1, selectedTabId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner count is refreshed each time the fragment resumes, independent of page
        // visibility.
        queryUnsubmittedCount();
    }

    @Override
    protected void lazyLoad(boolean isSelect) {
        super.lazyLoad(isSelect);
        // Tab reset must run before the dictionary load, because the refresh it triggers reads
        // selectedTabId.
        updateTabSelection(isSelect);
        if(isSelect) loadTypeList("hwzldwdm");
    }
}
