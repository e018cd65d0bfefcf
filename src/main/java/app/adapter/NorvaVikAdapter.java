/*
 * Shows NorvaVikEntity rows in item_vehicle_complete_list_layout, handing each item to its
 * NorvaVikViewHolder.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.NorvaVikEntity;
import app.holder.NorvaVikViewHolder;

public class NorvaVikAdapter extends BaseRvAdapter<NorvaVikEntity> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // All binding is done by NorvaVikViewHolder.onBind.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and holder, whatever viewType is passed.
        return new NorvaVikViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vehicle_complete_list_layout, parent, false));
    }

}
