/*
 * Shows BankCardEntity rows in item_bank_card3 layouts through BankCardHolder and reports three
 * tap targets per row to an optional BankCardClickListener. The whole row calls onItemClick,
 * rb_default calls onPrimaryClick and tv_delete calls onSecondaryClick, each with the position
 * captured when the row was bound.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.BankCardHolder;
import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;

/**
 * 银行卡列表
 */

public class PayeeCardAdapter extends BaseRvAdapter<BankCardEntity> {
    /**
     * Looked up inside each handler at click time, so setOnItemClickListener may be called after
     * the adapter is attached, and taps before that are ignored.
     */
    private BankCardClickListener listener;

    public PayeeCardAdapter() {
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BankCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_card3, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, final int position) {
        viewHolder.onBind(getData().get(position));

        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        // rb_default and tv_delete take their own taps, so a tap on either reaches only its own
        // callback, not onItemClick; e.g. tapping tv_delete in row 1 calls onSecondaryClick(1)
        // alone.
        viewHolder.getItemView().findViewById(R.id.rb_default)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onPrimaryClick(position);
                        }
                    }
                });

        viewHolder.getItemView().findViewById(R.id.tv_delete)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onSecondaryClick(position);
                        }
                    }
                });
    }

    public void setOnItemClickListener(BankCardClickListener listener) {
        this.listener = listener;
    }

    public interface BankCardClickListener {
        void onPrimaryClick(int position);

        void onSecondaryClick(int position);

        void onItemClick(int position);
    }
}
