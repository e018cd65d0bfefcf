package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.TabHolder2;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.TabEntity;

/**
 * Shows tab entities as TabHolder2 rows from fragment_task_holder2.
 */
public class TabListAdapter extends BaseRvAdapter<TabEntity> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // The cast is valid because onCreateItemViewHolder only creates TabHolder2 instances.
        TabHolder2 tabViewHolder2 = (TabHolder2) holder;
        tabViewHolder2.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_task_holder2, parent, false);
        TabHolder2 holder = new TabHolder2(view);
        return holder;
    }
}
