/*
 * Lists AccountBalanceEntity.Details rows through OilAccountHolder. Every holder is given the
 * balance type that was fixed when the adapter was built.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.OilAccountHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

public class AccountBalanceDetailAdapter extends BaseRvAdapter<AccountBalanceEntity.Details> {

    /**
     * Read only when a holder is created, so a later change reaches only holders made afterwards.
     */
    String balanceType;

    public AccountBalanceDetailAdapter(String balanceType) {
        this.balanceType = balanceType;
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // Passes the entry at this position to the holder's onBind.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Each new holder gets the current balanceType along with its inflated select item view.
        return new OilAccountHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_layout_account_select_item, parent, false), balanceType);
    }
}
