/*
 * Shows TransportPlanEntity rows inflated from item_transport_plan. Each row is bound by a
 * TransportPlanHolder and has no click handling.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.TransportPlanHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.TransportPlanEntity;

public class TransportPlanAdapter extends BaseRvAdapter<TransportPlanEntity> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        // Attach is false, so the inflater uses viewGroup only to resolve layout params and leaves
        // adding the row to the list.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_transport_plan, viewGroup, false);
        return new TransportPlanHolder(view);
    }
}
