/*
 * Shows the driver's subscribed routes in a pull-to-refresh list and opens AddLineActivity to add
 * or edit one. init binds the views and calls initData, which builds the adapter around the shared
 * routes list and starts an automatic refresh. onRefresh either shows a retry dialog when offline
 * or calls loadRoutes. loadRoutes replaces the list with the server's routes and, when there are
 * any, appends a placeholder entity of type 3 and shows a count footer. AddLineActivity is started
 * with request code 180, and a RESULT_OK return triggers another refresh.
 */
package cn.privabex.trwuliu.driver.subline;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.FixedLineAdapter;
import app.driver.callback.ItemSelectListener;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;

import cn.privabex.trwuliu.driver.activity.BaseActivity;
import cn.privabex.trwuliu.driver.bean.ProvinceAddressType;
import cn.privabex.trwuliu.driver.bean.ProvinceEntity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.RetryDialog;
import cn.privabex.trwuliu.driver.utils.AppManager;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.NetworkUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.google.gson.Gson;
import com.umeng.union.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SubLineActivity extends BaseActivity implements ZRvRefreshLayout.OnRefreshListener {

    private TextView tvLeft;
    private TextView titleText;
    private RelativeLayout backLayout;
    private ZRvRefreshLayout refreshLayout;
    private TextView emptyText;
    private ZRecyclerView recyclerView;
    private LinearLayout footerLayout;
    private TextView countText;

    private LinearLayoutManager layoutManager;
    private FixedLineAdapter adapter;
    /**
     * The same instance is handed to the adapter, so it is cleared and refilled, never replaced;
     * when non-empty it holds the real routes plus one trailing placeholder.
     */
    private final List<ProvinceEntity> routes = new ArrayList<>();

    @Override
    public void init() {
        setContentLayout(R.layout.activity_subline);

        tvLeft = findViewById(R.id.tv_left);
        titleText = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.rl_back);
        footerLayout = findViewById(R.id.ll_subline_footer);
        countText = findViewById(R.id.tv_subline_count);
        refreshLayout = findViewById(R.id.refresh_layout_subline);
        recyclerView = refreshLayout.zRecyclerView;
        emptyText = findViewById(R.id.tv_add_line_delete);

        refreshLayout.setRefreshListener(this);

        titleText.setText("我的线路");
        tvLeft.setText("我的");
        backLayout.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is created here, so init must run before setContrl, which adds a listener to
        // the adapter.
        initData();
    }

    @Override
    public void setContrl() {
        adapter.addOnItemClickListener(new ItemSelectListener() {
            // This entry opens the add screen without the route limit check that onItemSelected
            // applies.
            @Override
            public void onLoadMore() {
                startActivityForResult(new Intent(SubLineActivity.this.mContext, AddLineActivity.class), 180);
            }

            @Override
            public void onItemSelected(int position) {
                // routes includes the trailing placeholder, so 10 real routes give size 11 and are
                // blocked; 9 routes give size 10 and still allow adding.
                if(routes.size() >= 11) {
                    ToastUtil.showShortToast("最多添加10条线路");
                    return;
                }
                startActivityForResult(new Intent(SubLineActivity.this.mContext, AddLineActivity.class), 180);
            }

            @Override
            public void onItemClick(int position) {
                // The id is sent as a string because AddLineActivity reads it with getStringExtra.
                startActivityForResult(new Intent(SubLineActivity.this.mContext, AddLineActivity.class)
                        .putExtra("id", "" + routes.get(position).getId()), 180);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == 180) {
            // Any add, edit or delete that ended in RESULT_OK reloads the list, so the change
            // shows up.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void onRefresh() {
        if (recyclerView == null) {
            return;
        }
        if (!NetworkUtil.isNetworkConnected(this)) {
            if(refreshLayout != null && recyclerView != null) {
                // The spinner and loading state are cleared before the dialog opens, so the list
                // is not left refreshing while offline.
                refreshLayout.setRefreshing(false);
                recyclerView.setLoading(false);
            }
            showNoNetworkDialog();
        } else {
            loadRoutes();
        }
    }

    /**
     * 获取线路列表
     */
    private void loadRoutes() {
        Map <String, Object> map = new HashMap<>();
        // The list is requested for the driver id held by DriverInfoUtil.
        map.put("driverId", DriverInfoUtil.getDriverInfo().getId());
        ApiRequests.getRequest("/api/driver/route/v1.0/list",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
                map, new LoadingResponseHandler(mContext, "请求中。。。"){
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        refreshLayout.setRefreshing(false);
                        ToastUtil.showMessage("服务器繁忙,请重试",SubLineActivity.this.mContext);
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("code").equals("200")) {
                                ProvinceAddressType provinceAddressType = new Gson().fromJson(result, ProvinceAddressType.class);

                                routes.clear();
                                routes.addAll(provinceAddressType.getEntity());
                                if(routes.size() > 0) {
                                    footerLayout.setVisibility(View.VISIBLE);
                                    // The count is taken before the placeholder is appended, so 3
                                    // routes show "3/10".
                                    countText.setText(routes.size() + "/10");
                                    ProvinceEntity provinceEntity = new ProvinceEntity();
                                    // Added after counting, so it never adds to the displayed
                                    // number of routes.
                                    provinceEntity.setType(3);
                                    routes.add(provinceEntity);
                                    adapter.setData(routes);
                                    recyclerView.scrollToPosition(0);
                                } else {
                                    // When the list is empty the adapter gets an empty list and
                                    // the count footer is hidden.
                                    adapter.setData(routes);
                                    emptyText.setVisibility(View.GONE);
                                    footerLayout.setVisibility(View.GONE);
                                }
                                // The refresh indicator is stopped on every path: success, error
                                // code, parse exception and request failure.
                                refreshLayout.setRefreshing(false);
                            } else {
                                refreshLayout.setRefreshing(false);
                                ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), SubLineActivity.this.mContext);
                            }
                        } catch (Exception e) {
                            refreshLayout.setRefreshing(false);
                            ToastUtil.showMessage("网络异常",SubLineActivity.this.mContext);
                        }
                    }
                });
    }

    /**
     * title: 显示无网络对话框
     *
     */
    private void showNoNetworkDialog() {
        final RetryDialog dialog = new RetryDialog(mContext);
        dialog.setListener(new RetryDialog.RetryDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // Retrying calls loadRoutes directly, without checking the network again the way
                // onRefresh does.
                loadRoutes();
            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * title: 初始化recycler view
     *
     */
    private void initData() {
        adapter = new FixedLineAdapter(mContext, routes);
        recyclerView.setAdapter(adapter);
        // The first load comes from this automatic refresh; loadData is left empty.
        refreshLayout.autoRefresh();
    }

}
