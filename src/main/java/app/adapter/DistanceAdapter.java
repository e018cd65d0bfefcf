/*
 * Shows DistanceEntity items as DistanceHolder rows inflated from fragment_distance_item, with
 * binding handed entirely to the holder.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.DistanceHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DistanceEntity;

public class DistanceAdapter extends BaseRvAdapter<DistanceEntity> {
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row to the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_distance_item, parent, false);
        return new DistanceHolder(view);
    }
}
