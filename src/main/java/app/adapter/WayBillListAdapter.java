/*
 * Renders WayBillEntity items as WayBillViewHolder rows inflated from fragment_way_bill_holder2,
 * giving each holder a column count when it is created.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.WayBillViewHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;

public class WayBillListAdapter extends BaseRvAdapter<WayBillEntity> {

    /**
     * Read once per holder in onCreateItemViewHolder. It keeps its int default of 0 in this class,
     * so every holder is built with 0.
     */
    private int columnCount;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_way_bill_holder2, parent, false);
        WayBillViewHolder holder = new WayBillViewHolder(view, columnCount);
        return holder;
    }

}
