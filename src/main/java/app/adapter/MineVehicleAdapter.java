/*
 * Lists VehicleEntity items, each bound by a VehicleViewHolder inflated from the mine vehicle item
 * layout.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.VehicleViewHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;

/**
 * 车辆
 */
public class MineVehicleAdapter extends BaseRvAdapter<VehicleEntity> {



    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // Passes the vehicle at this position to the holder's onBind.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the row itself.
        return new VehicleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_layout_mine_vehicle_item, parent, false));
    }


}
