/*
 * Binds a FeedbackEntity into a feedback row. The two private helpers turn the type code and the
 * agree status code into display text, and TimeUtils formats the commit time. The status and agree
 * status together decide the status badge's text and style. They also decide which of the agree
 * views and the operation layout are visible.
 */
package cn.privabex.trwuliu.driver.viewholder;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.FeedbackEntity;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

public class FeedbackViewHolder extends BaseViewHolder<View, FeedbackEntity> {
    private final TextView typeText;
    private final Context context;
    private final TextView nameText;
    private final TextView timeText;
    private final TextView contentText;
    private final TextView agreeResultText;
    private final TextView agreeLabel;
    private final TextView statusText;
    private final ConstraintLayout operationLayout;

    public FeedbackViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        typeText = itemView.findViewById(R.id.feedback_type_text);
        nameText = itemView.findViewById(R.id.feedback_name_text);
        timeText = itemView.findViewById(R.id.feedback_time_text);
        contentText = itemView.findViewById(R.id.feedback_content_text);
        agreeResultText = itemView.findViewById(R.id.feedback_agree_status_result_text);

        TextView agreeStatusLabel = itemView.findViewById(R.id.feedback_agree_status_label);
        TextView statusLabel = itemView.findViewById(R.id.feedback_status_label);

        // The field agreeLabel holds the view with id feedback_agree_status_text, and it is shown
        // and hidden together with agreeResultText.
        this.agreeLabel = itemView.findViewById(R.id.feedback_agree_status_text);
        statusText = itemView.findViewById(R.id.feedback_status_text);
        operationLayout = itemView.findViewById(R.id.layout_feedback_operation);
    }

    @Override
    public void onBind(FeedbackEntity feedbackEntity) {
        super.onBind(feedbackEntity);
        if (feedbackEntity == null) {
            return;
        }
        int status = feedbackEntity.getStatus();
        int agreeStatus = feedbackEntity.getAgreeStatus();

        typeText.setText(describeType(feedbackEntity.getType()));
        nameText.setText(feedbackEntity.getCommitName());
        timeText.setText(TimeUtils.getTimeResult(Long.valueOf(feedbackEntity.getCommitTime())));
        contentText.setText(feedbackEntity.getCommitContent());
        // Status 1 is the unreplied state and hides the agree views and the operation layout.
        // Every other status value goes to the else branch. There, agree status 0 shows the reply
        // badge and the operation layout, and any non-zero agree status counts as replied and
        // shows the agree result.
        if (status == 1) {
            statusText.setText(context.getResources().getString(R.string.unreply));
            statusText.setTextColor(context.getResources().getColor(R.color.textColor_city_hint));
            statusText.setBackground(context.getResources().getDrawable(R.drawable.shape_round_gray_fail));
            agreeLabel.setVisibility(View.GONE);
            agreeResultText.setVisibility(View.GONE);
            operationLayout.setVisibility(View.GONE);
        } else {
            if (agreeStatus == 0) {
                statusText.setText(context.getResources().getString(R.string.Immediatelyreply));
                statusText.setTextColor(context.getResources().getColor(R.color.textColor_shebao));
                statusText.setBackground(context.getResources().getDrawable(R.drawable.shape_round_red_soild));
                agreeLabel.setVisibility(View.GONE);
                agreeResultText.setVisibility(View.GONE);
                operationLayout.setVisibility(View.VISIBLE);
            } else {
                statusText.setText(context.getResources().getString(R.string.Alreadyreplied));
                statusText.setTextColor(context.getResources().getColor(R.color.textColor_logout_fee));
                statusText.setBackground(context.getResources().getDrawable(R.drawable.shape_round_red_ring));
                agreeLabel.setVisibility(View.VISIBLE);
                agreeResultText.setVisibility(View.VISIBLE);
                operationLayout.setVisibility(View.GONE);
                // For example, agree status 2 gives 不满意, while a non-zero value other than 1 or 2
                // shows the label with empty result text.
                agreeResultText.setText(describeAgreeStatus(feedbackEntity.getAgreeStatus()));
            }
        }
    }

    /**
     * Maps 1 and 2 to the two rating texts; any other value, including 0, gives an empty string.
     */
    private String describeAgreeStatus(int agreeStatus) {
        if (agreeStatus == 1) {
            return "满意";
        } else if (agreeStatus == 2) {
            return "不满意";
        }
        return "";
    }

    /**
     * Maps 1 to the product-suggestion text and 2 to the complaint text; every other code,
     * including 0 and negatives, falls back to 其他.
     */
    private String describeType(int i) {
        if (i == 1) {
            return "产品建议";
        } else if (i == 2) {
            return "投诉反馈";
        } else {
            return "其他";
        }
    }
}
