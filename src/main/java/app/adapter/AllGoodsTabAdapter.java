/*
 * Renders TabEntity items as TabViewHolder rows inflated from fragment_tab_item2, passing each
 * item to the holder's onBind without any click handling.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.TabViewHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.TabEntity;

public class AllGoodsTabAdapter extends BaseRvAdapter<TabEntity> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // The cast holds because onCreateItemViewHolder only ever returns TabViewHolder; a holder
        // of any other type would throw ClassCastException here.
        TabViewHolder tabViewHolder = (TabViewHolder) holder;
        tabViewHolder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_tab_item2, parent, false);
        TabViewHolder holder = new TabViewHolder(view);
        return holder;
    }
}
