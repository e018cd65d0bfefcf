/*
 * Binds one points-change record. Four texts are copied straight from the entity, and the score is
 * shown with a spaced sign and a colour that depends on whether it is negative.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.PointsDetailsEntity;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

/**
 * 积分变动明细
 */
public class PointsDetailsHolder extends BaseViewHolder<View, PointsDetailsEntity> {
    private final Context context;
    private final TextView policyText;
    private final TextView triggerText;
    private final TextView scoreText;
    private final TextView timeText; // 操作时间
    private final TextView validText; // 积分有效期

    public PointsDetailsHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        policyText = itemView.findViewById(R.id.tv_policy_action);
        triggerText = itemView.findViewById(R.id.tv_trigger_operate);
        scoreText = itemView.findViewById(R.id.tv_score);
        timeText = itemView.findViewById(R.id.tv_operate_time);
        validText = itemView.findViewById(R.id.tv_score_valid);
    }

    @Override
    public void onBind(PointsDetailsEntity entity) {
        super.onBind(entity);
        // A null record returns early, so the row keeps its previous texts and colour.
        if (entity == null) { return; }
        policyText.setText(entity.getPolicyAction()); // 策略动作
        triggerText.setText(entity.getTriggerOperate()); // 触发动作
        timeText.setText(entity.getOperateTime()); // 操作时间
        validText.setText(entity.getScoreValid()); // 积分有效期

        int score = entity.getChangeScoreVal(); // 积分变动
        // A negative score has its leading minus stripped and a spaced minus put back, e.g. -15
        // becomes "- 15" in the 1b9e0d colour. Zero and positive scores get a plus sign, e.g. 20
        // becomes "+ 20" and 0 becomes "+ 0", in the e02020 colour.
        if (score < 0) {
            String scoreStr = String.valueOf(score);
            if (!TextUtils.isEmpty(scoreStr) && scoreStr.length() > 1) {
                scoreText.setText("- " + scoreStr.substring(1));
            }
            scoreText.setTextColor(context.getResources().getColor(R.color.driver_color_1b9e0d));
        } else {
            scoreText.setText("+ " + score);
            scoreText.setTextColor(context.getResources().getColor(R.color.driver_color_e02020));
        }
    }
}
