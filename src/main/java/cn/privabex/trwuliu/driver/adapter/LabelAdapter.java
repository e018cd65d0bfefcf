/*
 * Shows plain strings as labels: each string in the data is passed to a LabelViewHolder inflated
 * from item_label, with one view type and no click handling.
 */
package cn.privabex.trwuliu.driver.adapter;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.viewholder.LabelViewHolder;

public class LabelAdapter extends BaseRvAdapter<String> {
    @Override
    public void onBindItemViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The string itself is the bound item; there is no entity wrapper.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label, parent, false));
    }
}
