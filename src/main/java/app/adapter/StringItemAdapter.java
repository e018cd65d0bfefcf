/*
 * Each row is recycler_item_string2 inflated into a StringItemHolder; the adapter adds no click
 * handling or view types.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.StringItemHolder;
import cn.privabex.trwuliu.driver.R;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

/**
 * Plain string list that binds each string through StringItemHolder.
 */
public class StringItemAdapter extends BaseRvAdapter<String> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // The raw string at this position goes straight to the holder with no formatting.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new StringItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_string2, parent, false));
    }
}
