/*
 * Lists signed vehicles in a RecyclerView as cards: each row inflates holder_vehicle3, and a
 * VehicleCardHolder is bound to the VehicleEntity at that position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.VehicleCardHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;

/**
 *
 * 签约车辆
 *
 */
public class VehicleCardAdapter extends BaseRvAdapter<VehicleEntity> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    /**
     * viewType is ignored, so every row uses this card layout and holder.
     */
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_vehicle3, parent, false);
        return new VehicleCardHolder(itemView);
    }

}
