/*
 * Shows a reminder message as a bracketed tag plus title, with its publish time formatted by
 * TimeUtils.getDotDateStr.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ReminderMessageEntity;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

public class ReminderHolder extends BaseViewHolder<View, ReminderMessageEntity> {

    private final Context context;

    private final TextView titleText;
    private final TextView timeText;

    public ReminderHolder(View view) {
        super(view);
        context = view.getContext();
        titleText = view.findViewById(com.umeng.union.R.id.tv_title);
        timeText = view.findViewById(R.id.tv_time);
    }

    @Override
    public void onBind(ReminderMessageEntity data) {
        super.onBind(data);
        // Builds "[tag]title": type 2 uses the waybill tag string and any other type the system
        // tag. A type-2 message titled X reads "[", the waybill tag, "]X".
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        if (data.getType() == 2) {
            sb.append(context.getResources().getString(R.string.reminder_tag_waybill));
        } else {
            sb.append(context.getResources().getString(R.string.reminder_tag_system));
        }
        sb.append("]")
                .append(data.getTitle());

        titleText.setText(sb.toString());
        // The publish time goes straight to the shared date formatter; the holder does no parsing
        // of its own.
        timeText.setText(TimeUtils.getDotDateStr(data.getPublishTime()));

    }
}
