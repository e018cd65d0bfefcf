/*
 * Lists MessageEntity items, inflating message_list_item for every position and passing the entity
 * at that position to a MessageViewHolder; the adapter has one view type and sets no listeners.
 */
package cn.privabex.trwuliu.driver.adapter;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.MessageEntity;
import cn.privabex.trwuliu.driver.viewholder.MessageViewHolder;

/**
 * Description: 消息
 */
public class MessageAdapter extends BaseRvAdapter<MessageEntity> {

    @Override
    public void onBindItemViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is the inflate root with attachToRoot false, so the row takes the
        // RecyclerView's layout params without being added to it.
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_item, parent, false));
    }

}
