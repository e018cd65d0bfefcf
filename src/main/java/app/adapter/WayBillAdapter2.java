/*
 * Binds WayBillEntity items into WayBillViewHolder2 rows from fragment_way_bill_holder. Before
 * each bind, the adapter passes its stored orderId to the holder's setCurrentTime, so the holder
 * already has the value when onBind runs.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.WayBillViewHolder2;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;

public class WayBillAdapter2 extends BaseRvAdapter<WayBillEntity> {

    /**
     * Stays 0 until setOrderId is called; rows bound afterwards receive the new value.
     */
    private long orderId;

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // This is set before onBind so the holder already has the id while it renders; the
        // instanceof check skips any other holder type.
        if (holder instanceof WayBillViewHolder2) {
            ((WayBillViewHolder2) holder).setCurrentTime(this.orderId);
        }
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_way_bill_holder, parent, false);
        WayBillViewHolder2 holder = new WayBillViewHolder2(view);
        return holder;
    }


}
