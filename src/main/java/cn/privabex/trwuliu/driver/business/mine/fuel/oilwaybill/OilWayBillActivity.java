/*
 * Displays a list of waybills handed in through the launching Intent, one row each, with a back
 * control that closes the screen. onCreate binds the views and creates the adapter, then wires the
 * listeners, then loads the data. initView must run first because both later steps use the adapter
 * it creates. updateOilWayBillData is the one place where rows are replaced and redrawn.
 */
package cn.privabex.trwuliu.driver.business.mine.fuel.oilwaybill;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.RalriRelInfoWayBill;
import mvp.base.BaseView;
import app.base2.PresenterBase;

import java.util.ArrayList;
import java.util.List;

public class OilWayBillActivity extends DriverBasePActivity<BaseView, PresenterBase<BaseView>> implements BaseView {

    /**
     * Intent extra key. Its value must be a serializable ArrayList of RalriRelInfoWayBill, because
     * initData casts it to that type.
     */
    public static final String EXTRA_OIL_WAY_BILL_LIST = "extra_oil_way_bill_list";

    private RelativeLayout backLayout;
    private RecyclerView orderListView;

    private OilWayBillAdapter adapter;

    /**
     * Returns a plain base presenter, since this screen makes no presenter calls.
     */
    @Override
    protected PresenterBase<BaseView> createPresenter() {
        return new PresenterBase<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_way_bill);
        initView();
        initListener();
        initData();
    }


    private void initView() {
        backLayout = findViewById(R.id.back_layout);
        orderListView = findViewById(R.id.order_list_view);
        orderListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OilWayBillAdapter();
        orderListView.setAdapter(adapter);
    }

    private void initListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 列表条目点击监听
        adapter.setOnItemClickListener(new OilWayBillAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RalriRelInfoWayBill bill, int position) {

            }
        });
    }

    /**
     * Starting from an empty list means a missing Intent or missing extra still gives an empty
     * screen rather than a null list.
     */
    private void initData() {
        List<RalriRelInfoWayBill> orderList = new ArrayList<>();
        if (getIntent() != null) {
            ArrayList<RalriRelInfoWayBill> orderList0 = (ArrayList<RalriRelInfoWayBill>) getIntent().getSerializableExtra(EXTRA_OIL_WAY_BILL_LIST);
            if (orderList0 != null) {
                orderList.addAll(orderList0);
            }
        }
        updateOilWayBillData(orderList);
    }

    /**
     * 更新运单数据
     */
    public void updateOilWayBillData(List<RalriRelInfoWayBill> orderList) {
        adapter.setOrderList(orderList);
        adapter.notifyDataSetChanged();
    }
}
