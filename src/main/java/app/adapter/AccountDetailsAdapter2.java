package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.AccountBalanceHolder4;
import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

/**
 * 账户余额-流水
 */

public class AccountDetailsAdapter2 extends BaseRvAdapter<AccountBalanceEntity.Details> {
    /**
     * Balance flow rows shown with AccountBalanceHolder4. Unlike the other Details adapter, it
     * uses a different holder and layout for the same entity type.
     */
    public AccountDetailsAdapter2() { }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new AccountBalanceHolder4(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_balance_details, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, final int position) {
        viewHolder.onBind(getData().get(position));
    }
}
