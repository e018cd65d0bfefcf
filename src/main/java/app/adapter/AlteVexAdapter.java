/*
 * Binds AlteVexEntity items into ConsignAlterHolder rows from fragment_alter_consign_holder. Taps
 * on two views per row, tv_alter_data_train and tv_alter_data_cancel, go to one listener field.
 * That field is read at click time, so setOnItemClickListener may run before or after the list is
 * bound.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.ConsignAlterHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AlteVexEntity;

/**
 * Lists consignment changes. Each row has two buttons reported through AlteVexClickListener.
 */
public class AlteVexAdapter extends BaseRvAdapter<AlteVexEntity> {

    /**
     * Null until setOnItemClickListener runs; both click handlers check it and drop the tap while
     * it is null.
     */
    private AlteVexClickListener listener;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, final int position) {
        holder.onBind(getData().get(position));

        // Handlers are rebuilt on every bind, so a recycled row reports the position it was last
        // bound at.
        holder.getItemView().findViewById(R.id.tv_alter_data_train).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPrimaryClick(position);
                }
            }
        });

        holder.getItemView().findViewById(R.id.tv_alter_data_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSecondaryClick(position);
                }
            }
        });
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_alter_consign_holder, parent, false);
        ConsignAlterHolder holder = new ConsignAlterHolder(view);
        return holder;
    }

    public void setOnItemClickListener(AlteVexClickListener listener) {
        this.listener = listener;
    }

    /**
     * onPrimaryClick fires for tv_alter_data_train and onSecondaryClick for tv_alter_data_cancel;
     * both receive an index into getData().
     */
    public interface AlteVexClickListener {

        void onPrimaryClick(int position);

        void onSecondaryClick(int position);
    }
}
