/*
 * Lists AccountEntity items in a RecyclerView. Each row is inflated from fragment_account_holder
 * and wrapped in an AccountViewHolder, and binding hands the item at that position from the base
 * adapter's getData() list to the holder's onBind. There is no click handling.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.AccountViewHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.oilfare.bean.AccountEntity;

public class AccountAdapter extends BaseRvAdapter<AccountEntity> {
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false keeps the parent's layout params while
        // leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_account_holder, parent, false);
        AccountViewHolder holder = new AccountViewHolder(view);
        return holder;
    }
}
