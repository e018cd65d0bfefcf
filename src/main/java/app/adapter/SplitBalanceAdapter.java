/*
 * Shows the AccountBalanceEntity.Details entries of an account balance. Each entry gets a
 * SplitBalanceHolder in a row inflated from item_account_balance_layout.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.SplitBalanceHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

public class SplitBalanceAdapter extends BaseRvAdapter<AccountBalanceEntity.Details> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Attach is false so the list, not the inflater, adds the row to parent.
        return new SplitBalanceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_balance_layout, parent, false));
    }
}
