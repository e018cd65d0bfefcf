/*
 * Each TabEntity in getData() is shown in a TabListHolder. The list gets its layout from
 * fragment_task_holder2 and adds no click handling, so any interaction must come from the holder.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.TabListHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.TabEntity;

/**
 * Shows tab entities as TabListHolder rows from fragment_task_holder2.
 */
public class TabListAdapter extends BaseRvAdapter<TabEntity> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // The cast is valid because onCreateItemViewHolder only creates TabListHolder instances.
        TabListHolder tabViewHolder2 = (TabListHolder) holder;
        tabViewHolder2.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // This uses fragment_task_holder2, not the fragment_tab_item2 layout that
        // AllGoodsTabAdapter uses for the same TabEntity type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_task_holder2, parent, false);
        TabListHolder holder = new TabListHolder(view);
        return holder;
    }
}
