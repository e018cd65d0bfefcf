package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.AlteVexHolder;

import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AlteVexListEntity;

/**
 * Shows consignment-change list entries with AlteVexHolder rows from
 * fragment_alter_consign_list_holder.
 */
public class AlteVexListAdapter extends a_2<AlteVexListEntity> {
    @Override
    public void onBindItemViewHolder(e_2 holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_alter_consign_list_holder, parent, false);
        AlteVexHolder holder = new AlteVexHolder(view);
        return holder;
    }
}
