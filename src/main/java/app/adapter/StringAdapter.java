package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.StringViewHolder;

import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;

import cn.privabex.trwuliu.driver.R;

/**
 * Each row shows one plain string, which is passed unchanged to the holder.
 */
public class StringAdapter extends a_2<String> {

    @Override
    public void onBindItemViewHolder(e_2 holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; the recycler view adds the row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_string, parent, false);
        return new StringViewHolder(itemView);
    }

}
