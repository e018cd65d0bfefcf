/*
 * Lists message categories, dropping any of kind "interact", and shows one empty-state row when
 * nothing is left. setMessages filters and stores the list, then refreshes the view. getItemCount
 * and getItemViewType then report either a single placeholder row of type 2 or one type-1 row per
 * message. onBindViewHolder fills each "notice" row by its key (1, 2 or 3) with an icon, title,
 * subtitle and unread count, and makes a tap on the row's click area open the screen for that key.
 */
package cn.privabex.trwuliu.driver.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.CapitalChangeActivity;
import cn.privabex.trwuliu.driver.activity.NewsShowActivity;
import cn.privabex.trwuliu.driver.activity.OrderStatusActivity;
import cn.privabex.trwuliu.driver.bean.MessageArry;
import cn.privabex.trwuliu.driver.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MessageNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to start the activity that a tapped row opens.
     */
    private final Context context;
    /**
     * Starts as an empty list, so counting works before setMessages is first called; it is then
     * replaced by the list passed in.
     */
    private List<MessageArry> messages;

    private OnItemClickListener itemClickListener;

    public MessageNoticeAdapter(Context context) {
        this.context = context;
        messages = new ArrayList<>();
    }

    public void setMessages(List<MessageArry> messages) {
        // Filters in place on the list it is given, so the caller's list also loses its "interact"
        // entries, and that same list becomes the adapter's data. For example, kinds [notice,
        // interact, interact, notice] leave [notice, notice]. Every entry's kind must be non-null,
        // since equals is called on it.
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getKind().equals("interact")) {
                messages.remove(i);
                // the next item has shifted into index i
                i--;
            }
        }
        this.messages = messages;
        // Full refresh, because entries were both removed and the whole list replaced.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount () {
        // With no messages the list still has one row, the empty-state placeholder; otherwise
        // there is one row per message.
        if (messages.size() == 0) {
            return 1;
        } else if (messages.size() > 0) {
            return messages.size();
        }
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 marks the placeholder row of an empty list; when there are any messages, every
        // row is type 1.
        if (messages.size() == 0) {
            return 2;
        } else if(messages.size() >= 1) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        // Sends the bind-time position to itemClickListener when one is set; for the placeholder
        // row this position is 0.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        // The placeholder gets its fixed text and image, then returns early so the message branch
        // is skipped.
        if(holder instanceof MessageEmptyHolder) {
            MessageEmptyHolder emptyHolder = (MessageEmptyHolder) holder;
            emptyHolder.messageText.setText("当前无最新消息");
            emptyHolder.emptyImage.setImageResource(R.mipmap.img_empty_peripheral);
            return;
        }

        if(holder instanceof MessageNoticeHolder) {
            MessageNoticeHolder noticeHolder = (MessageNoticeHolder) holder;

            // Only "notice" rows are filled in. A row of another kind, or a notice whose key is
            // not 1, 2 or 3, gets no icon or text set here.
            if("notice".equals(messages.get(position).getKind())) {
                if(messages.get(position).getKey() == 1) {
                    noticeHolder.iconView.setBackgroundResource(R.mipmap.icon_sms_payment_message);
                    noticeHolder.titleText.setText("每一笔账户资金往来");
                    // The count badge is hidden at 0, so a row with 5 unread shows "5" and a row
                    // with 0 shows nothing.
                    if(messages.get(position).getCount() == 0) {
                        noticeHolder.countText.setVisibility(View.GONE);
                    } else {
                        noticeHolder.countText.setVisibility(View.VISIBLE);
                    }
                    // Adding "" turns the int count into its decimal text.
                    noticeHolder.countText.setText(messages.get(position).getCount()+"");
                    noticeHolder.subtitleText.setText("账户资金变动");
                } else if(messages.get(position).getKey() == 2) {
                    noticeHolder.iconView.setBackgroundResource(R.mipmap.icon_sms_reminder_message);
                    noticeHolder.titleText.setText("运单状态变更通知");
                    if(messages.get(position).getCount() == 0) {
                        noticeHolder.countText.setVisibility(View.GONE);
                    } else {
                        noticeHolder.countText.setVisibility(View.VISIBLE);
                    }
                    noticeHolder.countText.setText(""+messages.get(position).getCount());
                    noticeHolder.subtitleText.setText("运单状态");
                } else if (messages.get(position).getKey() == 3) {
                    noticeHolder.iconView.setBackgroundResource(R.mipmap.icon_sms_news_message);
                    noticeHolder.titleText.setText("动态展示最后一条新闻标题…");
                    if(messages.get(position).getCount() == 0) {
                        noticeHolder.countText.setVisibility(View.GONE);
                    } else {
                        noticeHolder.countText.setVisibility(View.VISIBLE);
                    }
                    noticeHolder.countText.setText(""+messages.get(position).getCount());
                    // Overrides the visibility set just above, so the key-3 news row never shows a
                    // count.
                    noticeHolder.countText.setVisibility(View.GONE);
                    noticeHolder.subtitleText.setText("政策新闻");
                }
            }
            // Each bind sets a new listener that replaces the old one. At tap time it rereads kind
            // and key to open CapitalChangeActivity (1), OrderStatusActivity (2) or
            // NewsShowActivity (3), and it does nothing for any other key.
            noticeHolder.clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if("notice".equals(messages.get(position).getKind())) {
                        if(messages.get(position).getKey() == 1) {
                            context.startActivity(new Intent(context,CapitalChangeActivity.class));
                        } else if(messages.get(position).getKey() == 2) {
                            context.startActivity(new Intent(context,OrderStatusActivity.class));
                        } else if(messages.get(position).getKey() == 3) {
                            context.startActivity(new Intent(context,NewsShowActivity.class));
                        }
                    }
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 2 inflates the empty-state layout; 1 and any other value inflate the message row.
        if(viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_show_empty, parent, false);
            holder = new MessageEmptyHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_message_layout, parent, false);
            holder = new MessageNoticeHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_message_layout, parent, false);
            holder = new MessageNoticeHolder(view);
        }
        return holder;
    }

    /**
     * Holder for the placeholder row; it looks up the shared empty layout's text and image views
     * once, so binding can set them.
     */
    class MessageEmptyHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        private final TextView messageText;
        private final ImageView emptyImage;

        public MessageEmptyHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            messageText = (TextView) itemView.findViewById(R.id.no_data_text);
            emptyImage = (ImageView) itemView.findViewById(R.id.empty_icon);
        }
    }

    /**
     * Caches the row's views so binding does no lookups. clickArea takes the tap that opens a
     * detail screen, separate from the whole-row listener.
     */
    class MessageNoticeHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView iconView;
        private final TextView titleText;
        private final TextView countText;
        private final TextView subtitleText;
        private final RelativeLayout clickArea;

        public MessageNoticeHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;

            iconView = (ImageView)itemView.findViewById(R.id.icon_view);
            titleText = (TextView)itemView.findViewById(R.id.title_text);
            countText = (TextView)itemView.findViewById(R.id.count_text);
            subtitleText = (TextView)itemView.findViewById(R.id.subtitle_text);
            clickArea = (RelativeLayout)itemView.findViewById(R.id.click_area);
        }

    }

}
