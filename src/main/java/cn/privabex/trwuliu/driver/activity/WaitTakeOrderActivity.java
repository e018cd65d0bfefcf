/*
 * Shows a paged list of waybills from the order_list endpoint with a fixed status filter, and lets
 * the driver open a waybill's details or take the order. The base-class hooks init, loadData and
 * setContrl bind the views, the adapter and the listeners. Pull-to-refresh and load-more both go
 * through loadOrderList, which shares pageIndex, totalCount and the waybills list with the
 * adapter. Taking an order first asks whether the driver's transport contract is signed; an
 * unsigned driver gets a sign dialog, and a signed state or a successful signing opens vehicle
 * selection. Both child screens use request code 280, so an OK result from either refreshes the
 * list.
 */
package cn.privabex.trwuliu.driver.activity;

import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.adapter.WaitGoodsAdapter;
import cn.privabex.trwuliu.driver.net.ApiClient;
import cn.privabex.trwuliu.driver.net.LoadingCallback;
import cn.privabex.trwuliu.driver.bean.CheckContractBean;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;
import cn.privabex.trwuliu.driver.bean.WayBillReturn;
import cn.privabex.trwuliu.driver.listener.DicLoadCallback;
import cn.privabex.trwuliu.driver.listener.DicSelectListener;
import cn.privabex.trwuliu.driver.listener.GoodsClickListener;
import cn.privabex.trwuliu.driver.dialog.SignContractDialog;
import cn.privabex.trwuliu.driver.business.vehicleselect.VehicleSelectActivity;
import cn.privabex.trwuliu.driver.utils.AppManager;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类描述：运单列表
 */
public class WaitTakeOrderActivity extends BaseActivity implements ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {

    private Intent intent;
    private TextView titleView;
    private TextView headerTitleView;
    private RelativeLayout backLayout;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private ZRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private WaitGoodsAdapter goodsAdapter;
    /**
     * Single list backing the adapter; it is final, so every reload clears and refills it instead
     * of replacing it, and positions from adapter callbacks index into it.
     */
    private final List<WayBillEntity> waybills = new ArrayList<>();

    // 翻页
    private int pageIndex = 1;
    // 货单总量
    private int totalCount = 0;

    @Override
    public void init() {
        setContentLayout(R.layout.activity_wait_take_order);
        titleView = (TextView) findViewById(R.id.backname_tv);
        headerTitleView = (TextView) findViewById(R.id.header_title_tv);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        refreshLayout = (ZRvRefreshAndLoadMoreLayout) findViewById(R.id.refresh_and_load_view);
        // The recycler view lives inside the refresh layout, so refresh state and load-more state
        // both act on this one view.
        recyclerView = refreshLayout.zRecyclerView;
    }

    @Override
    public void loadData() {
        intent = getIntent();
        // The caller's "backname" replaces the back-button text only when it is non-empty;
        // otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(intent.getStringExtra("backname")))
            titleView.setText(intent.getStringExtra("backname"));

        goodsAdapter = new WaitGoodsAdapter(mContext, waybills);
        recyclerView.setAdapter(goodsAdapter);
        // Each position passed to these callbacks is an index into waybills, read at click time.
        goodsAdapter.addOnItemClickListener(new GoodsClickListener() {
            @Override
            public void onGoodsAskClick(int position) {
                checkContractSigned(position);
            }

            @Override
            public void onGoodsDetailClick(int position) {
                // Request code 280 is shared with openVehicleSelect, so a RESULT_OK from either
                // screen triggers the same refresh in onActivityResult.
                startActivityForResult(new Intent(mContext, WayBillDetailActivity.class)
                        .putExtra("backname", "接单")
                        .putExtra("id", waybills.get(position).getId()), 280);
            }

            @Override
            public void onGoodsCall(int position) {

            }

            @Override
            public void onItemClick(int position) {

            }
        });
        // Picking a dictionary key in the adapter reloads that dictionary type, and its success
        // callback runs autoRefresh, so the list reloads from page one.
        goodsAdapter.setOnDicListener(new DicSelectListener() {
            @Override
            public void onDicSelected(String key) {
                loadDicType(key);
            }
        });

        // The order list is first requested from the dictionary callback, through
        // refreshLayout.autoRefresh() in onSuccess. If the dictionary fetch fails, the list is never loaded
        // automatically.
        loadDicType("hwzldwdm");
    }

    @Override
    public void setContrl() {
        headerTitleView.setText("待接单任务");
        // This activity is the click listener, and onClick below closes the screen only for the
        // back layout.
        backLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshAndLoadMoreListener(this);

        // 创建布局管理
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        //为RecyclerView设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_layout) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the list as it is.
        if (requestCode == 280 && resultCode == RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * An id of 1 means a refresh that replaces the list; any other value means load-more, which
     * appends. pageIndex is sent as a number and the page size as the string "10".
     */
    private void loadOrderList(final int id) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("pageIndex", pageIndex);
        maps.put("pageSize", "10");
        maps.put("status", "301");
        ApiClient.request("driver/order/v1.2/order_list",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
                maps, new LoadingCallback(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        finishRefreshing(false);
                        ToastUtil.showMessage("服务器繁忙,请重试", mContext);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // The server code is compared as a string, so any value other than
                            // "200" goes to the error branch and shows the server's message.
                            if (jsonObject.getString("code").equals("200")) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                // A total of zero or less clears the list, stops both indicators
                                // and shows the "no documents" toast instead of parsing the page.
                                if (entity.getInt("total") > 0) {
                                    // The body is parsed twice: JSONObject for the code and total
                                    // checks, Gson for the typed page of waybills.
                                    WayBillReturn orderList = new Gson().fromJson(content, WayBillReturn.class);
                                    totalCount = orderList.getEntity().getTotal();
                                    if (1 == id) {
                                        // pageIndex only advances when more rows exist than the
                                        // first page returned. With a total of 25 and 10 rows
                                        // returned, it goes to 2. With a total of 8 and 8 rows
                                        // returned, it stays at 1, and onLoad then reports no more
                                        // data.
                                        if (orderList.getEntity().getList().size() < totalCount) {
                                            pageIndex++;
                                        }
                                        if (totalCount > 0) {
                                            waybills.clear();
                                            waybills.addAll(orderList.getEntity().getList());
                                            goodsAdapter.setGoods(waybills);
                                            if (waybills.size() > 0)
                                                recyclerView.scrollToPosition(0);
                                        } else {
                                            waybills.clear();
                                            goodsAdapter.notifyDataSetChanged();
                                        }
                                        refreshLayout.setRefreshing(false);
                                    } else {
                                        // An empty page leaves the list and pageIndex untouched.
                                        // Otherwise the count check runs before appending. Holding
                                        // 10 of 25, page 2 brings pageIndex to 3 and the list to
                                        // 20; page 3 brings pageIndex to 4 and the list to 25,
                                        // after which onLoad stops asking.
                                        if (orderList.getEntity().getList().size() > 0) {
                                            if (waybills.size() < orderList.getEntity().getTotal()) {
                                                pageIndex++;
                                            }
                                            waybills.addAll(orderList.getEntity().getList());
                                            goodsAdapter.setGoods(waybills);
                                        }
                                        // The load-more indicator is stopped whether or not rows
                                        // were appended.
                                        recyclerView.setLoading(false);
                                    }
                                } else {
                                    // Stops both the refresh and the load-more indicators before
                                    // the emptied list is redrawn.
                                    finishRefreshing(false);
                                    waybills.clear();
                                    goodsAdapter.notifyDataSetChanged();
                                    ToastUtil.showMessage("暂无单据", mContext);
                                }
                            } else {
                                finishRefreshing(false);
                                ToastUtil.showMessage(jsonObject.getString("message"), mContext);
                            }
                        } catch (Exception e) {
                            // Any parse failure lands here, including a missing code, entity or
                            // total key, and so does an exception from the adapter update. Both
                            // indicators stop and a network-error toast is shown.
                            finishRefreshing(false);
                            ToastUtil.showMessage("网络异常", mContext);
                        }
                    }
                });
    }

    /**
     * The fetched dictionary list is ignored here; only success matters, because it starts the
     * refresh. The failure callback does nothing, so neither the indicators nor the list change.
     */
    private void loadDicType(final String key) {
        DicLocUtil.getInstance().getTypeList(key, 0, appPreferences, mContext, new DicLoadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(ArrayList<DicBean> list) {
                refreshLayout.autoRefresh();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onRefresh() {
        if (recyclerView == null) {
            return;
        }
        // 刷新时重置页码
        pageIndex = 1;
        // Passing 1 makes the response replace the list rather than append to it.
        loadOrderList(1);
    }

    @Override
    public void onLoad() {
        if (recyclerView == null) {
            return;
        }
        // totalCount comes from the last successful response. With 20 held out of 25, another page
        // is requested; at 25 of 25, the spinner stops and the no-more-data toast shows.
        if (waybills.size() < totalCount) {
            loadOrderList(2);
        } else {
            recyclerView.setLoading(false);
            ToastUtil.showMessage(mContext.getResources().getString(R.string.no_more_data), mContext);
        }
    }

    /**
     * 关闭加载中提示
     */
    private void finishRefreshing(boolean isRefresh) {
        // Indicator state is changed only when both views exist; otherwise the call does nothing.
        if (recyclerView == null) {
            return;
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(isRefresh);
            recyclerView.setLoading(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The activity is removed from AppManager's tracking before the framework teardown runs.
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
        // The contract dialog is dismissed when the screen is destroyed, if it was ever created.
        if (signDialog != null) {
            signDialog.dismissDialog();
        }
    }

    /**************************************** 签署合同相关 *****************************************/
    private SignContractDialog signDialog;

    /**
     * 查询合同签约状态
     */
    private void checkContractSigned(final int position) {
        // When offline, no request is made and the order is not taken.
        if (!Utils.isNetworkConnected(mContext)) {  //判断网络是否连接
            ToastUtil.showShortToast(mContext.getResources().getString(R.string.network_fail));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The user id stored in preferences is sent with the request; an empty string is sent when
        // none is stored.
        final String id = appPreferences.getString(MyContents.ID, "");
        ApiClient.requestWithUserId("https://api.freight.example/platform/driver/constract/getIsSign",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
                id,
                map,
                new LoadingCallback(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showShortToast(mContext.getResources().getString(R.string.say_nonetwork));
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            if (jsonObject.getString("code").equals("200")) {
                                CheckContractBean contractBean = new Gson().fromJson(content, CheckContractBean.class);
                                // The boolean entity says whether the contract is signed: false
                                // opens the sign dialog, true goes straight to vehicle selection.
                                if (!contractBean.isEntity()) {
                                    showSignTransContractDialog(position);
                                } else {
                                    // 已签约打开接单
                                    openVehicleSelect(position);
                                }
                            } else {
                                // Here the error message is read from a nested object; if
                                // "message" is not an object, the exception branch shows the
                                // prompt_data toast instead.
                                ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast(mContext.getResources().getString(R.string.prompt_data));
                        }
                    }
                });
    }

    /**
     * 弹出签署运输合同框
     */
    public void showSignTransContractDialog(final int position) {
        // The dialog is created once and reused, and its confirm listener is replaced on every
        // show, so confirming signs for the position clicked most recently.
        if (signDialog == null) {
            signDialog = new SignContractDialog(mContext);
        }
        signDialog.showDialog();
        signDialog.setOnConfirmListener(new SignContractDialog.ConfirmListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                signContract(position);
            }
        });
    }

    /**
     * 签署运输合同
     */
    private void signContract(final int index) {
        if (!Utils.isNetworkConnected(mContext)) {  //判断网络是否连接
            ToastUtil.showShortToast(mContext.getResources().getString(R.string.network_fail));
            return;
        }
        final String id = appPreferences.getString(MyContents.ID, "");
        ApiClient.postJsonWithUserId("https://api.freight.example/platform/driver/constract/signFrame",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
                id,
                new Gson().toJson(""),
                new LoadingCallback(mContext, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showShortToast(mContext.getResources().getString(R.string.say_nonetwork));
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // A null body produces no toast and does not open vehicle selection.
                        if (content != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                if (jsonObject.getString("code").equals("200")) {
                                    // On success the driver goes straight on to take the order
                                    // whose button started the flow, without checking the sign
                                    // state again.
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.sign_contract_success), Toast.LENGTH_SHORT).show();
                                    // 立即签约完成
                                    openVehicleSelect(index);
                                } else {
                                    ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), mContext);
                                }
                            } catch (Exception e) {
                                ToastUtil.showShortToast(mContext.getResources().getString(R.string.prompt_data));
                            }
                        }
                    }
                });
    }

    private void openVehicleSelect(int index) {
        // The waybill id goes under "wbid", with "from" set to "wb"; the result returns through
        // request code 280 and refreshes the list on RESULT_OK.
        startActivityForResult(new Intent(mContext, VehicleSelectActivity.class)
                .putExtra("backname", "接单")
                .putExtra("from", "wb")
                .putExtra("wbid", waybills.get(index).getId()), 280);
    }
}
