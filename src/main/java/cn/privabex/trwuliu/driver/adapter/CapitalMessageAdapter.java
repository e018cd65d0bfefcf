/*
 * Shows a list of capital messages, or one empty-state row when there are none. Each message row
 * takes its times from the list item and its title, amount, content and divider from a JSON
 * content string parsed with Gson at bind time. Beside the list the adapter keeps selectedIds, the
 * id of each loaded message in load order: addData appends to both, setData replaces the list and
 * rebuilds the ids, and getSelectedIds hands out that same live list.
 */
package cn.privabex.trwuliu.driver.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CapitalContentEntity;
import cn.privabex.trwuliu.driver.bean.CapitalMessageData;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CapitalMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Starts as an empty list so getItemCount works before any data arrives; setData swaps in the
     * caller's list by reference.
     */
    private List<CapitalMessageData.EntityBean.ListBean> messageList;
    /**
     * Mirrors the ids in messageList one for one; only setData clears it.
     */
    private final ArrayList<Integer> selectedIds;

    /**
     * Empty-state row, given its text and icon on every bind.
     */
    class EmptyMessageViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView emptyText;
        private final ImageView emptyIcon;

        public EmptyMessageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            emptyText = itemView.findViewById(R.id.empty_text);
            emptyIcon = itemView.findViewById(R.id.empty_icon);
        }
    }

    /**
     * One message row; amountView is looked up under the check_icon id.
     */
    class CapitalMessageViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView timeView;
        private final TextView titleView;
        private final TextView tradeTimeView;
        private final TextView amountView;
        private final TextView contentTitleView;
        private final TextView contentView;
        private final RelativeLayout dividerLayout;

        public CapitalMessageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            timeView = itemView.findViewById(R.id.time_view);
            titleView = itemView.findViewById(R.id.title_view);
            amountView = itemView.findViewById(R.id.check_icon);
            tradeTimeView = itemView.findViewById(R.id.trade_time_view);
            contentView = itemView.findViewById(R.id.content_view);
            contentTitleView = itemView.findViewById(R.id.content_title_view);
            dividerLayout = itemView.findViewById(R.id.divider_layout);
        }
    }

    public CapitalMessageAdapter(Context context) {
        this.context = context;
        messageList = new ArrayList<>();
        selectedIds = new ArrayList<>();
    }

    public void addData(List<CapitalMessageData.EntityBean.ListBean> list) {
        // Appends rather than replaces, so successive loads accumulate, and the ids are appended
        // in the same order.
        messageList.addAll(list);

        for (int i = 0; i < list.size(); i++) {
            selectedIds.add(list.get(i).getId());
        }

        notifyDataSetChanged();
    }

    public ArrayList<Integer> getSelectedIds() {
        // Returns the field itself, so later addData or setData calls change the list the caller
        // holds.
        return selectedIds;
    }

    public void setData(List<CapitalMessageData.EntityBean.ListBean> messageList) {
        this.messageList = messageList;

        // Cleared first so the ids match only the new list and not data loaded before it.
        selectedIds.clear();
        for (int i = 0; i < messageList.size(); i++) {
            selectedIds.add(messageList.get(i).getId());
        }
        
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the empty-state placeholder.
        if (messageList.size() == 0) {
            return 1;
        } else if (messageList.size() > 0) {
            return messageList.size();
        }
        return messageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type depends only on emptiness: 2 for the placeholder and 1 for every message.
        if (messageList.size() == 0) {
            return 2;
        } else if (messageList.size() >= 1) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyMessageViewHolder) {
            EmptyMessageViewHolder viewHolder = (EmptyMessageViewHolder) holder;
            viewHolder.emptyText.setText("当前无最新消息");
            viewHolder.emptyIcon.setImageResource(R.mipmap.ic_empty_capital);
        } else if (holder instanceof CapitalMessageViewHolder) {
            CapitalMessageViewHolder capitalMessageViewHolder = (CapitalMessageViewHolder) holder;
            // Both the header time and the trade time start from the message's own time; the trade
            // time is replaced below when the parsed content has a non-zero trade time.
            capitalMessageViewHolder.timeView.setText(TimeUtils.getLineTotalTimeStr(messageList.get(position).getTime()));
            capitalMessageViewHolder.tradeTimeView.setText(TimeUtils.getLineTotalTimeStr(messageList.get(position).getTime()));

            Gson gson = new Gson();
            // Parsed again on every bind; when the result is null only the two times are set for
            // this row.
            CapitalContentEntity capitalEntity = gson.fromJson(messageList.get(position).getContent(), CapitalContentEntity.class);

            if (capitalEntity != null) {
                capitalMessageViewHolder.titleView.setText(capitalEntity.getTitle());
                if (capitalEntity.getTradeTime() != 0) {
                    capitalMessageViewHolder.tradeTimeView.setText(TimeUtils.getLineTotalTimeStr(capitalEntity.getTradeTime()));
                }
                capitalMessageViewHolder.contentTitleView.setText(capitalEntity.getContentTitle());
                if (capitalEntity.getContentTitle().equals("银行账号")) {
                    capitalMessageViewHolder.contentView.setText(capitalEntity.getContent());
                } else {
                    capitalMessageViewHolder.contentView.setText(capitalEntity.getContent());
                }
                // Type 1 amounts always carry the ¥ prefix; for other types, only the
                // withdrawal-failed title drops the prefix, and every branch uses the same colour.
                if (capitalEntity.getType() == 1) {
                    if (capitalEntity.getTitle().equals("提现失败")) {
                        capitalMessageViewHolder.amountView.setText("¥ " + Utils.fun2(Double.valueOf(capitalEntity.getAmount())));
                        capitalMessageViewHolder.amountView.setTextColor(context.getResources().getColor(R.color.common_google_signin_btn_text_dark_disabled));
                    } else {
                        capitalMessageViewHolder.amountView.setText("¥ " + Utils.fun2(Double.valueOf(capitalEntity.getAmount())));
                        capitalMessageViewHolder.amountView.setTextColor(context.getResources().getColor(R.color.common_google_signin_btn_text_dark_disabled));
                    }
                } else {
                    if (capitalEntity.getTitle().equals("提现失败")) {
                        capitalMessageViewHolder.amountView.setText(Utils.fun2(Double.valueOf(capitalEntity.getAmount())));
                        capitalMessageViewHolder.amountView.setTextColor(context.getResources().getColor(R.color.common_google_signin_btn_text_dark_disabled));
                    } else {
                        capitalMessageViewHolder.amountView.setText("¥ " + Utils.fun2(Double.valueOf(capitalEntity.getAmount())));
                        capitalMessageViewHolder.amountView.setTextColor(context.getResources().getColor(R.color.common_google_signin_btn_text_dark_disabled));
                    }
                }

                // The divider is hidden only for the fuel-fee refund income title and shown for
                // all others.
                if (capitalEntity.getTitle().equals("收入油费退款")) {
                    capitalMessageViewHolder.dividerLayout.setVisibility(View.GONE);
                } else {
                    capitalMessageViewHolder.dividerLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 inflates the empty-state layout; 1 and any other value get a message row.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_activity_oil_station, parent, false);
            return new EmptyMessageViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_activity_customer_service, parent, false);
            return new CapitalMessageViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_activity_customer_service, parent, false);
        return new CapitalMessageViewHolder(view);
    }
}
