package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.MessageCategoryHolder;

import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.MessageEntity;

/**
 * Shows messages with MessageCategoryHolder. It reuses the fragment_task_holder layout from
 * WaitingTaskAdapter.
 */
public class MessageAdapter extends a_2<MessageEntity> {
    @Override
    public void onBindItemViewHolder(e_2 holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_task_holder, parent, false);
        return new MessageCategoryHolder(view);
    }
}
