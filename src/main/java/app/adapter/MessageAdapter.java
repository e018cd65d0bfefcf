/*
 * Shows MessageEntity items as MessageCategoryHolder rows; all display and interaction logic lives
 * in the holder's onBind.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.MessageCategoryHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.MessageEntity;

/**
 * Shows messages with MessageCategoryHolder. It reuses the fragment_task_holder layout from
 * WaitingTaskAdapter.
 */
public class MessageAdapter extends BaseRvAdapter<MessageEntity> {
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // Each item goes straight to the holder, with no null check or click handling at this
        // level.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_task_holder, parent, false);
        return new MessageCategoryHolder(view);
    }
}
