package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.TabListHolder;

import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.TabEntity;

/**
 * Shows tab entities as TabListHolder rows from fragment_task_holder2.
 */
public class TabListAdapter extends a_2<TabEntity> {

    @Override
    public void onBindItemViewHolder(e_2 holder, int position) {
        // The cast is valid because onCreateItemViewHolder only creates TabListHolder instances.
        TabListHolder tabViewHolder2 = (TabListHolder) holder;
        tabViewHolder2.onBind(getData().get(position));
    }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_task_holder2, parent, false);
        TabListHolder holder = new TabListHolder(view);
        return holder;
    }
}
