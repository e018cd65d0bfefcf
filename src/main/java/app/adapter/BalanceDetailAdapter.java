package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.BalanceDetailHolder;
import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

/**
 * 账户余额-流水
 */

public class BalanceDetailAdapter extends a_2<AccountBalanceEntity.Details> {
    /**
     * Balance flow rows shown with BalanceDetailHolder. Unlike the other Details adapter, it
     * uses a different holder and layout for the same entity type.
     */
    public BalanceDetailAdapter() { }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BalanceDetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_balance_details, parent, false));
    }

    @Override
    public void onBindItemViewHolder(e_2 viewHolder, final int position) {
        viewHolder.onBind(getData().get(position));
    }
}
