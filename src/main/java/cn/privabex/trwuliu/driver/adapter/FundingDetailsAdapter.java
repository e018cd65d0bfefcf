/*
 * Binds FundingDetailsEntity items from the base adapter's data into FundingDetailsViewHolder rows
 * inflated from funding_list_details, with a single view type and no click handling.
 */
package cn.privabex.trwuliu.driver.adapter;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.FundingDetailsEntity;
import cn.privabex.trwuliu.driver.viewholder.FundingDetailsViewHolder;

/**
 * Description: 资金明细
 */
public class FundingDetailsAdapter extends BaseRvAdapter<FundingDetailsEntity> {
    @Override
    public void onBindItemViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The holder receives the entity at this position as is.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FundingDetailsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.funding_list_details, parent, false));
    }
}
