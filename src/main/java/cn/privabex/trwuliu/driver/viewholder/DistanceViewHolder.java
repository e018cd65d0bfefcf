/*
 * Renders one selectable distance option as a rounded label, styled by whether the entity is
 * selected.
 */
package cn.privabex.trwuliu.driver.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DistanceEntity;

public class DistanceViewHolder extends BaseViewHolder<View, DistanceEntity> {
    private TextView nameText;
    private final Context context;

    public DistanceViewHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();
        nameText = itemView.findViewById(R.id.distance_name_text);
    }

    @Override
    public void onBind(DistanceEntity distanceEntity) {
        super.onBind(distanceEntity);

        // A null entity leaves the label unchanged.
        if (distanceEntity == null) {
            return;
        }
        nameText.setText(distanceEntity.getDistanceName());
        // Each branch sets both text color and background, so a row rebound from selected to
        // unselected, or back, never keeps the other state's style. Selected gives white text on
        // orange; unselected gives textColor_three on gray.
        if (distanceEntity.isSelect()) {
            nameText.setTextColor(context.getResources().getColor(R.color.white));
            nameText.setBackground(context.getResources().getDrawable(R.drawable.shape_round_orange));
        } else {
            nameText.setBackground(context.getResources().getDrawable(R.drawable.shape_round_gray_3));
            nameText.setTextColor(context.getResources().getColor(R.color.textColor_three));
        }
    }
}
