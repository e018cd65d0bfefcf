/*
 * Lists VehicleEntity items, switching to an empty-state view type when the data list has no
 * items. getItemViewType returns typeEmpty for an empty list and typeItem otherwise.
 * onCreateItemViewHolder maps typeEmpty to UnverifiedVehicleViewHolder on
 * driver_layout_vehicle_select_empty and any other type to VehicleHolder on recycler_item_vehicle.
 * onBindItemViewHolder branches on the holder class, and taps on either holder's button pass
 * through ClickUtils.isFastDoubleClick.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.UnverifiedVehicleViewHolder;
import app.holder.VehicleHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import java.util.ArrayList;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

/**
 * 车辆列表适配器
 */
public class VehicleAdapter3 extends BaseRvAdapter<VehicleEntity> {
    private final int typeItem =1;
    private final int typeEmpty = 2;

    /**
     * The given list becomes the adapter's data through the BaseRvAdapter constructor.
     */
    public VehicleAdapter3(ArrayList<VehicleEntity> array) {
        super(array);
    }


    @Override
    public int getItemViewType(int position) {
        // Example: an empty list gives 2 for any position asked, and a list of three vehicles
        // gives 1 for each.
        if (getData().size() == 0){
            return typeEmpty;
        }else {
            return typeItem;
        }
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // The holder class, not the position, picks the branch, so it must match what
        // onCreateItemViewHolder built for the view type.
        if (holder instanceof VehicleHolder){
            VehicleHolder vehicleHolder = (VehicleHolder) holder;
            vehicleHolder.onBind(getData().get(position));
            View itemView = vehicleHolder.getItemView().findViewById(R.id.list_do);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick(v)){
                        return;
                    }
                }
            });
        }else if (holder instanceof UnverifiedVehicleViewHolder){
            UnverifiedVehicleViewHolder viewHolder = (UnverifiedVehicleViewHolder) holder;
            viewHolder.onBind("");
            View itemView = viewHolder.getItemView().findViewById(R.id.btn_zero);
            itemView.setOnClickListener(v -> onFastClick(v));
        }
    }

    private static void onFastClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)){
            return;
        }
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == typeEmpty) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_layout_vehicle_select_empty, parent, false);
            return new UnverifiedVehicleViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_vehicle, parent, false);
            return new VehicleHolder(view);
        }
    }
}
