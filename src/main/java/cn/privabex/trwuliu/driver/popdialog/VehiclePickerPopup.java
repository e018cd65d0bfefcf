/*
 * Nearly full-screen bottom sheet that lists the user's vehicles as cards. setData fills the
 * adapter. A tap on a card marks that vehicle as chosen and passes its id and number to
 * VehicleSelectListener. The close view only calls onDismiss, so the listener is responsible for
 * closing the popup.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import app.adapter.VehicleCardAdapter;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;

import screen.ScreenUtils;

import java.util.List;

/**
 * 车辆选择
 */
@SuppressWarnings("unused")
public class VehiclePickerPopup extends BottomPopupWindow {

    private TextView closeView;
    private ZRecyclerView recyclerView;
    private VehicleCardAdapter adapter;
    private VehicleSelectListener listener;

    public VehiclePickerPopup(Context context) {
        // Uses the single-argument superclass constructor, unlike the other popups here, which
        // pass false.
        super(context);
        setOutsideTouch(false);
        setHeight(ScreenUtils.getScreenHeight(context)-ScreenUtils.getStatusBarHeight(context)-ScreenUtils.dp2px(context,46.0F));
    }

    public interface VehicleSelectListener {
        void onDismiss();
        void onVehicleSelected(String vid, String vno);
    }

    /**
     * Runs from generateCustomView once closeView and adapter exist, so both are non-null here.
     */
    private void initListener() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        adapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View itemView, int xid, int position) {
                List<VehicleEntity> dataList = adapter.getData();
                if(dataList == null){
                    return;
                }
                VehicleEntity vehicleEntity = dataList.get(position);
                String vehicle_id = vehicleEntity.getId();
                // Entries without an id cannot be selected; the tap is ignored and the choose
                // flags stay unchanged.
                if(TextUtils.isEmpty(vehicle_id)){
                    return;
                }
                // Every entry whose id equals the tapped one is flagged chosen and all others are
                // cleared. Entries with duplicate ids would all end up chosen.
                for (VehicleEntity temp:dataList){
                    if(vehicle_id.equals(temp.getId())){
                        temp.setChoose(true);
                    }else {
                        temp.setChoose(false);
                    }
                }
                if (listener != null) {
                    listener.onVehicleSelected(vehicle_id,vehicleEntity.getVehicleNo());
                }
            }
        });
    }

    /**
     * Replaces the list on the adapter built in generateCustomView and redraws every card.
     */
    public void setData(List<VehicleEntity> dataList){
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View generateCustomView(Context context) {
        View inflate = View.inflate(context, R.layout.driver_layout_vehicle_option, null);
        closeView = (TextView) inflate.findViewById(R.id.close_view2);
        recyclerView = (ZRecyclerView) inflate.findViewById(R.id.recycler_view2);
        adapter = new VehicleCardAdapter();
        recyclerView.setAdapter(adapter);
        initListener();
        return inflate;
    }

    public void setOnClickListener(VehicleSelectListener listener) {
        this.listener = listener;
    }
}
