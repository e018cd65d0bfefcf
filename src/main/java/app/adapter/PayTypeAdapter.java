/*
 * Shows PayTypeEntity rows in item_pay_type layouts through PayTypeHolder and sends taps to an
 * optional PayTypeClickListener set with setListener. Four handlers are attached on every bind:
 * the whole row and the rl_pay_type area both call onPrimaryClick with the row position, while
 * arrow_icon calls onSecondaryClick and tv_bill_queue calls onTertiaryClick without any position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.PayTypeHolder;
import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.PayTypeEntity;

public class PayTypeAdapter extends BaseRvAdapter<PayTypeEntity> {
    /**
     * Read at click time in every handler, so while it is null every tap is a no-op.
     */
    private PayTypeClickListener listener;

    public PayTypeAdapter() {}

    public void setListener(PayTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new PayTypeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_type, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, final int position) {
        viewHolder.onBind(getData().get(position));
        // arrow_icon and tv_bill_queue pass no position, so the listener cannot tell which row
        // these taps came from.
        viewHolder.getItemView().findViewById(R.id.arrow_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSecondaryClick();
                }
            }
        });

        viewHolder.getItemView().findViewById(R.id.tv_bill_queue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTertiaryClick();
                }
            }
        });
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPrimaryClick(position);
                }
            }
        });

        // Setting a handler makes rl_pay_type take its own taps, which then no longer reach the
        // row's handler; it therefore repeats the primary callback, e.g. onPrimaryClick(0) for row
        // 0.
        viewHolder.getItemView().findViewById(R.id.rl_pay_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPrimaryClick(position);
                }
            }
        });
    }

    public interface PayTypeClickListener{
        void onPrimaryClick(int p);
        void onSecondaryClick();
        void onTertiaryClick();
    }
}
