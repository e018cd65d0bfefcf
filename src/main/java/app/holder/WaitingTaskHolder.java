/*
 * Shows one to-do task tile: title, description, an icon from the resource id the entity carries,
 * and a count badge that appears only for a positive number.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.WaitingTaskEntity;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

/**
 * 待做任务
 */
public class WaitingTaskHolder extends BaseViewHolder<View, WaitingTaskEntity> {

    private final Context context;
    private final ImageView iconView;
    private final TextView descText;
    private final TextView numText;
    private final TextView titleText;
    private final ConstraintLayout containerLayout;

    public WaitingTaskHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        iconView = itemView.findViewById(R.id.img_icon);
        descText = itemView.findViewById(R.id.tv_desc);
        numText = itemView.findViewById(R.id.tv_num);
        titleText = itemView.findViewById(R.id.titleText);
        containerLayout = itemView.findViewById(R.id.layout_container);
    }

    @Override
    public void onBind(WaitingTaskEntity entity) {
        super.onBind(entity);
        // A null task returns early, so the tile keeps the previous bind's content.
        if (entity == null) { return; }
        titleText.setText(entity.getTitle());
        descText.setText(entity.getDesc());
        int num = entity.getNum();
        // A count of zero or less removes the badge from the layout with GONE. A positive count
        // shows it again, e.g. 3 shows "3"; the explicit VISIBLE undoes a GONE left on a reused
        // tile.
        if (num <= 0) {
            numText.setVisibility(View.GONE);
        } else {
            numText.setVisibility(View.VISIBLE);
            numText.setText(String.valueOf(num));
        }

        // `getResId` must be a drawable resource id; a value of 0 clears the icon's background
        // instead of setting one.
        iconView.setBackgroundResource(entity.getResId());
    }
}
