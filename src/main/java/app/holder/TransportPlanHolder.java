/*
 * Binds one date group of a transport plan. The header shows the day and month split from a date
 * string, and a nested list shows that date's waybills. The nested adapter and its click listener
 * are created once per holder, and each bind only swaps the data and refreshes it. A tap therefore
 * opens the waybill detail screen, passing the id of whichever entry the adapter holds at that
 * position.
 */
package app.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.adapter.WayBillDetailAdapter;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.WayBillDetailActivity;
import cn.privabex.trwuliu.driver.bean.TransportPlanEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;

public class TransportPlanHolder extends BaseViewHolder<View, TransportPlanEntity> {

    private final WayBillDetailAdapter adapter;
    private final ZRecyclerView listView;
    private final TextView monthView;
    private final TextView dayView;

    public TransportPlanHolder(View v) {
        super(v);
        final Context context = v.getContext();
        dayView = (TextView) v.findViewById(R.id.tv_card_no);
        monthView = (TextView) v.findViewById(R.id.month_view);
        listView = (ZRecyclerView) v.findViewById(R.id.list_view2);
        adapter = new WayBillDetailAdapter();
        listView.setAdapter(adapter);
        adapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int layoutType, int position) {
                WayBillDetailEntity waybill = adapter.getData().get(position);
                context.startActivity(new Intent(context, WayBillDetailActivity.class).putExtra("id", waybill.getId()));
            }
        });
    }

    @Override
    public void onBind(TransportPlanEntity data) {
        super.onBind(data);
        new StringBuilder().append("date = ").append(data.getDate());
        String date = data.getDate();
        if (!TextUtils.isEmpty(date)){
            // The month runs up to and including the first "月", and the day runs from after it up
            // to the last character, which is dropped. For example, "3月15日" gives month "3月" and
            // day "15". If "月" is absent, indexOf returns -1, so the month is empty and the day
            // starts at 0.
            String monthStr = date.substring(0, date.indexOf("月") + 1);
            String dayStr = date.substring(date.indexOf("月") + 1, date.length() - 1);
            dayView.setText(dayStr);
            monthView.setText(String.format("日  %s", monthStr));
        }
        adapter.setData(data.getEntities());
        adapter.notifyDataSetChanged();
    }
}
