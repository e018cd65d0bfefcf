/*
 * Creates a WithdrawAccountHolder over item_account_detail for every view type, then on each bind
 * gives it the AccountBalanceEntity.Details item at that position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.WithdrawAccountHolder;
import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

/**
 * 账户详情
 */

public class WithdrawAccountAdapter extends BaseRvAdapter<AccountBalanceEntity.Details> {
    /**
     * Account detail rows shown with WithdrawAccountHolder. The adapter binds data only, with no
     * listeners.
     */
    public WithdrawAccountAdapter() { }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new WithdrawAccountHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_detail, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, final int position) {
        // All row content comes from the holder's onBind; getData must hold an item at this
        // position.
        viewHolder.onBind(getData().get(position));
    }
}
