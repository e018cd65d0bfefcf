/*
 * Lists banks from UnsubscribeBankEntity items, each bound by a BankItemHolder inflated from
 * recycler_item_bank; taps are not handled here.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.BankItemHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.UnsubscribeBankEntity;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

/**
 * 银行列表适配器
 */
public class UnsubscribeBankAdapter extends BaseRvAdapter<UnsubscribeBankEntity> {
    String label = null;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // The holder receives the entity at this position and does all display work.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BankItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_bank, parent, false));
    }
}
