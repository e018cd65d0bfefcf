/*
 * Maps each RecordEntity to a recharge record row. It inflates the record item layout into a
 * RechargeRecordViewHolder and lets that holder bind the entity for its position.
 */
package cn.privabex.trwuliu.driver.adapter;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.oilfare.bean.RecordEntity;
import cn.privabex.trwuliu.driver.viewholder.RechargeRecordViewHolder;

/**
 * Bare adapter for recharge records; items come from getData() of the library base class.
 */
public class RechargeRecordAdapter extends BaseRvAdapter<RecordEntity> {

    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        return new RechargeRecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_record_layout, parent,false));
    }

    @Override
    public void onBindItemViewHolder(@NonNull BaseViewHolder holder, int position) {
        // All field binding lives in the holder's onBind, which receives the entity at this
        // position.
        holder.onBind(getData().get(position));
    }

}
