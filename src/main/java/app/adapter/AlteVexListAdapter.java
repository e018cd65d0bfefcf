/*
 * A display-only adapter: each AlteVexListEntity goes to an AlteVexHolder, and no click callbacks
 * are attached.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.AlteVexHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AlteVexListEntity;

/**
 * Shows consignment-change list entries with AlteVexHolder rows from
 * fragment_alter_consign_list_holder.
 */
public class AlteVexListAdapter extends BaseRvAdapter<AlteVexListEntity> {
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // The row's content is decided entirely by the holder's onBind; this adapter adds nothing
        // around it.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_alter_consign_list_holder, parent, false);
        AlteVexHolder holder = new AlteVexHolder(view);
        return holder;
    }
}
