/*
 * Shows DeductWxEntity rows in item_deduct_wx layouts through DeductWxViewHolder and reports a tap
 * on the whole row to an optional DeductWxClickListener with that row's position. Binding is
 * guarded against a missing list or an out-of-range position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.DeductWxViewHolder;
import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DeductWxEntity;

import java.util.List;

public class DeductWxAdapter extends BaseRvAdapter<DeductWxEntity> {
    private DeductWxClickListener listener;

    public DeductWxAdapter() {}

    public void setOnItemClickListener(DeductWxClickListener listener) {
        this.listener = listener;
    }


    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new DeductWxViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_deduct_wx, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, final int position) {
        List<DeductWxEntity> list = getData();
        // With a null list, a negative position or one at or past the end, for example position 3
        // when the list holds 3 items, the method returns before binding the holder or setting its
        // click handler.
        if (null == list || position < 0 || position >= list.size()) {
            return;
        }
        viewHolder.onBind(list.get(position));

        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is the one captured at bind time; the listener itself is looked
                    // up at click time.
                    listener.onPrimaryClick(position);
                }
            }
        });

    }

    public interface DeductWxClickListener {
        void onPrimaryClick(int position);
    }
}
