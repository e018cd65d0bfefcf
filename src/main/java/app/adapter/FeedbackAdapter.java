/*
 * Lists feedback entries through FeedbackViewHolder and sends taps on two controls in each row to
 * a FeedbackListener. The listener is read at tap time and may be unset.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.FeedbackViewHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.FeedbackEntity;

public class FeedbackAdapter extends BaseRvAdapter<FeedbackEntity> {

    private FeedbackListener listener;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, final int position) {
        holder.onBind(getData().get(position));

        // operModifyView maps to onSecondaryClick. The layout must contain this id, and each bind
        // replaces the handler, so recycled rows report their current position.
        holder.getItemView().findViewById(R.id.operModifyView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSecondaryClick(position);
                }
            }
        });

        // operBtn maps to onPrimaryClick.
        holder.getItemView().findViewById(R.id.operBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPrimaryClick(position);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; taps are ignored while none is set.
     */
    public void setOnItemClickListener(FeedbackListener feedbackListener) {
        this.listener = feedbackListener;
    }

    public interface FeedbackListener {
        void onPrimaryClick(int pos);

        void onSecondaryClick(int pos);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new FeedbackViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_layout_feedback_item, parent, false));
    }

}
