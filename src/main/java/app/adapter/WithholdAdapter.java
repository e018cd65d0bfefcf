/*
 * Lists WaitWithholdEntity rows filled by WaitWithholdHolder. A tap on each row's
 * Tv_confirm_commit is reported to a WithholdClickListener with the position captured at bind
 * time.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.WaitWithholdEntity;
import app.holder.WaitWithholdHolder;

public class WithholdAdapter extends BaseRvAdapter<WaitWithholdEntity> {

    /**
     * Taps made before setOnWithholdClickListener is called, or after it is given null, are
     * dropped.
     */
    private WithholdClickListener listener;

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        WaitWithholdHolder holder = new WaitWithholdHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withhold_wait_layout,
                        parent, false));
        return holder;
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder baseViewHolder, final int position) {
        baseViewHolder.onBind(getData().get(position));

        // Set again on every bind, so a recycled view reports its current row, not the row it
        // showed before.
        baseViewHolder.getItemView().findViewById(R.id.Tv_confirm_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWithholdClick(position);
                }
            }
        });
    }


    public void setOnWithholdClickListener(WithholdClickListener l) {
        listener = l;
    }

    public interface WithholdClickListener {
        void onWithholdClick(int position);
    }

}
