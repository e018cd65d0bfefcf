package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.WayBillViewHolder;

import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;

/**
 * Shows waybills with WayBillViewHolder rows from fragment_way_bill_holder2.
 */
public class WayBillListAdapter extends a_2<WayBillEntity> {

    private int columnCount;

    @Override
    public void onBindItemViewHolder(e_2 holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_way_bill_holder2, parent, false);
        // columnCount is never assigned here, so it stays 0 for every holder.
        WayBillViewHolder holder = new WayBillViewHolder(view, columnCount);
        return holder;
    }

}
