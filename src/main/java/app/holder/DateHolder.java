/*
 * Shows one month of a calendar list. The holder puts the entity's date text in a header and feeds
 * its day entries to a nested seven-column grid whose adapter it creates and owns. Each bind
 * replaces the grid's data and forces a full refresh. A tap on a day cell passes from the inner
 * adapter through the holder to whichever DateClickListener was registered, carrying the cell's
 * position within that month's grid.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.CalenderAdapter;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DateEntity;

public class DateHolder extends BaseViewHolder<View, DateEntity> {

    private TextView dateView;
    private final ZRecyclerView recyclerView;
    private final CalenderAdapter adapter;
    private DateClickListener listener;


    public DateHolder(View convertView) {
        super(convertView);
        Context context = convertView.getContext();

        dateView = convertView.findViewById(R.id.tv_cal_date);
        recyclerView = convertView.findViewById(R.id.rv_cal_date);

        adapter = new CalenderAdapter();
        // Seven columns make each grid row one week. A cache of 7 * 5 views keeps five rows of day
        // cells without rebinding them.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(7 * 5);

        adapter.setOnItemClickListener(new CalenderAdapter.CalenderDateListener() {
            @Override
            public void onItemClick(int position) {
                // The listener can be set after construction, or never. Until setOnClickListener
                // is called, taps are dropped.
                if (listener != null){
                    listener.onSelect(position);
                }
            }
        });

    }

    @Override
    public void onBind(final DateEntity detail) {
        super.onBind(detail);

        // 显示年月
        dateView.setText(detail.getDate());
        // 添加数据
        adapter.setData(detail.getEntities());
        // 刷新
        adapter.notifyDataSetChanged();

    }

    public void setOnClickListener(DateClickListener listener) {
        this.listener = listener;
    }

    public interface DateClickListener {
        void onSelect(int position);
    }
}
