/*
 * Binds MessageCapitalEntity.CapitalEntity items to CapitalViewHolder rows inflated from
 * item_capital_change; the adapter sets no click handlers, so all per-row display is left to the
 * holder's onBind.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.CapitalViewHolder;
import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.MessageCapitalEntity;

/**
 * 资金变动
 */

public class CapitalAdapter extends BaseRvAdapter<MessageCapitalEntity.CapitalEntity> {
    public CapitalAdapter() { }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new CapitalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_capital_change, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, final int position) {
        // Passes the item at this position from getData() straight to the holder.
        viewHolder.onBind(getData().get(position));
    }
}
