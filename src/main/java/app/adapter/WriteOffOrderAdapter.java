/*
 * Shows FuelingOrderEntity.WriteOffOrderBean entries as WriteOffOrderHolder rows built from
 * fragment_oilmoney2, handing each bean to the holder's onBind.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.WriteOffOrderHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.FuelingOrderEntity;

public class WriteOffOrderAdapter extends BaseRvAdapter<FuelingOrderEntity.WriteOffOrderBean> {
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // The bean is taken by position from the base adapter's list and passed on as is, with no
        // null check.
        FuelingOrderEntity.WriteOffOrderBean entity = getData().get(position);
        holder.onBind(entity);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_oilmoney2, parent, false);
        WriteOffOrderHolder holder = new WriteOffOrderHolder(view);
        return holder;
    }
}
