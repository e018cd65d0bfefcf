package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.AccountBalanceHolder3;
import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

/**
 * 账户详情
 */

public class AccountBalanceDetailAdapter2 extends BaseRvAdapter<AccountBalanceEntity.Details> {
    /**
     * Account detail rows shown with AccountBalanceHolder3. The adapter binds data only, with no
     * listeners.
     */
    public AccountBalanceDetailAdapter2() { }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new AccountBalanceHolder3(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_detail, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, final int position) {
        viewHolder.onBind(getData().get(position));
    }
}
