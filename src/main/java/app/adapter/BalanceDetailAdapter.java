package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.BalanceDetailHolder;
import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

/**
 * 账户余额-流水
 */

public class BalanceDetailAdapter extends BaseRvAdapter<AccountBalanceEntity.Details> {
    /**
     * Balance flow rows shown with BalanceDetailHolder. Unlike the other Details adapter, it
     * uses a different holder and layout for the same entity type.
     */
    public BalanceDetailAdapter() { }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BalanceDetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_balance_details, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, final int position) {
        viewHolder.onBind(getData().get(position));
    }
}
