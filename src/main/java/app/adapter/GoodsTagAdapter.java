package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.StringHolder;

import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;

import cn.privabex.trwuliu.driver.R;

/**
 * Shows plain strings, one per row, using StringHolder over fragment_earliest_time.
 */
public class GoodsTagAdapter extends a_2<String> {

    @Override
    public void onBindItemViewHolder(e_2 holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_earliest_time, parent, false);
        StringHolder holder = new StringHolder(view);
        return holder;
    }
}
