/*
 * Shows BrivoVanEntity rows in item_pending_expense layouts through BrivoVanViewHolder and reports
 * taps to one optional BrivoVanClickListener. Each bind fills the holder from the list item at
 * that position, then attaches two click handlers: one on the whole row and one on the
 * tv_bill_queue view inside it.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.BrivoVanViewHolder;
import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.BrivoVanEntity;

public class BrivoVanAdapter extends BaseRvAdapter<BrivoVanEntity> {
    /**
     * Checked for null inside each handler when a tap happens, so taps before
     * setOnItemClickListener is called are ignored and a later call works without rebinding.
     */
    private BrivoVanClickListener listener;

    public BrivoVanAdapter() {}

    public void setOnItemClickListener(BrivoVanClickListener listener) {
        this.listener = listener;
    }


    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BrivoVanViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pending_expense, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, final int position) {
        viewHolder.onBind(getData().get(position));

        // Both handlers report the position captured at this bind; because tv_bill_queue has its
        // own handler, a tap on it calls onSecondaryClick only, not onPrimaryClick.
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPrimaryClick(position);
                }
            }
        });
        viewHolder.getItemView().findViewById(R.id.tv_bill_queue)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onSecondaryClick(position);
                        }
                    }
                });
    }

    public interface BrivoVanClickListener {
        void onPrimaryClick(int position);

        void onSecondaryClick(int position);
    }
}
