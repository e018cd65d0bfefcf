/*
 * Builds TabHolder rows from item_tab for TabEntity items; no constructor or listener is declared,
 * so taps are not reported by this adapter.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.TabHolder;
import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.TabEntity;

public class WayBillTabAdapter extends BaseRvAdapter<TabEntity> {
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_tab, parent, false);
        return  new TabHolder(v);
    }

    /**
     * The cast to TabHolder holds because onCreateItemViewHolder only creates TabHolder instances.
     */
    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, int position) {
        ((TabHolder) viewHolder).onBind(getData().get(position));
    }
}
