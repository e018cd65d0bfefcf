package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.BrivoVanViewHolder;
import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.BrivoVanEntity;

/**
 * Pending expense rows. A tap on the row and a tap on tv_bill_queue each report the position
 * through their own callback.
 */
public class BrivoVanAdapter extends a_2<BrivoVanEntity> {
    private BrivoVanClickListener listener;

    public BrivoVanAdapter() {}

    public void setOnItemClickListener(BrivoVanClickListener listener) {
        this.listener = listener;
    }


    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BrivoVanViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pending_expense, parent, false));
    }

    @Override
    public void onBindItemViewHolder(e_2 viewHolder, final int position) {
        viewHolder.onBind(getData().get(position));

        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPrimaryClick(position);
                }
            }
        });
        // tv_bill_queue must exist in item_pending_expense, or findViewById returns null and
        // binding throws.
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
