/*
 * Maps each SecondTab item to a second-level tab row. It inflates the tab item layout into a
 * SecondTabViewHolder and lets that holder bind the item.
 */
package cn.privabex.trwuliu.driver.adapter;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.SecondTab;
import cn.privabex.trwuliu.driver.viewholder.SecondTabViewHolder;

/**
 * Bare adapter for second-level tabs; items come from getData() of the library base class.
 */
public class SecondTabAdapter extends BaseRvAdapter<SecondTab> {


    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent only supplies layout params, and RecyclerView
        // attaches the row.
        return new SecondTabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_second_tab_layout, parent,false));
    }

    @Override
    public void onBindItemViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The holder's onBind fills the row from the item at this position.
        holder.onBind(getData().get(position));
    }


}
