/*
 * Shows carrier trucks in a pull-to-refresh list and lets the user open the binding screen or
 * unbind a truck. The list loads through the presenter's loadCarrierTruck on every resume and
 * every pull, and the presenter answers with refreshCarrierTruck and closeRefresh. An item's
 * primary action requests an unbind directly, while its tertiary action asks for confirmation
 * first; unbindingCarrierTruck then reloads the list. The add button, the empty view's action and
 * an item's secondary action all open BindingCarrierTruckActivity, the last with the item's id as
 * bindId.
 */
package cn.privabex.trwuliu.driver.business.vehicle.truck;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.CarrierTruckEntity;
import cn.privabex.trwuliu.driver.bean.VehicleEmptyData;
import cn.privabex.trwuliu.driver.business.vehicle.truck.bind.BindingCarrierTruckActivity;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;

import com.umeng.union.R;

import app.adapter.CarrierTruckAdapter;
import carrier.CarrierTruckPresenter;
import carrier.CarrierTruckView;
import app.driver.adapter.VehicleEmptyHolder;

import java.util.List;

public class CarrierTruckActivity extends DriverBasePActivity<CarrierTruckView, CarrierTruckPresenter<CarrierTruckView>>
        implements CarrierTruckView, ZRvRefreshLayout.OnRefreshListener {
    private TextView titleView;
    private TextView subtitleView;
    private TextView addButton;
    private RelativeLayout backLayout;

    private ZRvRefreshLayout refreshLayout;
    private ZRecyclerView recyclerView;

    private CarrierTruckAdapter carrierTruckAdapter;
    private VehicleEmptyHolder emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrier_truck);
        // initView must run before initListener, which attaches listeners to the views and adapter
        // that initView creates; the list itself is loaded later, from onResume.
        initView();
        initData();
        initListener();
    }

    private void initData() {

    }

    //    给控件绑定监听器
    private void initListener() {
        refreshLayout.setRefreshListener(this);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CarrierTruckActivity.this, BindingCarrierTruckActivity.class));
            }
        });

        // The empty view attached to the adapter has its own bind action, which opens the same
        // screen as addButton.
        emptyView.setOnClickListener(new VehicleEmptyHolder.OnEmptyActionListener() {
            @Override
            public void onAction() {
                startActivity(new Intent(CarrierTruckActivity.this, BindingCarrierTruckActivity.class));
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarrierTruckActivity.this.finish();
            }
        });

        carrierTruckAdapter.setOnItemClickListener(new CarrierTruckAdapter.CarrierTruckClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onPrimaryClick(int position) {
                List<CarrierTruckEntity> dataList = carrierTruckAdapter.getData();
                CarrierTruckEntity carrierTruckEntity = dataList.get(position);
                // Null entries are skipped. The primary action unbinds at once with no
                // confirmation dialog, unlike onTertiaryClick.
                if (carrierTruckEntity == null)
                    return;
                presenter.unbindCarrierTruck(carrierTruckEntity.getId());
            }

            @Override
            public void onSecondaryClick(int position) {
                List<CarrierTruckEntity> dataList = carrierTruckAdapter.getData();
                CarrierTruckEntity carrierTruckEntity = dataList.get(position);
                if (carrierTruckEntity == null) {
                    return;
                }
                // Unlike the add button, this start carries the item's id under the bindId extra.
                startActivity(new Intent(CarrierTruckActivity.this, BindingCarrierTruckActivity.class).putExtra("bindId", carrierTruckEntity.getId()));
            }

            @Override
            public void onTertiaryClick(int position) {
                List<CarrierTruckEntity> dataList = carrierTruckAdapter.getData();
                CarrierTruckEntity carrierTruckEntity = dataList.get(position);
                if (carrierTruckEntity == null) {
                    return;
                }
                showUnbindDialog(carrierTruckEntity.getId());
            }
        });
    }

    /**
     * Asks the user to confirm removing truck id. The id is captured by the listener, so the
     * presenter is only called if the right button is pressed.
     */
    private void showUnbindDialog(long id) {
        TitleDescDialog titleDescDialog = new TitleDescDialog(this);
        // show() returns the dialog that the text and listener are set on, while the buttons
        // dismiss the instance created above.
        TitleDescDialog titleDescDialog1 = titleDescDialog.show();
        Resources resources = getResources();
        titleDescDialog1.setDesc(resources.getString(R.string.carrier_dialog_remove_truck))
                .setRightButtonText(resources.getString(R.string.carrier_ensure_to_remove))
                .setLeftButtonText(getResources().getString(R.string.carriers_cancel_title))
                .setListener(new TitleDescDialog.TitleDescListener() {
                    @Override
                    public void onLeftClick() {
                        titleDescDialog.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        if (titleDescDialog != null) {
                            titleDescDialog.dismiss();
                        }
                        // The list reload follows from unbindingCarrierTruck once the presenter
                        // reports back.
                        presenter.unbindCarrierTruck(id);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the list reflects changes made in
        // BindingCarrierTruckActivity once the user comes back.
        onRefresh();
    }

    //    初始化控件
    private void initView() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        subtitleView = (TextView) findViewById(R.id.rl_right);
        addButton = (TextView) findViewById(R.id.rl_bind_vehicle);

        refreshLayout = (ZRvRefreshLayout) findViewById(R.id.r_view);
        // The recycler view is the one held inside the refresh layout, so closeRefresh drives
        // both.
        recyclerView = refreshLayout.zRecyclerView;

        // Holds the image, texts and default state for the view shown while no trucks are listed.
        VehicleEmptyData vehicleEmptyData = new VehicleEmptyData(
                R.mipmap.no_empty_image,
                getResources().getString(R.string.no_carrier_truck),
                getResources().getString(R.string.carrier_truck_bind),
                getResources().getString(R.string.bind_carriage_truck_use),
                EmptyEnum.STATUE_DEFAULT);

        carrierTruckAdapter = new CarrierTruckAdapter();
        emptyView = new VehicleEmptyHolder(this, vehicleEmptyData);
        carrierTruckAdapter.addRvEmptyView(emptyView);
        recyclerView.setAdapter(carrierTruckAdapter);

        titleView.setText(getResources().getString(R.string.carrier_truck_title));
        subtitleView.setText(getResources().getString(R.string.common_help));
    }

    @Override
    protected CarrierTruckPresenter<CarrierTruckView> createPresenter() {
        return new CarrierTruckPresenter<>();
    }

    @Override
    public void onRefresh() {
        presenter.loadCarrierTruck();
    }

    @Override
    public void closeRefresh() {
        // Null checks keep this from throwing if the presenter calls it before initView has
        // assigned the fields. It stops both the pull indicator and the list's loading state.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (recyclerView != null) {
            recyclerView.setLoading(false);
        }
    }

    @Override
    public void refreshCarrierTruck(List<CarrierTruckEntity> datas) {
        // The add button shows only for a non-empty list. With null or no trucks it is hidden, and
        // binding is reached through the empty view's action instead.
        if (datas != null && datas.size() > 0) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }
        // The whole list is replaced, null included, and the adapter is told that everything
        // changed.
        carrierTruckAdapter.setData(datas);
        carrierTruckAdapter.notifyDataSetChanged();
    }

    /**
     * ok is not read; any unbind response triggers the same reload as a pull.
     */
    @Override
    public void unbindingCarrierTruck(Boolean ok) {
        //解绑后刷新列表
        onRefresh();
    }
}
