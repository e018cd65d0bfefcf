/*
 * Binds one radio-style option row that shows its alias and a checked or unchecked radio icon
 * taken from the item's checked flag.
 */
package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.OreListEntity;

public class OreHolder extends BaseViewHolder<View, OreListEntity> {

    private final TextView aliasView;
    private final ImageView checkIcon;

    public OreHolder(View v) {
        super(v);
        checkIcon = (ImageView) v.findViewById(R.id.check_icon);
        aliasView = (TextView) v.findViewById(R.id.alias_view);
    }

    @Override
    public void onBind(OreListEntity data) {
        super.onBind(data);
        if (data == null) {
            return;
        }
        aliasView.setText(data.getOreAlias());
        // Both branches set the icon, so a recycled row shows only the current item's state. A
        // null item leaves everything unchanged.
        if (data.isChecked()) {
            checkIcon.setImageResource(R.mipmap.ic_radio_checked);
        } else {
            checkIcon.setImageResource(R.mipmap.ic_radio_unchecked);
        }
    }
}
