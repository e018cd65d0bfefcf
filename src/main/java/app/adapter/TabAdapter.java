/*
 * Shows TabEntity items in tablayout_item_layout, with each item bound by a TabViewHolder2.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.TabEntity;
import app.holder.TabViewHolder2;

public class TabAdapter extends BaseRvAdapter<TabEntity> {
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        ((TabViewHolder2) holder).onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every item gets a TabViewHolder2, which matches the cast in onBindItemViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tablayout_item_layout,
                parent, false);
        return new TabViewHolder2(view);
    }
}
