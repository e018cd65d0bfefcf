/*
 * Lists certified vehicles in a compact RecyclerView row: each row inflates holder_vehicle2, and a
 * VehicleSimpleHolder is bound to the VehicleEntity at that position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.VehicleSimpleHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;

/**
 *
 * 认证车辆
 *
 */

public class VehicleSimpleAdapter extends BaseRvAdapter<VehicleEntity> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    /**
     * viewType is not read, so all rows share this layout and holder.
     */
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_vehicle2, parent, false);
        return new VehicleSimpleHolder(itemView);
    }

}
