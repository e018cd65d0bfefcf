/*
 * Bottom popup that lists vehicles for the driver to choose from. generateCustomView builds the
 * list and wires both the close text and item taps to a VehicleSelectListener, and setVehicleList
 * replaces the rows. Nothing in the class dismisses the popup, so the listener has to close it
 * after either callback.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import app.adapter.VehicleSimpleAdapter;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;

import java.util.List;

/**
 * 车辆选择的弹窗
 */

public class VehicleSelectPopup extends BottomPopupWindow {
    private ZRecyclerView recyclerView;
    private VehicleSelectListener listener;
    private VehicleSimpleAdapter adapter;
    private TextView closeView;// 关闭按钮

    public VehicleSelectPopup(Context mContext) {
        super(mContext);
        setOutsideTouch(false);
    }

    private void initListener() {
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        this.adapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int viewType, int position) {
                // position indexes the adapter's current data, so the list given to setVehicleList
                // must still hold that row. A null entry is skipped and no callback is made.
                VehicleEntity entity = adapter.getData().get(position);
                if (entity == null) {
                    return;
                }
                if (listener != null) {
                    // Reports the vehicle's id and vehicle number rather than the entity itself.
                    listener.onVehicleSelected(entity.getId(), entity.getVehicleNo());
                }
            }
        });
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.popup_vehicle_select_layout, null);
        closeView = view.findViewById(R.id.close);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context));
        adapter = new VehicleSimpleAdapter();
        recyclerView.setAdapter(adapter);
        // Listeners are wired only after the adapter exists, since the item-click listener is set
        // on the adapter.
        initListener();
        return view;
    }

    /**
     * Requires generateCustomView to have run first, because adapter is created there.
     */
    public void setVehicleList(List<VehicleEntity> list) {
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 车辆选择操作
     */
    public interface VehicleSelectListener {
        void onVehicleSelected(String vehicleId, String plateNo);//监听选择车辆
        void onDismiss();//点击X号按钮
    }

    public void setOnClickListener(VehicleSelectListener listener) {
        this.listener = listener;
    }


}
