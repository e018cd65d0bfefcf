/*
 * Lists the driver's vehicles that can have insurance documents attached and opens the upload form
 * for a tapped vehicle. The presenter loads vehicles in onCreate and on each refresh, and delivers
 * them to updateVehicleResult. That method keeps only vehicles whose verify status is "7" and that
 * are not on a temporary licence. A tap starts CommitInsuredActivity with request code 1. When
 * that form reports RESULT_OK, the list is reloaded so the new insurance status shows.
 */
package cn.privabex.trwuliu.driver.business.mine.help.insure;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.InsuredVehicleAdapter;
import app.camera.ActionThrottle;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import app.vehicle2.VehiclePresenter;
import app.vehicle2.VehicleView;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.business.mine.help.insure.commit.CommitInsuredActivity;

import com.umeng.union.R;

import java.util.ArrayList;
import java.util.List;

public class InsuredVehicleActivity extends DriverBasePActivity<VehicleView, VehiclePresenter<VehicleView>> implements VehicleView, View.OnClickListener, ZRvRefreshLayout.OnRefreshListener {
    // view
    private TextView headerTitle;
    private RelativeLayout backLayout;
    private TextView titleView;
    private ZRvRefreshLayout refreshLayout;
    private ZRecyclerView recyclerView;

    // Adapter
    private InsuredVehicleAdapter vehicleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_insured_vehicle);

        initView();
        initData();
        initListener();
    }

    /**
     * 初始化View
     */
    private void initView() {
        headerTitle = findViewById(R.id.tv_header_title);
        backLayout = findViewById(R.id.rl_back);
        titleView = findViewById(R.id.tv_title);
        refreshLayout = findViewById(R.id.zrvrl_refresh_layout);
        // The list view belongs to the refresh layout, so the layout has to be bound before this
        // line.
        recyclerView = refreshLayout.zRecyclerView;
        vehicleAdapter = new InsuredVehicleAdapter();
        EmptyView emptyView = new EmptyView(this, new EmptyDataLite
                (R.mipmap.ic_empty_vehicle, "暂时没有车辆", null, EmptyEnum.STATUE_DEFAULT));
        // The adapter shows this placeholder when its data list is empty, for example when no
        // vehicle passes the filter in updateVehicleResult.
        vehicleAdapter.addRvEmptyView(emptyView);
        recyclerView.setAdapter(vehicleAdapter);
    }

    /**
     * 初始化Data
     */
    private void initData() {
        headerTitle.setText(getResources().getString(R.string.back));
        titleView.setText(getResources().getString(R.string.insured_vehicle_title));

        // Loading starts straight away. The result arrives later through updateVehicleResult on
        // this view.
        presenter.loadVehicles();
    }

    /**
     * 初始化Listener
     */
    private void initListener() {
        backLayout.setOnClickListener(this);
        refreshLayout.setRefreshListener(this);
        vehicleAdapter.setOnItemClickListener(new InsuredVehicleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 先拿到Data
                VehicleEntity vehicleInfo = vehicleAdapter.getData().get(position);
                // A null entry is skipped, so a tap on a blank row opens nothing.
                if (vehicleInfo == null) {
                    return;
                }
                String id = vehicleInfo.getId();
                // A null or empty id is sent as vehicleId 0. The request code 1 must match the
                // check in onActivityResult, or a successful submit would not refresh the list.
                startActivityForResult(new Intent(InsuredVehicleActivity.this, CommitInsuredActivity.class)
                                .putExtra("insVerifyStatus", vehicleInfo.getInsVerifyStatus())
                                .putExtra("vehicleId", TextUtils.isEmpty(id) ? 0 : Long.valueOf(id)),// 车辆ID
                        1);
            }
        });
    }

    @Override
    protected VehiclePresenter<VehicleView> createPresenter() {
        return new VehiclePresenter<>();
    }

    @Override
    public void closeRefresh() {
        // Guards against a presenter callback arriving before initView has bound the layout.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed submit from CommitInsuredActivity reloads the list. Backing out of the
        // form returns without RESULT_OK and keeps the current rows.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // 如果提交保险成功就需要刷新数据
            onRefresh();
        }
    }

    @Override
    public void updateVehicleResult(List<VehicleEntity> vehicleInfoList) {
        // A fresh list is built on every result, so rows from an earlier load never linger. A null
        // result ends as an empty list and the empty view.
        List<VehicleEntity> tempList = new ArrayList<>();
        if (vehicleInfoList != null) {
            for (VehicleEntity vehicleInfo : vehicleInfoList) {
                // Example: vehicles with status "7", "7" on a temporary licence, and "3" reduce to
                // just the first one.
                if (TextUtils.equals("7", vehicleInfo.getVerifyStatus())
                        && !vehicleInfo.isTempLicense()) {
                    tempList.add(vehicleInfo);
                }
            }
        }
        vehicleAdapter.setData(tempList);
        vehicleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_back:// 返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is dismissed at once rather than when the data arrives, so a slow or failed
        // load does not leave it spinning.
        closeRefresh();
        presenter.loadVehicles();
    }
}
