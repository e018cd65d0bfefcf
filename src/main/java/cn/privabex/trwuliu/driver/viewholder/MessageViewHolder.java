/*
 * Renders one entry of the message centre and makes it open the matching screen. For entries whose
 * kind is "notice", the key (1, 2 or 3) picks the icon, title, subtitle and unread badge. The
 * click listener set on the row tests the same kind and key to start the capital change, order
 * status or news activity. Entries of another kind or key get no view changes and do nothing on
 * click.
 */
package cn.privabex.trwuliu.driver.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.MessageEntity;
import cn.privabex.trwuliu.driver.business.message.capital.CapitalChangeActivity;
import cn.privabex.trwuliu.driver.business.message.news.BridaViaActivity;
import cn.privabex.trwuliu.driver.activity.OrderStatusActivity;

public class MessageViewHolder extends BaseViewHolder<View,MessageEntity> {
    private final Context context;
    private final TextView titleText,countText,subtitleText;
    private final ImageView iconImage;
    private final RelativeLayout rowLayout;

    public MessageViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        iconImage = itemView.findViewById(R.id.message_icon);
        titleText = itemView.findViewById(R.id.message_title);
        countText = itemView.findViewById(R.id.count);
        subtitleText = itemView.findViewById(R.id.describe);
        rowLayout = itemView.findViewById(R.id.row);
    }

    @Override
    public void onBind(final MessageEntity entity) {
        super.onBind(entity);
        if(entity == null){
            return;
        }
        // The literal is on the left, so a null kind simply skips the block.
        if ("notice".equals(entity.getKind())) {
            if (entity.getKey() == 1) {
                iconImage.setBackgroundResource(R.mipmap.changes);
                titleText.setText(context.getResources().getString(R.string.capital_movement));
                // Key 1 hides the badge for any count not above zero, while keys 2 and 3 hide it
                // only at exactly zero, so a negative count is shown there; the count text is
                // written even when hidden.
                if (entity.getCount() > 0) {
                    countText.setVisibility(View.VISIBLE);
                } else {
                    countText.setVisibility(View.GONE);
                }
                countText.setText(String.format("%d", entity.getCount()));
                subtitleText.setText(context.getResources().getString(R.string.capital_movement_desc));
            } else if (entity.getKey() == 2) {
                iconImage.setBackgroundResource(R.mipmap.guarantee);
                titleText.setText(context.getResources().getString(R.string.OrderNoticeTitle));
                if (entity.getCount() == 0) {
                    countText.setVisibility(View.GONE);
                } else {
                    countText.setVisibility(View.VISIBLE);
                }
                countText.setText(String.format("%d", entity.getCount()));
                subtitleText.setText(context.getResources().getString(R.string.OrderStatusNotice));
            } else if (entity.getKey() == 3) {
                iconImage.setBackgroundResource(R.mipmap.campaign);
                titleText.setText(context.getResources().getString(R.string.BridaVia));
                if (entity.getCount() == 0) {
                    countText.setVisibility(View.GONE);
                } else {
                    countText.setVisibility(View.VISIBLE);
                }
                countText.setText(String.format("%d", entity.getCount()));
                // The news entry's badge ends hidden for every count, since this runs after the
                // count check.
                countText.setVisibility(View.GONE);
                subtitleText.setText(context.getResources().getString(R.string.policy_news_desc));
            }
        }


        // Each bind replaces the previous listener with one that captures this entity, so a
        // recycled row opens the screen for its current entry.
        rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("notice".equals(entity.getKind())) {
                    if (entity.getKey() == 1) {//资金变动
                        // The Intents carry no extras; only the target activity differs per key.
                        context.startActivity(new Intent(context, CapitalChangeActivity.class));
                    } else if (entity.getKey() == 2) {//订单状态
                        context.startActivity(new Intent(context, OrderStatusActivity.class));
                    } else if (entity.getKey() == 3) {//政策消息
                        context.startActivity(new Intent(context, BridaViaActivity.class));

                    }
                }
            }
        });
    }
}
