/*
 * Shows one fraud report: its type, its content, its report time formatted by TimeUtils, and an
 * accused line that appears only when accused info is present. A status badge changes its text,
 * text color and background by state. State 1 takes the first style and always hides the
 * processing suggestion. Every other state takes the second style and shows the suggestion only
 * when one is present.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.FraudReportDetailEntity;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

public class FraudReportHolder extends BaseViewHolder<View, FraudReportDetailEntity> {
    private final Context context;
    private final TextView typeView;
    private final TextView statusView;
    private final TextView contentView;
    private final TextView timeView;
    private final TextView suggestionView;
    private final TextView accusedView;

    private final Group suggestionGroup;
    private final Group accusedGroup;

    public FraudReportHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();

        typeView = itemView.findViewById(R.id.tv_type);
        statusView = itemView.findViewById(R.id.tv_status);
        contentView = itemView.findViewById(R.id.tv_report_content);
        timeView = itemView.findViewById(R.id.tv_report_time);
        suggestionView = itemView.findViewById(R.id.tv_suggestion);
        accusedView = itemView.findViewById(R.id.tv_accused);

        accusedGroup = itemView.findViewById(R.id.gp_accused);
        suggestionGroup = itemView.findViewById(R.id.gp_suggestion);
    }

    @Override
    public void onBind(FraudReportDetailEntity data) {
        super.onBind(data);

        if (data == null)
            return;
        typeView.setText(data.getType());
        String accused = data.getAccusedInfo();
        // TextUtils.isEmpty treats null and "" alike, so either value hides the accused label and
        // value together.
        if (TextUtils.isEmpty(accused)) {
            accusedGroup.setVisibility(View.GONE);
        } else {
            accusedGroup.setVisibility(View.VISIBLE);
            accusedView.setText(accused);
        }
        contentView.setText(data.getContent());
        timeView.setText(TimeUtils.getLineTotalTimeStr(data.getInformTime()));
        // Only the exact value 1 selects the first style. Every other value, including 0 and
        // negative numbers, goes to the else branch.
        if (data.getState() == 1) {
            // The suggestion is hidden explicitly because this row may be reused from an item
            // whose suggestion was visible.
            suggestionGroup.setVisibility(View.GONE);
            statusView.setText(context.getResources().getString(R.string.mall_audit_status1));
            statusView.setTextColor(context.getResources().getColor(R.color.atm_account));
            statusView.setBackground(context.getResources().getDrawable(R.drawable.avai_bg_shape));
        } else {
            statusView.setText(context.getResources().getString(R.string.mall_audit5));
            statusView.setTextColor(context.getResources().getColor(R.color.cm_blue));
            statusView.setBackground(context.getResources().getDrawable(R.drawable.faild_bg_shape));
            String sug = data.getProcessSug();
            // An empty suggestion hides the group instead of showing a blank line.
            if (TextUtils.isEmpty(sug)) {
                suggestionGroup.setVisibility(View.GONE);
            } else {
                suggestionGroup.setVisibility(View.VISIBLE);
                suggestionView.setText(sug);
            }
        }
    }
}
