package com.garvimex.mobile.etcsdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvimex.mobile.etcsdk.entity.RecordResult;
import com.garvimex.mobile.etcsdk.weight.StickyListHeadersAdapter;

import java.util.ArrayList;

/**
 * 卡消费明细: 按日期分组, 组头为日期和当日合计, 每条为出入口、时间和金额。
 * headerKeys[i] 的首字母相同的记录同组。
 */
public class RecordDetailAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private final Context context;
    private final ArrayList<RecordResult> dataList;
    private final String[] headerKeys;

    public RecordDetailAdapter(Context context, ArrayList<RecordResult> dataList, String[] headerKeys) {
        this.context = context;
        this.dataList = dataList;
        this.headerKeys = headerKeys;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordResult record = dataList.get(position);
        int padding = dp(10);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(text("入口：" + record.getInputAdd() + "  " + record.getInputTime(), 14, Color.DKGRAY));
        layout.addView(text("出口：" + record.getExitAddr() + "  " + record.getExTime(), 14, Color.DKGRAY));
        layout.addView(text("消费金额：" + record.getLastMoney() + "元", 14, Color.BLACK));
        return layout;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        RecordResult record = dataList.get(position);
        TextView header = text(record.getExDate() + "    合计：" + record.getSumMoney() + "元", 15, Color.BLACK);
        header.setPadding(dp(10), dp(6), dp(10), dp(6));
        header.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        return header;
    }

    @Override
    public long getHeaderId(int position) {
        return headerKeys[position].charAt(0);
    }

    private TextView text(String content, int sizeSp, int color) {
        TextView textView = new TextView(context);
        textView.setText(content);
        textView.setTextSize(sizeSp);
        textView.setTextColor(color);
        return textView;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
