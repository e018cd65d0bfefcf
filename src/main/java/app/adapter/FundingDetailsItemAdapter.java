/*
 * Shows FundingDetailsEntity rows using the driver_layout_funding_details layout and a
 * FundingDetailViewHolder, with no click handling of its own.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.FundingDetailViewHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.FundingDetailsEntity;

public class FundingDetailsItemAdapter extends BaseRvAdapter<FundingDetailsEntity> {


    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // The whole entity is handed to the holder, so the holder alone decides which of its
        // fields appear in the row.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new FundingDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_layout_funding_details, parent, false));
    }
}
