/*
 * Fills a capital-change message row. The message time goes into both time fields. The JSON
 * content string is then parsed with Gson into a CapitalContentEntity, which supplies the title,
 * trade time, texts and amount. The detail block is hidden for the one title that matches a string
 * resource.
 */
package cn.privabex.trwuliu.driver.viewholder;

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

public class CapitalChangeViewHolder extends BaseViewHolder<View,MessageCapitalEntity.CapitalEntity> {
    private final TextView timeText;
    private final TextView titleText;
    private final TextView tradeTimeText;
    private final TextView amountText;
    private final TextView contentTitleText;
    private final TextView contentText;
    private final Context context;
    private final View itemView;
    private final RelativeLayout detailLayout;

    public CapitalChangeViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        this.itemView = itemView;
        timeText = itemView.findViewById(R.id.capital_time_text);
        titleText = itemView.findViewById(R.id.capital_title_text);
        tradeTimeText = itemView.findViewById(R.id.capital_trade_time_text);
        amountText = itemView.findViewById(R.id.capital_amount_text);
        contentTitleText = itemView.findViewById(R.id.capital_content_title_text);
        contentText = itemView.findViewById(R.id.capital_content_text);
        detailLayout = itemView.findViewById(R.id.capital_content_detail_layout);
    }

    @Override
    public void onBind(MessageCapitalEntity.CapitalEntity capitalEntity) {
        super.onBind(capitalEntity);
        // Both time fields start from the message time. The trade time field is replaced below
        // only when the parsed content has a non-zero trade time; a tradeTime of 0 leaves the
        // message time showing.
        timeText.setText(TimeUtils.getLineTotalTimeStr(capitalEntity.getTime()));
        tradeTimeText.setText(TimeUtils.getLineTotalTimeStr(capitalEntity.getTime()));
        Gson gson = new Gson();
        // Gson returns null for a null or empty content string, in which case only the two time
        // fields are set. Malformed JSON makes fromJson throw JsonSyntaxException.
        CapitalContentEntity content = gson.fromJson(capitalEntity.getContent(), CapitalContentEntity.class);
        if (content != null) {
            titleText.setText(content.getTitle());
            if (content.getTradeTime() != 0) {
                tradeTimeText.setText(TimeUtils.getLineTotalTimeStr(content.getTradeTime()));
            }
            contentTitleText.setText(content.getContentTitle());
            contentText.setText(content.getContent());
            // Puts a yuan sign and a space before the text that Utils.fun2 returns for the amount.
            amountText.setText(String.format("¥ %s", Utils.fun2(content.getAmount())));
            amountText.setTextColor(context.getResources().getColor(R.color.textColor_money_change));
            // Both branches set the detail layout's visibility, so each bind decides it afresh.
            // The layout is hidden only when the title equals the WithdrawBillClosesTheFund
            // string.
            if (context.getResources().getString(R.string.WithdrawBillClosesTheFund).equals(content.getTitle())) {
                detailLayout.setVisibility(View.GONE);
            } else {
                detailLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
