/*
 * Shows AccountBalanceEntity.Details rows as WalletBalanceHolder views built from
 * fragment_account_balance_details_holder. Taps on each row's already-paid text view go to an
 * optional OnDetailClickListener. The listener field is read when the tap happens, so a listener
 * set after the rows are bound still gets the clicks.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.WalletBalanceHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;

public class AccountBalanceDetailsAdapter extends BaseRvAdapter<AccountBalanceEntity.Details> {

    private OnDetailClickListener listener;

    public void setOnItemClickListener(OnDetailClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, final int position) {
        holder.onBind(getData().get(position));

        // A new click handler replaces the old one on every bind. It reports the position given at
        // bind time, not a live adapter position, and does nothing while no listener is set.
        holder.getItemView().findViewById(R.id.tv_fragment_account_balance_already_paid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_account_balance_details_holder, parent, false);
        WalletBalanceHolder holder = new WalletBalanceHolder(view);
        return holder;
    }

    /**
     * Callback for the already-paid tap; the position indexes getData().
     */
    public interface OnDetailClickListener {

        void onItemClick(int position);
    }
}
