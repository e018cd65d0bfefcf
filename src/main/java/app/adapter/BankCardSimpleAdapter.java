/*
 * Shows bank cards in a compact list with no click handling: each BankCardEntity is passed
 * unchanged to BankCardSimpleHolder, inflated from recycler_item_bank_card_simple.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.BankCardSimpleHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

/**
 * 银行卡
 */
public class BankCardSimpleAdapter extends BaseRvAdapter<BankCardEntity> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // All display work happens in the holder; this adapter only picks the item for the
        // position.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_bank_card_simple, parent, false);
        // Uses the simple card layout, with BankCardSimpleHolder doing the binding.
        return new BankCardSimpleHolder(view);
    }
}
