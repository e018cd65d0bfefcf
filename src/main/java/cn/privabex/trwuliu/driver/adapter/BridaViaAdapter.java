/*
 * Turns each NewsEntity into a row. It inflates the policy news item layout into a
 * BridaViaViewHolder and gives that holder the entity at the bound position.
 */
package cn.privabex.trwuliu.driver.adapter;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.NewsEntity;
import cn.privabex.trwuliu.driver.viewholder.BridaViaViewHolder;

/**
 * Bare adapter for news rows; items come from the list returned by getData() of the library base class.
 */
public class BridaViaAdapter extends BaseRvAdapter<NewsEntity> {

    /**
     * The parent is passed with attachToRoot false, so the row gets the RecyclerView's layout
     * params while RecyclerView attaches it itself.
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BridaViaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_policy_news_layout, parent,false));
    }

    @Override
    public void onBindItemViewHolder(@NonNull BaseViewHolder holder, int position) {
        // All field binding happens in the holder's onBind; this adapter does no view work of its
        // own.
        holder.onBind(getData().get(position));
    }

}
