/*
 * Binds one selectable distance option, showing its name and switching the text color and rounded
 * background between a selected and an unselected style.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DistanceEntity;

public class DistanceHolder extends BaseViewHolder<View, DistanceEntity> {

    private final Context context;
    private TextView nameView;

    public DistanceHolder(View v) {
        super(v);
        context = v.getContext();
        nameView = (TextView) v.findViewById(R.id.tv_mileage);
    }

    @Override
    public void onBind(DistanceEntity data) {
        super.onBind(data);
        // A null item leaves the row as it was last bound.
        if (data == null) {
            return;
        }
        nameView.setText(data.getDistanceName());
        // Both branches set the color and the background, so a recycled row never keeps the
        // previous item's selection style.
        if (data.isSelect()) {
            nameView.setTextColor(context.getResources().getColor(R.color.driver_color_eba307));
            nameView.setBackground(context.getResources().getDrawable(R.drawable.drawable_f6eac8_3_radius));
        } else {
            nameView.setBackground(context.getResources().getDrawable(R.drawable.drawable_e8e8e8_3_radius));
            nameView.setTextColor(context.getResources().getColor(R.color.driver_color_999999));
        }
    }
}
