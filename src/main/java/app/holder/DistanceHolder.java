package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.bean.DistanceEntity;

/**
 * Binds one distance option; selected and unselected rows differ only in text color and
 * background.
 */
public class DistanceHolder extends BaseViewHolder<View, DistanceEntity> {

    private final Context context;
    private TextView nameView;

    public DistanceHolder(View v) {
        super(v);
        context = v.getContext();
        nameView = (TextView) v.findViewById(2131363811);
    }

    @Override
    public void onBind(DistanceEntity data) {
        super.onBind(data);
        // Null data returns after the base bind and leaves the old name and style in place.
        if (data == null) {
            return;
        }
        nameView.setText(data.getDistanceName());
        // Both branches set color and background so a recycled row never mixes the two states.
        if (data.isSelect()) {
            nameView.setTextColor(context.getResources().getColor(2131099850));
            nameView.setBackground(context.getResources().getDrawable(2131230933));
        } else {
            nameView.setBackground(context.getResources().getDrawable(2131230925));
            nameView.setTextColor(context.getResources().getColor(2131099814));
        }
    }
}
