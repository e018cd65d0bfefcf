/*
 * Lists NegotiatedDeductionEntity rows through OrderItemHolder and forwards taps on two controls
 * per row to a NegotiatedDeductionListener. The listener is read at tap time, so it may be set
 * after binding.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.OrderItemHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.NegotiatedDeductionEntity;

public class NegotiatedDeductionAdapter extends BaseRvAdapter<NegotiatedDeductionEntity> {

    /**
     * Taps are dropped while this is null.
     */
    private NegotiatedDeductionListener listener;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, final int position) {
        holder.onBind(getData().get(position));

        // extra_text maps to onSecondaryClick. The item layout must contain this id, and rebinding
        // replaces the handler, so a recycled row reports its current position.
        holder.getItemView().findViewById(R.id.extra_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSecondaryClick(position);
                }
            }
        });

        // rejectBtn maps to onPrimaryClick.
        holder.getItemView().findViewById(R.id.rejectBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPrimaryClick(position);
                }
            }
        });
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new OrderItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_negotiated_deduction_item, parent, false));
    }

    /**
     * Replaces any earlier listener; one is held at a time.
     */
    public void setOnItemClickListener(NegotiatedDeductionAdapter.NegotiatedDeductionListener listener) {
        this.listener = listener;
    }

    public interface NegotiatedDeductionListener {
        void onPrimaryClick(int pos);

        void onSecondaryClick(int pos);
    }

}
