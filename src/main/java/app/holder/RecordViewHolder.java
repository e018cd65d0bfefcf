/*
 * Binds a RecordEntity to a record row. It labels the company name with a prefix chosen by bank
 * type and formats the goods amount with a ¥ sign. It marks the entry as income or expenditure,
 * and shows the creation time with the date replaced by 今天 when it falls on the current day.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.oilfare.bean.RecordEntity;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;

public class RecordViewHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, RecordEntity> {

    private final Context context;
    private final TextView dateView;
    private final TextView amountView;
    private final TextView typeView;
    private final TextView companyView;

    public RecordViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        dateView = (TextView) itemView.findViewById(R.id.date_tv);
        amountView = (TextView) itemView.findViewById(R.id.amount_tv);
        typeView = (TextView) itemView.findViewById(R.id.type_tv);
        companyView = (TextView) itemView.findViewById(R.id.company_tv);
    }

    @Override
    public void onBind(RecordEntity entity) {
        super.onBind(entity);
        if (entity == null) return;

        // Each of the four handled bank type codes picks a prefix that is joined to the company
        // name with a hyphen; any other code sets no company text on this bind.
        switch (entity.getBankType()) {
            case 9:
                companyView.setText(String.format("%s-%s", context.getResources().getString(R.string.freight_public), entity.getCompanyName()));
                break;
            case 6:
                companyView.setText(String.format("%s-%s", context.getResources().getString(R.string.freight_private), entity.getCompanyName()));
                break;
            case 8:
                companyView.setText(String.format("%s-%s", "平台", entity.getCompanyName()));
                break;
            case 1:
                companyView.setText(String.format("%s-%s", context.getResources().getString(R.string.official_threshold), entity.getCompanyName()));
                break;
        }

        DecimalFormat df = new DecimalFormat("#,##0.00");
        // The pattern groups thousands and keeps exactly two decimals, so 1234.5 becomes
        // "1,234.50" and 0 becomes "0.00" before the yuan sign is prefixed.
        String amountStr = df.format(new BigDecimal(entity.getGoodsAmount()));
        amountView.setText("¥" + amountStr);
        if (entity.getConsumeType() == 1) {
            typeView.setText(context.getResources().getString(R.string.income));
        } else if (entity.getConsumeType() == -1) {
            // A -1 consume type still counts as income when the transaction status is 3, and as
            // expenditure otherwise; consume types other than 1 and -1 leave the type text
            // unchanged.
            if (entity.getTransactionStatus() == 3) {
                typeView.setText(context.getResources().getString(R.string.income));
            } else {
                typeView.setText(context.getResources().getString(R.string.expenditure));
            }
        }
        String createTimeStr = TimeUtils.getYearTimeStyle(entity.getCreateTime());
        String currentTimeStr = TimeUtils.getYearTimeStyle((new Date().getTime()));
        // 与当前同一天时显示为 "今天 " 加时间部分
        String[] currs = currentTimeStr.split(" ");
        String[] creaates = createTimeStr.split(" ");

        // Both times go through the same formatter, so comparing the text before the first space
        // compares calendar dates; index 1 of the split is the time part shown after 今天.
        if (currs[0].equals(creaates[0]) && createTimeStr.length() >= 2) {
            dateView.setText("今天 " + creaates[1]);
        } else {
            dateView.setText(createTimeStr);
        }

    }
}
