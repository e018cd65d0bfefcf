/*
 * Shows a list of FundingDetailsEntity rows. Each row is inflated from item_funding_detail and
 * filled by a FundingDetailHolder with the entity at its position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.FundingDetailHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.FundingDetailsEntity;

public class FundingDetailsAdapter extends BaseRvAdapter<FundingDetailsEntity> {
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attach set to false because the list attaches it itself later.
        // Parent is passed only so the layout params resolve against it.
        return new FundingDetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_funding_detail, parent, false));
    }
}
