package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.PlantHolder;

import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.PlantListEntity;

/**
 *
 * 物流平台
 *
 */

public class PlantListAdapter extends a_2<PlantListEntity> {

    /**
     * Hands the entity at this position to the holder, which fills in the row's views.
     */
    @Override
    public void onBindItemViewHolder(e_2 holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passed false so the parent's layout params apply without attaching the row twice.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_plant_list, parent, false);
        return new PlantHolder(itemView);
    }

}
