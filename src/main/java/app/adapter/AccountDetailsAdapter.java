/*
 * Binds account balance detail rows in a RecyclerView. Each row inflates holder_account_details
 * and is filled by an AccountDetailViewHolder, which also receives the category string given to
 * the constructor.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.AccountDetailViewHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

/**
 *
 * 账户详情
 *
 */
public class AccountDetailsAdapter extends BaseRvAdapter<AccountBalanceEntity.Details> {
    /**
     * Passed unchanged to every holder this adapter creates, and set only in the constructor.
     */
    String category;

    public AccountDetailsAdapter(String category){

        this.category = category;
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_account_details, parent, false);

        return new AccountDetailViewHolder(itemView ,category);
    }

}
