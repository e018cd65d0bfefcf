/*
 * Lists WayBillEntity rows filled by WayBillHolder. Taps on each row's confirm_cancel and
 * confirm_commit views are reported to a WayBillClickListener with the position captured at bind
 * time.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;
import app.holder.WayBillHolder;

public class WayBillAdapter extends BaseRvAdapter<WayBillEntity> {

    /**
     * Null until setOnItemClickListener is called; taps before then are dropped.
     */
    private WayBillClickListener listener;

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        WayBillHolder holder = new WayBillHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_croud_subsidy_way_bill_layout, parent,
                        false));
        return holder;
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder baseViewHolder, final int position) {
        baseViewHolder.onBind(getData().get(position));
        // Both listeners are set again on every bind. This replaces the ones a recycled view
        // carried over from its previous row.
        baseViewHolder.getItemView().findViewById(R.id.confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick(position);
                }
            }
        });
        // confirm_commit maps to onConfirmClick and confirm_cancel maps to onCancelClick.
        baseViewHolder.getItemView().findViewById(R.id.confirm_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmClick(position);
                }
            }
        });
    }

    public void setOnItemClickListener(WayBillClickListener l) {
        listener = l;
    }

    public interface WayBillClickListener {
        void onConfirmClick(int position);

        void onCancelClick(int position);
    }

}
