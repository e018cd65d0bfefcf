/*
 * Shows a list of AccountBalanceEntity.Details rows. Each row is bound by an AccountBalanceHolder
 * built from the balance explanation item layout.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.AccountBalanceHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

public class AccountBalanceAdapter extends BaseRvAdapter<AccountBalanceEntity.Details> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // Passes the entry at this position to the holder's onBind.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves it to the RecyclerView to attach the row.
        return new AccountBalanceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_layout_balance_explain_item, parent, false));
    }
}
