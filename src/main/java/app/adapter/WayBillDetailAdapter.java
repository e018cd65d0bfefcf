/*
 * Shows WayBillDetailEntity rows from item_way_bill_detail. Each row is bound by a
 * WayBillDetailHolder that receives the entity at its position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.WayBillDetailHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;

public class WayBillDetailAdapter extends BaseRvAdapter<WayBillDetailEntity> {
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new WayBillDetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_way_bill_detail, parent, false));
    }
}
