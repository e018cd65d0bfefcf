/*
 * Binds one exception-report row. Type, creator, formatted creation time and description are
 * copied in. The status code then picks between a waiting style with the resolution hidden and a
 * handled style that shows the resolution. The context taken from the item view supplies the
 * strings, colors and backgrounds.
 */
package app.driver.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ExceptionReportDetailEntity;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

public class ExceptionReportViewHolder extends BaseViewHolder<View,
    ExceptionReportDetailEntity> {

    private final Context context;
    private final TextView feedbackTypeView;
    private final TextView creatorView;
    private final TextView timeView;
    private final TextView descView;
    private final TextView statusText;
    private final TextView resolutionLabel;
    private final TextView resolutionText;

    public ExceptionReportViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        feedbackTypeView = itemView.findViewById(R.id.tv_feedback_type);
        creatorView = itemView.findViewById(R.id.tv_creator);
        timeView = itemView.findViewById(R.id.tv_create_time);
        descView = itemView.findViewById(R.id.tv_problem_desc);
        statusText = itemView.findViewById(R.id.tv_status);
        resolutionLabel = itemView.findViewById(R.id.lab_resolution);
        resolutionText = itemView.findViewById(R.id.text_resolution);
    }

    @Override
    public void onBind(ExceptionReportDetailEntity reportEntity) {
        // The base bind runs before the null check, so a null entity still reaches it, while every
        // view keeps the previous row's values.
        super.onBind(reportEntity);
        if (reportEntity == null) {
            return;
        }
        int index = reportEntity.getStatus();
        feedbackTypeView.setText(reportEntity.getFeedbackType());
        creatorView.setText(reportEntity.getCreateUname());
        timeView.setText(TimeUtils.getTimeResult(reportEntity.getCreateTime()));
        descView.setText(reportEntity.getProblemDesc());
        // Status 0 and 1 both count as waiting; any other number, negative ones included, is
        // treated as handled.
        if (index == 0 || index == 1) {
            statusText.setText(context.getResources().getString(R.string.report_wait));
            statusText.setTextColor(context.getResources().getColor(R.color.orange_fc9f36));
            statusText.setBackground(context.getResources().getDrawable(R.drawable.exceptipon_wait));
            // Visibility is set in both branches because holders are reused; a row that last
            // showed a handled report would otherwise keep its resolution visible.
            resolutionLabel.setVisibility(View.GONE);
            resolutionText.setVisibility(View.GONE);
        } else {
            resolutionLabel.setVisibility(View.VISIBLE);
            resolutionText.setVisibility(View.VISIBLE);
            statusText.setText(context.getResources().getString(R.string.report_handled));
            statusText.setTextColor(context.getResources().getColor(R.color.green_45d31e));
            statusText.setBackground(context.getResources().getDrawable(R.drawable.exception_handled));
            // Only the handled branch writes the resolution, so in the waiting branch the hidden
            // view keeps older text.
            resolutionText.setText(reportEntity.getResolution());
        }
    }
}
