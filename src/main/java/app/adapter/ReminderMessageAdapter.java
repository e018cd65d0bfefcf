package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.ReminderHolder;
import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ReminderMessageEntity;

/**
 * Reminder messages. The adapter binds data only and attaches no click handling.
 */
public class ReminderMessageAdapter extends a_2<ReminderMessageEntity> {
    public ReminderMessageAdapter() { }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ReminderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reminder, parent, false));
    }

    @Override
    public void onBindItemViewHolder(e_2 viewHolder, final int position) {
        viewHolder.onBind(getData().get(position));
    }
}
