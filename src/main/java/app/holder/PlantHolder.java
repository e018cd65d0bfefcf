/*
 * Binds one selectable list row from a PlantListEntity, showing its alias and a checked or
 * unchecked icon. onBind returns early on a null entry.
 */
package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.PlantListEntity;

public class PlantHolder extends BaseViewHolder<View,PlantListEntity> {
    private final ImageView checkIcon;
    private final TextView aliasText;

    public PlantHolder(View itemView) {
        super(itemView);
        checkIcon = itemView.findViewById(R.id.check_icon);
        aliasText = itemView.findViewById(R.id.info_value_text);
    }

    @Override
    public void onBind(PlantListEntity data) {
        super.onBind(data);

        if (data == null) return;
        aliasText.setText(data.getPlantAlias());

        // Both branches set an image, so a recycled row never keeps the icon of the entry it
        // showed before.
        if (data.isChecked()) {
            checkIcon.setImageResource(R.mipmap.ic_check);
        } else {
            checkIcon.setImageResource(R.mipmap.ic_uncheck);
        }
    }
}
