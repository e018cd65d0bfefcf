package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.MediaHolder;

import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;

import cn.privabex.trwuliu.driver.R;

/**
 * Plain list of strings, each bound by a media holder.
 */
public class MediaAdapter extends a_2<String> {
    @Override
    public void onBindItemViewHolder(e_2 holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MediaHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media, parent, false));
    }
}
