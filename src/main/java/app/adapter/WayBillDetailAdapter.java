package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.WayBillDetailHolder;

import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;

public class WayBillDetailAdapter extends a_2<WayBillDetailEntity> {
    @Override
    public void onBindItemViewHolder(e_2 holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new WayBillDetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_way_bill_detail, parent, false));
    }
}
