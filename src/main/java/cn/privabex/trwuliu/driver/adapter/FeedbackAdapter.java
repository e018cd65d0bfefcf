/*
 * Binds FeedbackEntity items to FeedbackViewHolder rows. Taps on a row's clear_all view are
 * reported as delete and taps on its iv_message view as edit, both through the listener set by
 * setListener() with the row's position.
 */
package cn.privabex.trwuliu.driver.adapter;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.FeedbackEntity;
import cn.privabex.trwuliu.driver.viewholder.FeedbackViewHolder;

/**
 * Description: 反馈
 */
public class FeedbackAdapter extends BaseRvAdapter<FeedbackEntity> {

    /**
     * Null until setListener() is called; taps arriving before then are ignored.
     */
    private OnFeedbackActionListener listener;

    @Override
    public void onBindItemViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
        // The position passed to the listener is the one captured at this bind; rebinding the row
        // replaces both listeners.
        holder.getItemView().findViewById(R.id.clear_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemDelete(position);
                }
            }
        });
        holder.getItemView().findViewById(R.id.iv_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemEdit(position);
                }
            }
        });
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedbackViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_list_item, parent, false));
    }

    public void setListener(OnFeedbackActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks carry only the adapter position, not the entity.
     */
    public interface OnFeedbackActionListener{
        void onItemDelete(int position);
        void onItemEdit(int position);
    }

}
