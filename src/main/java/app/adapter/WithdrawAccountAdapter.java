package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.WithdrawAccountHolder;
import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

/**
 * 账户详情
 */

public class WithdrawAccountAdapter extends a_2<AccountBalanceEntity.Details> {
    /**
     * Account detail rows shown with WithdrawAccountHolder. The adapter binds data only, with no
     * listeners.
     */
    public WithdrawAccountAdapter() { }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new WithdrawAccountHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_detail, parent, false));
    }

    @Override
    public void onBindItemViewHolder(e_2 viewHolder, final int position) {
        viewHolder.onBind(getData().get(position));
    }
}
