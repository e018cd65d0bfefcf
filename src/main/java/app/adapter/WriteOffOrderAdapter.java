package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.WriteOffOrderHolder;

import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.FuelingOrderEntity;

/**
 * Shows fuelling write-off orders, using WriteOffOrderHolder rows from fragment_oilmoney2.
 */
public class WriteOffOrderAdapter extends a_2<FuelingOrderEntity.WriteOffOrderBean> {
    @Override
    public void onBindItemViewHolder(e_2 holder, int position) {
        FuelingOrderEntity.WriteOffOrderBean entity = getData().get(position);
        holder.onBind(entity);
    }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_oilmoney2, parent, false);
        WriteOffOrderHolder holder = new WriteOffOrderHolder(view);
        return holder;
    }
}
