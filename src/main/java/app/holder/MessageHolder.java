/*
 * Shows one message row: the message time formatted by TimeUtils, and a body built from the
 * message content. The content is parsed as JSON into ForeWarningOrderEntity, then the
 * common_order string, the order number and the description are joined with no separators.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CommonMessageEntity;
import cn.privabex.trwuliu.driver.bean.ForeWarningOrderEntity;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

import com.google.gson.Gson;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

public class MessageHolder extends BaseViewHolder<View, CommonMessageEntity> {
    private final Context context;
    private final TextView timeView;
    private final TextView contentView;

    public MessageHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();

        timeView = itemView.findViewById(R.id.tv_time);
        contentView = itemView.findViewById(R.id.tv_content);
    }

    @Override
    public void onBind(CommonMessageEntity data) {
        super.onBind(data);

        if (data == null)
            return;

        timeView.setText(TimeUtils.getLineTotalTimeStr(data.getTime()));
        String content = data.getContent();
        // Gson returns null when the content is null or empty, and the check below then leaves the
        // content view unchanged.
        ForeWarningOrderEntity entity = new Gson().fromJson(content, ForeWarningOrderEntity.class);
        if (entity == null)
            return;
        // The parts are joined directly: order number "A12" with description "late" gives the
        // common_order text followed by "A12late".
        contentView.setText(context.getResources().getString(R.string.common_order) + entity.getOrderNo() + entity.getDesc());


    }
}
