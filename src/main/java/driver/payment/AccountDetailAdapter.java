package driver.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

public class AccountDetailAdapter extends a_2<AccountBalanceEntity.Details> {

    @Override
    public void onBindItemViewHolder(e_2 baseViewHolder, int i) {
        AccountDetailViewHolder accountDetailViewHolder = (AccountDetailViewHolder) baseViewHolder;
        // Binds position i of the adapter's data through an AccountDetailViewHolder cast.
        accountDetailViewHolder.onBind(getData().get(i));
    }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_account_detail_item,
                viewGroup, false);
        // The only holder type created here, which the cast in onBindItemViewHolder relies on.
        return new AccountDetailViewHolder(view);
    }

}
