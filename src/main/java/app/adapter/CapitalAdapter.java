package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.CapitalViewHolder;
import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.MessageCapitalEntity;

/**
 * 资金变动
 */

public class CapitalAdapter extends a_2<MessageCapitalEntity.CapitalEntity> {
    /**
     * Adapter for capital-change entries. It binds each entry to a CapitalViewHolder and attaches
     * no listeners.
     */
    public CapitalAdapter() { }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new CapitalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_capital_change, parent, false));
    }

    @Override
    public void onBindItemViewHolder(e_2 viewHolder, final int position) {
        viewHolder.onBind(getData().get(position));
    }
}
