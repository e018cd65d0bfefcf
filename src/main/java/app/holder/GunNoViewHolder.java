/*
 * Shows one gun number as a selectable chip. Checked entries get the bk_gun_no_blue background
 * with color_ffffff text, and the others get bk_gun_no_white with color_333333. The text is the
 * number followed by 号.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.GunNoEntity;

public class GunNoViewHolder extends BaseViewHolder<View, GunNoEntity> {

    private TextView gunNoText;
    private Context context;

    public GunNoViewHolder(View view) {
        super(view);
        gunNoText = view.findViewById(R.id.gun_no_text);
        context = view.getContext();
    }

    @Override
    public void onBind(GunNoEntity entity) {
        super.onBind(entity);
        // A null entity returns after the base bind, so the chip keeps its previous look and text.
        if (entity == null) {
            return;
        }

        if (entity.isChecked()) {
            gunNoText.setBackground(context.getResources().getDrawable(R.drawable.bk_gun_no_blue));
            gunNoText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
        } else {
            gunNoText.setBackground(context.getResources().getDrawable(R.drawable.bk_gun_no_white));
            gunNoText.setTextColor(context.getResources().getColor(R.color.color_333333));
        }

        // For example, a gun number of 3 displays as "3号".
        gunNoText.setText(String.format("%s号", entity.getGunNo()));
    }
}
