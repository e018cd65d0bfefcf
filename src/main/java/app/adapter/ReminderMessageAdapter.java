/*
 * Binds ReminderMessageEntity items into item_reminder rows through ReminderHolder; the adapter
 * sets no click handlers and leaves all display to the holder.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.ReminderHolder;
import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ReminderMessageEntity;

public class ReminderMessageAdapter extends BaseRvAdapter<ReminderMessageEntity> {
    public ReminderMessageAdapter() { }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ReminderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reminder, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, final int position) {
        // Hands the entity at this position from getData() to the holder's onBind.
        viewHolder.onBind(getData().get(position));
    }
}
