/*
 * Runs a search screen that, based on the "from" intent extra, queries either goods supply plans
 * or the driver's waybills page by page as the user types, and shows the results in a list that
 * supports refresh and load-more. Each text change resets pageIndex to 1 and sends a type 1
 * request, which replaces the list. The layout's load-more callback sends type 2 requests, which
 * append, and maxPage (goods) or wayBillTotal (waybills) decides when to stop. A goods item's ask
 * action first checks whether the driver has signed the transport contract, shows a sign dialog if
 * not, and opens vehicle selection once signed. Screen titles pass between activities as BackName
 * events over EventBus.
 */
package cn.privabex.trwuliu.driver.activity;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.adapter.WayBillAdapter1;
import cn.privabex.trwuliu.driver.net.ApiClient;
import cn.privabex.trwuliu.driver.net.LoadingCallback;
import cn.privabex.trwuliu.driver.bean.CheckContractBean;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;
import cn.privabex.trwuliu.driver.bean.GoodsResult;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;
import cn.privabex.trwuliu.driver.bean.WayBillReturn;
import cn.privabex.trwuliu.driver.business.allgood.AllGoodAdapter;
import cn.privabex.trwuliu.driver.business.gooddetail.GoodsDetailActivity;
import cn.privabex.trwuliu.driver.listener.DicLoadCallback;
import cn.privabex.trwuliu.driver.listener.DicSelectListener;
import cn.privabex.trwuliu.driver.listener.GoodsClickListener;
import cn.privabex.trwuliu.driver.listener.ItemClickListener;
import cn.privabex.trwuliu.driver.event.ApplyOrderEvent;
import cn.privabex.trwuliu.driver.event.BackName;
import cn.privabex.trwuliu.driver.dialog.SignContractDialog;
import cn.privabex.trwuliu.driver.business.vehicleselect.VehicleSelectActivity;
import cn.privabex.trwuliu.driver.utils.AppManager;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtils;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Holds both search modes in one activity; isGoodsMode picks which list, adapter and paging rule
 * the shared load-more callback uses.
 */
public class SearchActivity extends BaseActivity implements ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener{
    /**
     * Guards setBackName so only the first BackName delivered sets the title; once a title is set,
     * later events leave it unchanged, including the one this activity posts in onDestroy.
     */
    private boolean isBackNameSet = false;
    private RelativeLayout backLayout;
    private TextView titleView,rightTextView;
    /**
     * Reset to 1 by each new search, and advanced after a successful goods page or after a waybill
     * page that leaves more to fetch.
     */
    private int pageIndex = 1;//页码
    /**
     * Total the server reported for the current waybill query; onLoad stops asking for more once
     * wayBills holds this many.
     */
    private int wayBillTotal = 0;//当前运单数量
    /**
     * Starts at 1 and grows by one for each full 10-item goods page, so a short page leaves
     * pageIndex past it and ends load-more.
     */
    private int maxPage = 1;//当前页面允许分页的最大页数
    private LinearLayoutManager layoutManager;
    private ZRecyclerView recyclerView;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    /**
     * Trimmed text from the last edit; waybill load-more reuses it as the query, while goods
     * requests read the edit box again.
     */
    private String keyword = "";//搜索关键词
    private EditText searchEdit;
    /**
     * Set by loadData from the "from" extra; true selects goods search, false selects waybill
     * search.
     */
    private boolean isGoodsMode = true;
    /**
     * Backing list for the goods adapter and the source for item clicks by position; it is not
     * final because clearing the search swaps in a new empty list.
     */
    private List<GoodsEntity> goods = new ArrayList<>();
    private AllGoodAdapter goodsAdapter;
    /**
     * Blocks a second dictionary request while one is in flight; both success and failure reset
     * it.
     */
    private boolean isDicRequesting;
    /**
     * Created lazily and reused for each contract prompt; onDestroy dismisses it if it is still
     * showing.
     */
    private SignContractDialog contractDialog;
    //当前页面的运单数据
    private final List<WayBillEntity> wayBills = new ArrayList<>();
    /**
     * Created on first use by getWayBillAdapter, which also attaches it to the list; it is built
     * around the same wayBills list instance.
     */
    private WayBillAdapter1 wayBillAdapter;


    @Override
    public void init() {
        setContentLayout(R.layout.activity_pay_dy_oil);
        titleView = (TextView)findViewById(R.id.tv_title);
        rightTextView = (TextView)findViewById(R.id.tv_right);
        backLayout = (RelativeLayout)findViewById(R.id.rl_left);
        refreshLayout = findViewById(R.id.refreshlayout);
        recyclerView = refreshLayout.zRecyclerView;
        searchEdit = (EditText)findViewById(R.id.et_search);
        EventBusUtils.register(this);
    }

    @Override
    public void loadData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from")) && "goods".equals(getIntent().getStringExtra("from"))) {
            isGoodsMode = true;
            bindGoodsSearch();
            loadDicTypes("hwzldwdm");
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("from")) && "wb".equals(getIntent().getStringExtra("from"))) {
            isGoodsMode = false;
            bindWayBillSearch();
            loadDicTypes("hwzldwdm");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        if (contractDialog != null && contractDialog.isShowing()) {
            contractDialog.dismiss();
        }
        EventBusUtils.post(new BackName("详情"));
        EventBusUtils.unregister(this);
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public void onLoad() {
        if (recyclerView == null) {
            return;
        }
        if (isGoodsMode) {
            if (pageIndex <= maxPage) {
                loadGoods(2, searchEdit.getText().toString().trim());
            } else {
                ToastUtil.showMessage(mContext.getResources().getString(R.string.no_more_data), mContext);
                recyclerView.setLoading(false);
            }
        } else {
            if (wayBills.size() < wayBillTotal) {
                loadWayBills(2, keyword);
            } else {
                ToastUtil.showMessage(mContext.getResources().getString(R.string.no_more_data), mContext);
                recyclerView.setLoading(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setBackName(BackName backName) {
        if (!isBackNameSet) {
            isBackNameSet = true;
            titleView.setText(backName.getName());
        }
    }

    @Override
    public void setContrl() {
        rightTextView.setText("搜索");
        backLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        refreshLayout.setRefreshing(false);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    //加载搜索指定货源的内容
    private void loadGoods(final int type, String query) {
        // Requests one page of 10 goods for the query. On code 200 it advances pageIndex, grows
        // maxPage only when the page is full, and then either replaces (type 1) or appends (type
        // 2). On any other code the adapter is handed a new empty list and the indicators stop.
        Map<String, Object> map = new HashMap<>();
        map.put("query", query);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", "10");
        ApiClient.requestByUrl("https://api.freight.example/app/plan/supply/pageList", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), map, new LoadingCallback(mContext, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        stopLoading(false);
                        ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        GoodsResult goodRes = new Gson().fromJson(result, GoodsResult.class);
                        if (goodRes.getCode() == 200) {
                            pageIndex++;
                            if (goodRes.getEntity().size() == 10) {
                                maxPage++;
                            }
                            List<GoodsEntity> newGoods = goodRes.getEntity();
                            // Appends before branching: for type 2 this is the append, while type
                            // 1 clears and refills below so the list ends up holding only the new
                            // page.
                            goods.addAll(newGoods);
                            // A fresh search scrolls to the top and ends the refresh indicator;
                            // the append path ends the load-more indicator instead.
                            if (1 == type) {
                                goods.clear();
                                goods.addAll(newGoods);
                                getGoodsAdapter().setData(goods);
                                getGoodsAdapter().notifyDataSetChanged();
                                if (goodRes.getEntity().size() > 0) {
                                    recyclerView.scrollToPosition(0);
                                }
                                refreshLayout.setRefreshing(false);
                            } else {
                                getGoodsAdapter().setData(goods);
                                getGoodsAdapter().notifyDataSetChanged();
                                recyclerView.setLoading(false);
                            }
                        } else {
                            List<GoodsEntity> emptyGoods = new ArrayList<>();
                            getGoodsAdapter().setData(emptyGoods);
                            getGoodsAdapter().notifyDataSetChanged();
                            stopLoading(false);
                            ToastUtil.showMessage("暂无单据", mContext);
                        }
                    }
                });
    }

    //隐藏加载控件
    private void stopLoading(boolean isLoading) {
        // Resets both indicators after an error or an empty result; the null check covers calls
        // made before the views are bound.
        if (recyclerView != null && refreshLayout != null) {
            recyclerView.setLoading(isLoading);
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Creates and attaches the goods adapter on the first call, then replaces its click listener
     * on every call. The listener reads the goods field by position at click time, so it always
     * sees the current list.
     */
    private AllGoodAdapter getGoodsAdapter() {
        if (null == goodsAdapter) {
            goodsAdapter = new AllGoodAdapter();
            recyclerView.setAdapter(goodsAdapter);
        }
        goodsAdapter.setOnGoodsClickListener(new GoodsClickListener() {
            @Override
            public void onGoodsCall(int position) {
            }
            @Override
            public void onGoodsAskClick(int position) {
                // The ask action goes through the contract check, which leads either to vehicle
                // selection or to the sign dialog.
                checkContractSign(position);
            }
            @Override
            public void onGoodsDetailClick(int position) {
            }
            @Override
            public void onItemClick(int position) {
                // Posted sticky so GoodsDetailActivity receives the back title even if it
                // registers after this post.
                EventBusUtils.postSticky(new BackName("找货"));
                startActivity(new Intent(mContext, GoodsDetailActivity.class)
                        .putExtra("planId", goods.get(position).getId())
                        .putExtra("supplyId", goods.get(position).getSupply().getId())
                        .putExtra("supplyType", goods.get(position).getSupplyType()));
            }
        });
        return goodsAdapter;
    }

    /**
     * Loads a dictionary type list through DicLocUtil, passing the given code through unchanged.
     * On success it asks the refresh layout to auto-refresh; on failure it shows a retry toast.
     */
    private void loadDicTypes(String hwqhzl) {
        if (!isDicRequesting) {
            isDicRequesting = true;
            DicLocUtil.getInstance().getTypeList(hwqhzl, 0, appPreferences, mContext, new DicLoadCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFailure() {
                    isDicRequesting = false;
                    ToastUtil.showMessage("请求失败，请重试", mContext);
                }

                @Override
                public void onSuccess(ArrayList<DicBean> lists) {
                    isDicRequesting = false;
                    refreshLayout.autoRefresh();
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Builds the waybill adapter once around the wayBills list. Its callback lets the adapter
     * request more dictionary types through loadDicTypes, and an item click opens
     * WayBillDetailActivity with that item's id.
     */
    private WayBillAdapter1 getWayBillAdapter() {
        if (null == wayBillAdapter) {
            wayBillAdapter = new WayBillAdapter1(mContext, wayBills, new DicSelectListener() {
                @Override
                public void onDicRequest(String dicCode) {
                    loadDicTypes(dicCode);
                }
            }, "0000");
            recyclerView.setAdapter(wayBillAdapter);
            wayBillAdapter.addOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    startActivity(new Intent(mContext, WayBillDetailActivity.class)
                            .putExtra("backname", "运单")
                            .putExtra("id",wayBills.get(position).getId()));
                }
                @Override
                public void onItemLongClick(int position) {
                }
            });
        }
        return wayBillAdapter;
    }

    /**
     * Requests one page of 10 waybills for the query with status 300; type 1 replaces wayBills and
     * type 2 appends. The code is read through JSONObject before mapping to WayBillReturn. Any
     * exception lands in the catch, which stops the indicators and shows a network error toast.
     */
    private void loadWayBills(final int type, String query) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", "10");
        map.put("query", query);
        map.put("status", "300");//订单状态
        ApiClient.requestByPath("driver/order/v1.2/order_list",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), map,
                new LoadingCallback(mContext, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        stopLoading(false);
                        ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            final JSONObject json = new JSONObject(result);
                            String code = json.getString("code");
                            if (code.equals("200")) {
                                JSONObject jobect = json.getJSONObject("entity");
                                int total = jobect.getInt("total");
                                // A zero total clears the list and stops the indicators without
                                // mapping the entity.
                                if (total > 0) {
                                    WayBillReturn wbr = new Gson().fromJson(result, WayBillReturn.class);
                                    wayBillTotal = wbr.getEntity().getTotal();
                                    if (1 == type) {
                                        // On a fresh search the size check compares the newly
                                        // returned page against the new total.
                                        if (wbr.getEntity().getList().size() < wbr.getEntity().getTotal()) {
                                            // For example, a total of 25 with 10 returned moves
                                            // pageIndex to 2; a total of 10 with 10 returned
                                            // leaves it at 1, and onLoad then refuses more.
                                            pageIndex++;
                                        }
                                        wayBills.clear();
                                        wayBills.addAll(wbr.getEntity().getList());
                                        getWayBillAdapter().setWaybills(wayBills);
                                        if (wayBills.size() > 0) {
                                            recyclerView.scrollToPosition(0);
                                        }
                                        refreshLayout.setRefreshing(false);
                                    } else {
                                        // An empty appended page changes nothing but still ends
                                        // the load-more indicator.
                                        if (wbr.getEntity().getList().size() > 0) {
                                            // Compares the count before appending. With a total of
                                            // 25 and 10 held, pageIndex moves to 3 and 10 more
                                            // make 20. The next load fetches 5, and since 20 < 25
                                            // pageIndex moves to 4. With 25 held, onLoad then
                                            // shows no more data.
                                            if (wayBills.size() < wbr.getEntity().getTotal()) {
                                                pageIndex++;
                                            }
                                            wayBills.addAll(wbr.getEntity().getList());
                                            getWayBillAdapter().setWaybills(wayBills);
                                        }
                                        recyclerView.setLoading(false);
                                    }
                                } else {//数据为空时
                                    wayBills.clear();
                                    getWayBillAdapter().setWaybills(wayBills);
                                    stopLoading(false);
                                }
                            } else {
                                stopLoading(false);
                                // On a non-200 code, the server's top-level message string is
                                // shown as it is.
                                ToastUtil.showMessage(json.getString("message"), mContext);
                            }
                        } catch (Exception e) {
                            stopLoading(false);
                            ToastUtil.showMessage("网络异常", mContext);
                        }
                    }
                });
    }

    //绑定货源搜索事件
    private void bindGoodsSearch() {
        // Each text change resets to page 1 and sends a replacing goods search. Clearing the box
        // swaps in a fresh empty goods list, which is shown only if the adapter already exists.
        searchEdit.setHint("联盟名 / 货主公司名");
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                keyword = editable.toString().trim();
                pageIndex = 1;
                if (!TextUtils.isEmpty(keyword)) {
                    loadGoods(1, searchEdit.getText().toString().trim());
                } else {
                    goods = new ArrayList<>();
                    if (goodsAdapter != null) {
                        goodsAdapter.setData(goods);
                        goodsAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    //绑定运单搜索事件
    private void bindWayBillSearch() {
        // Gives waybills the same text-change behavior and adds the search icon, which re-runs the
        // search for the current keyword. An empty keyword hands the adapter a new empty list.
        searchEdit.setHint("联盟名 / 货主公司名");
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                keyword = editable.toString().trim();
                pageIndex = 1;
                if (!TextUtils.isEmpty(keyword.trim())) {
                    loadWayBills(1, searchEdit.getText().toString().trim());
                } else {
                    List<WayBillEntity> wbs = new ArrayList<>();
                    getWayBillAdapter().setWaybills(wbs);
                }
            }
        });
        //搜索按钮
        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets paging so the button always starts the search over from page 1.
                pageIndex = 1;
                if (!TextUtils.isEmpty(keyword.trim().trim())) {
                    loadWayBills(1, searchEdit.getText().toString().trim());
                } else {
                    List<WayBillEntity> wbs = new ArrayList<>();
                    getWayBillAdapter().setWaybills(wbs);
                }
            }
        });
    }

    //跳转至选择承运车辆
    private void jumpToVehicleSelect(int position) {
        // Chooses the contact by supply type: 1 uses the loading-address phone with the shipper
        // name, 2 uses the loading-address phone with the supply name, and any other value uses
        // the dispatcher's phone and name. These go to VehicleSelectActivity together with the
        // plan and supply ids, marked as coming from goods.
        ToastUtil.showShortToast("请选择承运车辆");
        Intent intent;
        String phoneTel,name;
        if (goods.get(position).getSupplyType() == 1) {
            phoneTel = goods.get(position).getLoadAddr().getContactsTel();
            name = goods.get(position).getShipper().getName();
        } else if (goods.get(position).getSupplyType() == 2) {
            phoneTel = goods.get(position).getLoadAddr().getContactsTel();
            name = goods.get(position).getSupply().getName();
        } else {
            phoneTel = goods.get(position).getDispatcher().getTelephone();
            name = goods.get(position).getDispatcher().getName();
        }
        intent = new Intent(mContext, VehicleSelectActivity.class)
                .putExtra("from", "goods")
                .putExtra("planId", goods.get(position).getId())
                .putExtra("planNo", goods.get(position).getPlanNo())
                .putExtra("supplyType", goods.get(position).getSupplyType())
                .putExtra("supplyId", goods.get(position).getSupply().getId())
                .putExtra("supplyTel", phoneTel)
                .putExtra("supplyName",name);
        startActivity(intent);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onApplyOrder(ApplyOrderEvent event) {
    }


    /**
     * Checks the network first, then asks the server whether the user identified by the value
     * under MyContents.ID has signed. A true entity opens vehicle selection and false shows the
     * sign dialog. On a non-200 code the error text is read from a nested message object.
     */
    private void checkContractSign(final int position) {
        if (!Utils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast(mContext.getResources().getString(R.string.network_unavailable));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        String contractNo = appPreferences.getString(MyContents.ID, "");
        ApiClient.requestWithUserId("https://api.freight.example/app/driver/constract/getIsSign", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), contractNo, map, new LoadingCallback(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showShortToast(SearchActivity.this.mContext.getResources().getString(R.string.request_failed_retry));
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject json_data = new JSONObject(result);
                            if (json_data.getString("code").equals("200")) {
                                CheckContractBean sign = new Gson().fromJson(result, CheckContractBean.class);
                                if (!sign.isEntity()) {
                                    showSignTransContractDialog(position);
                                } else {
                                    jumpToVehicleSelect(position);
                                }
                            } else {
                                ToastUtil.showMessage(json_data.getJSONObject("message").getString("message"), mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast(SearchActivity.this.mContext.getResources().getString(R.string.data_parse_error));
                        }
                    }
                });
    }

    /**
     * Reuses one dialog and resets its listener on each call, so confirming signs for the position
     * from the latest call.
     */
    public void showSignTransContractDialog(final int position) {
        if (contractDialog == null) {
            contractDialog = new SignContractDialog(mContext);
        }
        contractDialog.show();
        SignContractDialog finalContractDialog = this.contractDialog;
        finalContractDialog.setConfirmListener(new SignContractDialog.ConfirmListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                requestSignTransContract(position);
            }
        });
    }

    /**
     * 签署运输合同
     */
    private void requestSignTransContract(final int position) {
        // Posts the signing request for the stored user ID. On code 200 it shows a success toast
        // and goes straight to vehicle selection for the same goods position, so the driver
        // doesn't have to tap ask again.
        if (!Utils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast(mContext.getResources().getString(R.string.network_unavailable));
            return;
        }
        String contractNo = appPreferences.getString(MyContents.ID, "");
        String strEntity = new Gson().toJson("");
        ApiClient.postJsonWithUserId("https://api.freight.example/app/driver/constract/signFrame",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
                contractNo, strEntity, new LoadingCallback(mContext, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showShortToast(SearchActivity.this.mContext.getResources().getString(R.string.request_failed_retry));
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // A null result skips parsing and shows nothing.
                        if (result != null) {
                            try {
                                JSONObject json = new JSONObject(result);
                                String tmpCode = json.getString("code");
                                if (tmpCode.equals("200")) {
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.take_order_apply_success), Toast.LENGTH_SHORT).show();
                                    jumpToVehicleSelect(position);
                                } else {
                                    ToastUtil.showMessage(json.getJSONObject("message").getString("message"), mContext);
                                }
                            } catch (Exception e) {
                                ToastUtil.showShortToast(SearchActivity.this.mContext.getResources().getString(R.string.data_parse_error));
                            }
                        }
                    }
                });
    }

}
