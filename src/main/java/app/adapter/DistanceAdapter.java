package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.DistanceHolder;

import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DistanceEntity;

/**
 * Shows distance entries, one DistanceHolder per row, inflated from fragment_distance_item.
 */
public class DistanceAdapter extends a_2<DistanceEntity> {
    @Override
    public void onBindItemViewHolder(e_2 holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_distance_item, parent, false);
        return new DistanceHolder(view);
    }
}
