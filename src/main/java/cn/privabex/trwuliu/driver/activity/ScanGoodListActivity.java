/*
 * Shows a paged list of goods for one supply source given by intent extras, with pull-to-refresh
 * to reload and load-more to append. init binds the views and registers for events. setContrl then
 * wires the list and starts a dictionary lookup. When the dictionary arrives, it configures the
 * adapter, requests the shipper company details and triggers the first automatic refresh. Each
 * page request sends the current pageIndex and advances it on a 200 code. Refresh resets it to 1
 * and replaces the list, while load-more appends. A non-200 code shows a message and closes the
 * screen two seconds later through the shared handler.
 */
package cn.privabex.trwuliu.driver.activity;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;

import app.adapter.GoodsListAdapter;
import app.driver.callback.DicCallback;

import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.GoodsListBean;
import cn.privabex.trwuliu.driver.bean.ScanSellerDetail;
import cn.privabex.trwuliu.driver.event.BackName;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.utils.AppManager;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtils;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.google.gson.Gson;
import com.umeng.union.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class ScanGoodListActivity extends BaseActivity  implements ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener  {
    /**
     * Both values are read from intent extras in init and sent with every page request. supplyId
     * is also sent as the shipper company id in loadShipperCompany. If an extra is absent, a null
     * value goes into the params map.
     */
    private String supplyType,supplyId;
    private RelativeLayout backLayout;
    /**
     * Makes setBackName act only once, so only the first BackName delivered sets the return label.
     * Later deliveries, including a re-delivered sticky event, are ignored.
     */
    private boolean flag=false;
    private TextView titleTv, nameTV;
    /**
     * Next page number to request. It starts at 1, onRefresh resets it to 1, and every response
     * with code 200 increments it. Example: a refresh requests page 1 and leaves 2, so the
     * following load-more requests page 2 and leaves 3.
     */
    private  int pageIndex = 1;
    private final int count = 0;
    /**
     * Incremented only when a 200 response returns exactly 10 items, which matches the page size
     * sent with each request.
     */
    private  int pageSize = 1;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private GoodsListAdapter goodsListAdapter;
    private  final   String  text ="";
    /**
     * Filled from the dictionary callback. It is empty when setContrl runs, and that is what
     * starts the dictionary lookup.
     */
    private final  ArrayList<DicBean> mDicList = new ArrayList<DicBean>();
    /**
     * init must run before setContrl, because setContrl uses titleTv, backLayout, refreshLayout
     * and recyclerView, which are assigned here.
     */
    @Override
    public void init() {
        setContentLayout(R.layout.activity_scan_customer_goods);
        supplyType = getIntent().getStringExtra("supplyType");
        supplyId = getIntent().getStringExtra("supplyId");
        refreshLayout = (ZRvRefreshAndLoadMoreLayout) findViewById(R.id.srl_refresh_and_load_more);
        // The list is the one embedded in the refresh layout, so refresh and load-more indicators
        // and the items share one widget.
        recyclerView = refreshLayout.zRecyclerView;
        titleTv = findViewById(R.id.tv_title);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        nameTV = findViewById(R.id.tv_return);
        backLayout.setOnClickListener(this);
        // Registering here lets a sticky BackName event reach setBackName even if it was posted
        // before this screen registered. onDestroy undoes this.
        EventBusUtils.register(this);
    }

    @Override
    public void loadData() {

    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        }

    }
    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    /**
     * Load-more passes 2, so the page is appended. It uses whatever pageIndex the last 200
     * response left. The null check returns early if the views are not bound yet.
     */
    @Override
    public void onLoad() {
        if (recyclerView == null) return;
        loadGoodsPage(2);
    }

    /**
     * Resetting pageIndex before the request makes the first page be requested again, and passing
     * 1 makes it replace the list.
     */
    @Override
    public void onRefresh() {
        if (recyclerView == null) return;
        pageIndex = 1;
        loadGoodsPage(1);
    }
    /**
     * Runs on the main thread because it writes to nameTV. Sticky delivery hands over the last
     * posted BackName as soon as this screen registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void setBackName(BackName name) {
        if (!flag) {
            flag = true;
            nameTV.setText(name.getName());
        }

    }

    /**
     * autoRefresh is called only from the dictionary success callback. If the lookup reports
     * failure, whose handler is empty, no goods page is requested until the user pulls to refresh.
     */
    @Override
    public void setContrl() {
        titleTv.setText("全部货源");
        backLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        goodsListAdapter = new GoodsListAdapter(ScanGoodListActivity.this);
        goodsListAdapter.setMode(1);
        recyclerView.setAdapter(goodsListAdapter);
        if (mDicList == null || mDicList.size() < 1) {
            DicLocUtil.getInstance().getTypeList("hwzldwdm", 0, appPreferences, mContext, new DicCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onDicLoaded(ArrayList<DicBean> arrayList) {
                    // The list is cleared before the new entries are added, so a repeated callback
                    // does not duplicate them.
                    mDicList.clear();
                    mDicList.addAll(arrayList);
                    goodsListAdapter.setMode(1);
                    goodsListAdapter.setDicBeans(arrayList);
                    // Called only from this callback, so shipper details are requested only after
                    // the dictionary has loaded.
                    loadShipperCompany();
                    refreshLayout.autoRefresh();

                }

                @Override
                public void onFailure() {

                }
            });
        }

    }

    /**
     * nums chooses how a 200 response is applied: 1 replaces the adapter's goods and scrolls to
     * the top, and any other value appends them. The page size is always sent as the string "10".
     */
    private   void  loadGoodsPage(final int  nums){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("supplyId", supplyId);
        params.put("supplyType", supplyType);
        params.put("pageIndex",pageIndex);
        params.put("pageSize","10");
        ApiRequests.getRequestV1("https://api.freight.example/dywl/plan/supply/pageListBySupply",
                appPreferences.getString(MyContents.ACCESSTOKEN,""),
                appPreferences.getString(MyContents.DEVICEID,""),params,
                new LoadingResponseHandler(mContext,"请求中。。。") {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            GoodsListBean bean = new Gson().fromJson(response, GoodsListBean.class);
                            // Only a 200 code advances pageIndex. Any other code stops both
                            // indicators, shows a message and schedules finish after 2000 ms.
                            if (bean.getCode() == 200) {
                                pageIndex++;
                                if (bean.getEntity().getList().size() == 10) {
                                    pageSize++;
                                }

                                if (1 == nums) {
                                    goodsListAdapter.setGoods(bean.getEntity().getList());
                                    //滚动到第一位
                                    if (bean.getEntity().getList().size() > 0) {
                                        recyclerView.scrollToPosition(0);
                                    }

                                } else {
                                    goodsListAdapter.appendGoods(bean.getEntity().getList());
                                    // Clears the load-more indicator after appending. The replace
                                    // path stops only the refresh indicator.
                                    recyclerView.setLoading(false);
                                }
                                refreshLayout.setRefreshing(false);
                            } else {
                                setLoadingState(false);
                                ToastUtil.showMessage("暂无单据",ScanGoodListActivity.this.mContext);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                },2000);
                            }
                            // Runs after both branches, so the refresh indicator stops even when
                            // the code is not 200.
                            refreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                            setLoadingState(false);
                            ToastUtil.showMessage("数据异常",ScanGoodListActivity.this.mContext);
                        }
                    }
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        setLoadingState(false);
                        ToastUtil.showMessage("服务器繁忙,请重试",ScanGoodListActivity.this.mContext);

                    }
                });
    }
    /**
     * Sends supplyId as shipperCid. A 200 response hands the whole parsed bean to the adapter. Any
     * other code shows the server's message and closes the screen after 2000 ms, as the goods
     * request does.
     */
    private  void  loadShipperCompany(){
        Map<String,  Object>  params=new  HashMap<String, Object>();
        params.put("shipperCid",supplyId);
        ApiRequests.getRequest("common/shipper_company/get",
                appPreferences.getString(MyContents.ACCESSTOKEN,""),appPreferences.getString(MyContents.DEVICEID,""), params,new LoadingResponseHandler(mContext,"请求中。。。") {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        ScanSellerDetail bean = new Gson().fromJson(response, ScanSellerDetail.class);
                        if (bean.getCode() == 200) {
                            goodsListAdapter.setSellerDetail(bean);
                        } else {
                            ToastUtil.showShortToast(bean.getMessage().getMessage());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },2000);
                        }
                        refreshLayout.setRefreshing(false);
                    }
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        setLoadingState(false);
                        ToastUtil.showMessage("服务器繁忙,请重试",ScanGoodListActivity.this.mContext);

                    }
                });
    }
    /**
     * Sets the refresh and load-more indicators together. It does nothing if called before the
     * views are bound.
     */
    private  void  setLoadingState(boolean flag){
        if (recyclerView == null || refreshLayout == null) return;
        refreshLayout.setRefreshing(flag);
        recyclerView.setLoading(flag);
    }
    /**
     * Created when the activity is constructed, so it posts to the main thread. Both delayed
     * finish calls use it.
     */
    Handler handler=new Handler();
}
