/*
 * Shows the driver's vehicles in a pull-to-refresh recycler view. onCreate binds the views and
 * asks the presenter to load vehicles, and each pull gesture repeats that load. The presenter
 * answers through setAdapter with the items and through closeRefresh to end the indicators. The
 * adapter is built on the first result and then reused with new data, so the list keeps one
 * adapter instance for the activity's life.
 */
package cn.privabex.trwuliu.driver.business.cars;

import android.os.Bundle;
import android.view.View;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;

import app.adapter.VehicleAdapter3;
import app.camera.ActionThrottle;
import app.vehicle3.VehicleListPresenter;
import app.vehicle3.VehicleListView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.view.ToolBarView;

import java.util.ArrayList;

/**
 * 类：车辆 Activity
 */
public class DriverCarsActivity extends DriverBasePActivity<VehicleListView, VehicleListPresenter<VehicleListView>> implements VehicleListView, View.OnClickListener, ZRvRefreshLayout.OnRefreshListener {
    private ToolBarView toolBar;
    private ZRvRefreshLayout refreshLayout;
    private ZRecyclerView recyclerView;
    /**
     * Stays null until the first setAdapter call, and that null state is what tells setAdapter to
     * create an adapter rather than update one.
     */
    private VehicleAdapter3 adapter;

    @Override
    protected VehicleListPresenter<VehicleListView> createPresenter() {
        return new VehicleListPresenter<>();
    }

    /**
     * Must run before any load starts, because the presenter callbacks use refreshLayout and
     * recyclerView.
     */
    private void initView() {
        toolBar = (ToolBarView) findViewById(R.id.tool_bar);
        toolBar.getRightTwoTv().setOnClickListener(this);
        refreshLayout = (ZRvRefreshLayout) findViewById(R.id.refresh_layout4);
        recyclerView = refreshLayout.zRecyclerView;
        refreshLayout.setRefreshListener(this);
    }

    @Override
    public void closeRefresh() {
        // Clears both the pull-down indicator and the recycler view's loading state, so the
        // spinner ends whichever gesture started it.
        refreshLayout.setRefreshing(false);
        recyclerView.setLoading(false);
    }

    //--------------------------------------------- 点击事件 -------------------------------------
    @Override
    public void onClick(View view) {
        // Taps repeated inside the throttle window are dropped before any view id is checked.
        if (ActionThrottle.isFastClick()) {
            return;
        }

        switch (view.getId()) {

        }
    }

    //------------------------------------ VehicleListView -------------------------------------
    @Override
    public void setAdapter(ArrayList<VehicleEntity> items) {
        if (adapter == null) {
            adapter = new VehicleAdapter3(items);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(items); adapter.notifyDataSetChanged();
        }
    }

    //------------------------------------ 生命周期 -------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_car_list);

        initView();

        presenter.loadVehicles();
    }

    //-------------------- ZRvRefreshLayout.OnRefreshListener --------------------------
    @Override
    public void onRefresh() {
        presenter.loadVehicles();
    }
}
