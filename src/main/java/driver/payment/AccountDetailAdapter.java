/*
 * Recycler adapter that shows account balance details, one row per entry, each inflated from
 * layout_account_detail_item and bound by AccountDetailViewHolder.
 */
package driver.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

public class AccountDetailAdapter extends BaseRvAdapter<AccountBalanceEntity.Details> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder baseViewHolder, int i) {
        // The cast holds because onCreateItemViewHolder below only creates
        // AccountDetailViewHolder.
        AccountDetailViewHolder accountDetailViewHolder = (AccountDetailViewHolder) baseViewHolder;
        accountDetailViewHolder.onBind(getData().get(i));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false, because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_account_detail_item,
                viewGroup, false);
        return new AccountDetailViewHolder(view);
    }

}
