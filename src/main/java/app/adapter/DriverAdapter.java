package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.DriverHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DriverEntity;

import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;

/**
 * 司机列表适配器
 */
public class DriverAdapter extends a_2<DriverEntity> {
    @Override
    public void onBindItemViewHolder(e_2 holder, int position) {
        // Binds the driver entity at this position.
        holder.onBind(getData().get(position));
    }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Uses the main drivers row layout for every item.
        return new DriverHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_main_drivers, parent, false));
    }
}
