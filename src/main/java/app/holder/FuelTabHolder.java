/*
 * Binds one fuel tab. The title gets a natural-gas suffix when the type is "1" and a diesel suffix
 * otherwise. It turns green when checked and dark gray when not, and the divider hides on the last
 * tab.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.TabEntity;

/**
 * 功能：油品导航标签
 */
public class FuelTabHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, TabEntity> {
    private final View dividerView;
    private final TextView titleText;
    private Context context;

    public FuelTabHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        titleText = itemView.findViewById(R.id.fuel_title_tv);
        dividerView  = itemView.findViewById(R.id.fuel_divider_view);
    }
    @Override
    public void onBind(TabEntity data) {
        if (data == null){return;}
        boolean isChecked = data.isChecked();
        String type = data.getType();
        // A null or empty type, or any type other than "1", falls to the diesel suffix: a title
        // "A" with type "2" shows "A柴油".
        if (!TextUtils.isEmpty(type)) {
            if ("1".equals(type)) {
                titleText.setText(data.getTitle() + "天然气");
            }else {
                titleText.setText(data.getTitle() + "柴油");
            }
        }else {
            titleText.setText(data.getTitle() + "柴油");
        }
        if (isChecked) {
            titleText.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            titleText.setTextColor(context.getResources().getColor(R.color.gray_262626));
        }

        // Position and size are read from the entity itself, so with size 3 only the tab at pos 2
        // hides its divider, and each tab must carry both values.
        if (data.getPos() == data.getSize()-1) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
    }
}
