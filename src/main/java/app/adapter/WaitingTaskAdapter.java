package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.WaitingTaskHolder;

import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.WaitingTaskEntity;

/**
 * Shows waiting tasks. It inflates fragment_task_holder, the same layout MessageAdapter uses.
 */
public class WaitingTaskAdapter extends a_2<WaitingTaskEntity> {
    @Override
    public void onBindItemViewHolder(e_2 holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_task_holder, parent, false);
        return new WaitingTaskHolder(view);
    }
}
