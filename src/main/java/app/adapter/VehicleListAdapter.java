/*
 * Lists certified vehicles in a RecyclerView: each row inflates holder_vehicle_list, and a
 * VehicleListHolder fills it from the VehicleEntity at its position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.VehicleListHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;

/**
 * 认证车辆列表
 */

public class VehicleListAdapter extends BaseRvAdapter<VehicleEntity> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    /**
     * All view types share this one layout and holder class.
     */
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_vehicle_list, parent, false);
        return new VehicleListHolder(itemView);
    }
}
