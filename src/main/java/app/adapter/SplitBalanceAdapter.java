package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.SplitBalanceHolder;

import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

/**
 * Lists the detail records of an account balance, not the balance entries themselves.
 */
public class SplitBalanceAdapter extends a_2<AccountBalanceEntity.Details> {

    @Override
    public void onBindItemViewHolder(e_2 holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The holder reads all fields; this adapter only maps a position to its record.
        return new SplitBalanceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_balance_layout, parent, false));
    }
}
