package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.VehicleCardHolder;

import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;

/**
 *
 * 签约车辆
 *
 */
public class VehicleCardAdapter extends a_2<VehicleEntity> {

    /**
     * Shows signed vehicles as cards using holder_vehicle3.
     */
    @Override
    public void onBindItemViewHolder(e_2 holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_vehicle3, parent, false);
        return new VehicleCardHolder(itemView);
    }

}
