/*
 * Shows fuel tabs as a list, inflating recycler_item_fuel_tab into a FuelTabHolder and binding one
 * TabEntity per row.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.FuelTabHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.TabEntity;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

/**
 * Tab适配器
 */
public class FuelTabAdapter extends BaseRvAdapter<TabEntity> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // The cast holds because onCreateItemViewHolder only ever returns FuelTabHolder; adding
        // another holder type there would make this line throw ClassCastException.
        FuelTabHolder viewHolder = (FuelTabHolder) holder;
        viewHolder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_fuel_tab, parent, false);
        return new FuelTabHolder(view);
    }

}
