package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.bean.OreListEntity;

/**
 * Binds one ore alias row with a checked or unchecked icon.
 */
public class OreHolder extends BaseViewHolder<View, OreListEntity> {

    private final TextView aliasView;
    private final ImageView checkIcon;

    public OreHolder(View v) {
        super(v);
        checkIcon = (ImageView) v.findViewById(2131362450);
        aliasView = (TextView) v.findViewById(2131364205);
    }

    @Override
    public void onBind(OreListEntity data) {
        super.onBind(data);
        // Null data keeps the previous alias and icon.
        if (data == null) {
            return;
        }
        aliasView.setText(data.getOreAlias());
        if (data.isChecked()) {
            checkIcon.setImageResource(2131624225);
        } else {
            checkIcon.setImageResource(2131624226);
        }
    }
}
