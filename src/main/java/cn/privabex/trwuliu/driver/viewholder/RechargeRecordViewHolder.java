/*
 * Renders one recharge record with three parts. The amount is grouped to two decimals inside a
 * string resource. The status reads success or failure from the consume type and transaction
 * status. The creation time is shortened to the word for today plus the time when it falls on the
 * current date.
 */
package cn.privabex.trwuliu.driver.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.oilfare.bean.RecordEntity;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;

public class RechargeRecordViewHolder extends BaseViewHolder<View,RecordEntity> {


    private final Context context;
    private final TextView timeText, amountText,statusText;

    public RechargeRecordViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        timeText = itemView.findViewById(R.id.record_time);
        amountText = itemView.findViewById(R.id.record_amount);
        statusText = itemView.findViewById(R.id.record_status);
    }

    @Override
    public void onBind(final RecordEntity entity) {
        super.onBind(entity);
        if(entity == null)return;
        // For example 12345.6 becomes "12,345.60" and 0.5 becomes "0.50".
        DecimalFormat df2 = new DecimalFormat("#,##0.00");
        String amount =  df2.format(new BigDecimal(entity.getGoodsAmount()));
        amountText.setText(String.format(context.getResources().getString(R.string.amount), amount));
        // Consume type 1 is always a success; -1 is a success only with transaction status 3; any
        // other consume type leaves the status text unchanged.
        if(entity.getConsumeType() == 1){
            statusText.setText(context.getResources().getString(R.string.succeed));
        }else if(entity.getConsumeType() == -1){
            if(entity.getTransactionStatus() == 3){
                statusText.setText(context.getResources().getString(R.string.succeed));
            }else{
                statusText.setText(context.getResources().getString(R.string.loser));
            }
        }

        String timeStr = TimeUtils.getYearTimeStyle(entity.getCreateTime());
        String time = TimeUtils.getYearTimeStyle(new Date().getTime());
        // Both times go through the same formatter and are split on spaces: equal first parts mean
        // the same date, and the third part of the record's time follows the today prefix, so the
        // formatter's output needs at least three space-separated parts.
        String timeArr [] = time.split(" ");
        String timeStrArr [] = timeStr.split(" ");
        if(timeArr[0].equals(timeStrArr[0])){
            timeText.setText("今天"+" "+timeStrArr[2]);
        }else{
            timeText.setText(timeStr);
        }
    }

}
