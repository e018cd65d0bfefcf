/*
 * Renders one feedback entry: its type label, submitter, submit time and content, plus a status
 * badge, an optional handle button, a result text and a reply area, chosen from two codes. Status
 * 1 shows the under-handle badge and hides the button, the result and the whole reply area. Any
 * other status shows the reply, or "无" when it is empty. In that case agreeStatus chooses between
 * a handled badge with the reply layout, and a waiting badge with the handle button and a
 * satisfaction label. The two private helpers turn numeric codes into fixed labels.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.FeedbackEntity;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

/**
 * 意见反馈列表
 */
public class FeedbackViewHolder extends BaseViewHolder<View, FeedbackEntity> {
    private final Context context;
    private final TextView typeText;
    private final TextView titleText;
    private final TextView commitNameText;
    private final TextView commitTimeText;
    private final TextView commitContentText;
    private final TextView handleResultText;
    private final TextView subtitleText;
    private final TextView handleButton;
    private final TextView statusText;
    private final ConstraintLayout replyLayout;
    private final TextView replyLabelText;
    private final TextView replyContentText;

    public FeedbackViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        typeText = itemView.findViewById(R.id.type_text_view);
        commitNameText = itemView.findViewById(R.id.commit_name_text_view);
        commitTimeText = itemView.findViewById(R.id.commit_time_text_view);
        commitContentText = itemView.findViewById(R.id.commit_content_text_view);
        handleResultText = itemView.findViewById(R.id.handle_result_text_view);
        titleText = itemView.findViewById(R.id.title_text_view);
        subtitleText = itemView.findViewById(R.id.sub_title_text_view);
        handleButton = itemView.findViewById(R.id.handle_button);
        statusText = itemView.findViewById(R.id.feedback_status_text_view);
        replyLayout = itemView.findViewById(R.id.reply_layout);
        replyLabelText = itemView.findViewById(R.id.reply_label_text_view);
        replyContentText = itemView.findViewById(R.id.reply_content_text_view);
    }

    @Override
    public void onBind(FeedbackEntity item) {
        super.onBind(item);
        if (item == null) {
            return;
        }
        int status = item.getStatus();
        int agreeStatus = item.getAgreeStatus();
        typeText.setText(feedbackTypeLabel(item.getType()));
        commitNameText.setText(item.getCommitName());
        commitTimeText.setText(TimeUtils.getTimeResult(Long.valueOf(item.getCommitTime())));
        commitContentText.setText(item.getCommitContent());
        if (status == 1) {
            statusText.setText(context.getResources().getString(R.string.v240204_under_handle));
            statusText.setTextColor(context.getResources().getColor(R.color.base_gray_v6));
            statusText.setBackground(context.getResources().getDrawable(R.drawable.drawable_under_handle_v240206));
            // 操作按钮
            handleButton.setVisibility(View.GONE);
            // 处理结果
            handleResultText.setVisibility(View.GONE);
            // 回复
            replyLayout.setVisibility(View.GONE);
            // The reply label and content are hidden here one by one, not only through
            // replyLayout. The other branch sets both back to VISIBLE, so a reused row that moves
            // between branches shows them again.
            replyLabelText.setVisibility(View.GONE);
            replyContentText.setVisibility(View.GONE);
        } else {
            // 显示回复
            replyLabelText.setVisibility(View.VISIBLE);
            replyContentText.setVisibility(View.VISIBLE);
            String replyContent = item.getReplyContent();
            // A null or empty reply shows the fixed text "无" so the content line is never blank.
            if (TextUtils.isEmpty(replyContent)) {
                replyContentText.setText("无");
            } else {
                replyContentText.setText(replyContent);
            }
            // agreeStatus 0 selects the handled badge and shows the reply layout. Any other value
            // selects the waiting badge, shows the handle button and fills the result text.
            if (agreeStatus == 0) {
                statusText.setText(context.getResources().getString(R.string.v240105_handled));
                statusText.setTextColor(context.getResources().getColor(R.color.base_green_v4));
                statusText.setBackground(context.getResources().getDrawable(R.drawable.v240126_drawable_handled_sign));
                // 操作按钮
                handleButton.setVisibility(View.GONE);
                // 处理结果
                handleResultText.setVisibility(View.GONE);
                // 回复
                replyLayout.setVisibility(View.VISIBLE);
            } else {
                statusText.setText(context.getResources().getString(R.string.v240126_wait_to_handle));
                statusText.setTextColor(context.getResources().getColor(R.color.base_red_v5));
                statusText.setBackground(context.getResources().getDrawable(R.drawable.v240126_drawable_wait_to_handle));
                // 操作按钮
                handleButton.setVisibility(View.VISIBLE);
                // 处理结果
                handleResultText.setVisibility(View.VISIBLE);
                // 回复
                replyLayout.setVisibility(View.GONE);

                // For agreeStatus values other than 1 or 2 the label is "". The result text is
                // then visible but empty.
                handleResultText.setText(agreeStatusLabel(item.getAgreeStatus()));
            }
        }
    }

    // 满意度文字
    private String agreeStatusLabel(int agreeStatus) {
        // Only 1 and 2 have labels; every other value, including 0, returns an empty string.
        if (agreeStatus == 1) {
            return "满意";
        } else if (agreeStatus == 2) {
            return "不满意";
        } else {
            return "";
        }
    }

    // 意见类型
    private String feedbackTypeLabel(int type) {
        // Codes 1 to 7 each map to one fixed label. Any other code, such as 0, 8 or a negative
        // number, falls through to "其他".
        if (type == 1) {
            return "产品建议";
        } else if (type == 2) {
            return "投诉反馈";
        } else if (type == 3) {
            return "运单问题";
        } else if (type == 4) {
            return "提现问题";
        } else if (type == 5) {
            return "证件问题";
        } else if (type == 6) {
            return "新增油站";
        } else if (type == 7) {
            return "乱收费举报";
        } else {
            return "其他";
        }
    }
}
