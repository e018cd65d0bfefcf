package com.hyphenate.helpdesk.easeui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import com.hyphenate.helpdesk.R;
import com.hyphenate.helpdesk.easeui.bean.WayBillEntity;

/**
 * 咨询订单列表, 点击"发送"把该条订单回报给监听
 */
public class ConsultOrderAdapter extends BaseRvAdapter<WayBillEntity> {

    private OnItemClickListener onItemClickListener;

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ConsultOrderViewHolder(createItemView(parent.getContext()));
    }

    /**
     * 条目: 运单号、状态、装卸地址、货主、提货时间 (提货时间在 group_load_time 组里) 和"发送"
     */
    private View createItemView(Context context) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        ConstraintLayout root = new ConstraintLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setPadding(padding, padding, padding, padding);

        LinearLayout content = new LinearLayout(context);
        content.setId(View.generateViewId());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(textView(context, R.id.tv_order_no, null));
        content.addView(textView(context, R.id.tv_status, null));
        content.addView(textView(context, R.id.tv_load_addr, null));
        content.addView(textView(context, R.id.tv_unload_addr, null));
        content.addView(textView(context, R.id.tv_company, null));
        content.addView(textView(context, R.id.tv_send, "发送"));
        ConstraintLayout.LayoutParams contentParams = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        contentParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        contentParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        root.addView(content, contentParams);

        TextView tvLoadTime = textView(context, R.id.tv_load_time, null);
        ConstraintLayout.LayoutParams timeParams = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeParams.topToBottom = content.getId();
        timeParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        timeParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        root.addView(tvLoadTime, timeParams);

        Group groupLoadTime = new Group(context);
        groupLoadTime.setId(R.id.group_load_time);
        groupLoadTime.setReferencedIds(new int[]{R.id.tv_load_time});
        root.addView(groupLoadTime, new ConstraintLayout.LayoutParams(0, 0));
        return root;
    }

    private TextView textView(Context context, int id, String text) {
        TextView textView = new TextView(context);
        textView.setId(id);
        if (text != null) textView.setText(text);
        return textView;
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, final int position) {
        holder.onBind(getData().get(position));
        holder.getItemView().findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
