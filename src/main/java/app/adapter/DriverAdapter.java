/*
 * Lists drivers: each DriverEntity is bound by a DriverHolder built on recycler_item_main_drivers,
 * with no click handling in the adapter.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.DriverHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DriverEntity;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

/**
 * 司机列表适配器
 */
public class DriverAdapter extends BaseRvAdapter<DriverEntity> {
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // The holder does all the binding for the item at this position.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new DriverHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_main_drivers, parent, false));
    }
}
