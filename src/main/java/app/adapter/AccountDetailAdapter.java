/*
 * Shows account balance detail rows in a list: each row inflates recycler_item_account_detail and
 * hands its AccountBalanceEntity.Details item to AccountBalanceHolder2, which does all the
 * binding.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.AccountBalanceHolder2;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

/**
 * 账户明细适配器
 */
public class AccountDetailAdapter extends BaseRvAdapter<AccountBalanceEntity.Details> {
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // Binding is fully delegated; the holder receives the item at this position in the
        // adapter's data list.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_account_detail, parent, false);
        return new AccountBalanceHolder2(view);
    }
}
