/*
 * Lists logistics platforms in a RecyclerView: each row inflates holder_plant_list, and a
 * PlantHolder is bound to the PlantListEntity at its position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.PlantHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.PlantListEntity;

/**
 *
 * 物流平台
 *
 */

public class PlantListAdapter extends BaseRvAdapter<PlantListEntity> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    /**
     * Every view type gets the same layout and a fresh PlantHolder.
     */
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_plant_list, parent, false);
        return new PlantHolder(itemView);
    }

}
