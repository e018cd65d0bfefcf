/*
 * Binds one capital message row. Both time views first show the message time. The JSON in the
 * message content is then parsed into a CapitalContentEntity, which supplies the title, trade
 * time, content lines and amount. The detail area is hidden only when the parsed title equals the
 * recharge_success string.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CapitalContentEntity;
import cn.privabex.trwuliu.driver.bean.MessageCapitalEntity;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.google.gson.Gson;

public class CapitalViewHolder extends BaseViewHolder<View, MessageCapitalEntity.CapitalEntity> {
    private final Context context;
    private final View rootView;

    private final TextView timeText;
    private final TextView titleText;
    private final TextView tradeTimeText;
    private final TextView amountText;
    private final TextView contentTitleText;
    private final TextView contentText;
    private final RelativeLayout detailLayout;


    public CapitalViewHolder(View view) {
        super(view);
        context = view.getContext();
        this.rootView = view;

        timeText = view.findViewById(R.id.time_text);
        titleText = view.findViewById(R.id.title_text);
        tradeTimeText = view.findViewById(R.id.trade_time_text);
        amountText = view.findViewById(R.id.amount_text);
        contentTitleText = view.findViewById(R.id.content_title_text);
        contentText = view.findViewById(R.id.content_text);
        detailLayout = view.findViewById(R.id.detail_layout);
    }

    @Override
    public void onBind(MessageCapitalEntity.CapitalEntity entity) {
        super.onBind(entity);
        // The trade time view starts with the message time so it has a value when the parsed
        // content has none; the nonzero check below may replace it.
        timeText.setText(TimeUtils.getLineTotalTimeStr(entity.getTime()));
        tradeTimeText.setText(TimeUtils.getLineTotalTimeStr(entity.getTime()));

        // A new Gson parses the content string on each bind. When parsing yields null, every view
        // except the two time views keeps the text from its previous binding.
        CapitalContentEntity capitalContentEntity = new Gson().fromJson(entity.getContent(), CapitalContentEntity.class);
        if (capitalContentEntity != null) {
            titleText.setText(capitalContentEntity.getTitle());

            // A trade time of zero counts as absent, so the message time set above stays.
            if (capitalContentEntity.getTradeTime() != 0) {
                tradeTimeText.setText(TimeUtils.getLineTotalTimeStr(capitalContentEntity.getTradeTime()));
            }
            contentTitleText.setText(capitalContentEntity.getContentTitle());
            contentText.setText(capitalContentEntity.getContent());
            // Whatever Utils.fun2 returns follows the currency sign and one space. The color is
            // the same fixed resource for every row.
            amountText.setText(String.format("¥ %s", Utils.fun2(capitalContentEntity.getAmount())));
            amountText.setTextColor(context.getResources().getColor(R.color.color_00ce63));

            // Both branches set visibility because the holder is reused for other rows. The match
            // is exact, so any other title, including null, shows the detail area.
            if (context.getResources().getString(R.string.recharge_success).equals(capitalContentEntity.getTitle())) {
                detailLayout.setVisibility(View.GONE);
            } else {
                detailLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
