/*
 * Shows a list of plain strings, each given to a MediaHolder in a row inflated from item_media.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.MediaHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;

public class MediaAdapter extends BaseRvAdapter<String> {
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MediaHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media, parent, false));
    }
}
