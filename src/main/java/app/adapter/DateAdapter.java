/*
 * Shows DateEntity rows in item_publish_date layouts through DateHolder and turns a selection
 * inside a row into a two-level callback: the row's adapter position plus the index the holder
 * reports.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.DateHolder;
import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DateEntity;

public class DateAdapter extends BaseRvAdapter<DateEntity> {
    private DateSelectListener listener;
    public DateAdapter() {}

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new DateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_date, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, final int position) {
        // The cast holds because onCreateItemViewHolder only creates DateHolder instances; a fresh
        // DateClickListener is set on each bind so the captured position matches the current item,
        // e.g. picking index 1 in row 4 calls onSelected(4, 1).
        viewHolder.onBind(getData().get(position));
        ((DateHolder) viewHolder).setOnClickListener(new DateHolder.DateClickListener() {
            @Override
            public void onSelect(int index) {
                if (listener != null) {
                    listener.onSelected(position, index);
                }
            }
        });
    }

    public void setOnItemClickListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public interface DateSelectListener {
        void onSelected(int p, int index);
    }
}
