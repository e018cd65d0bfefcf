/*
 * Holder whose bind hands the VehicleEntity to the base class and sets no views itself, so the row
 * shows what its layout defines.
 */
package cn.privabex.trwuliu.driver.viewholder;

import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;

public class VehicleSelectBottomViewHolder extends BaseViewHolder<View,VehicleEntity> {




    public VehicleSelectBottomViewHolder(View itemView) {
        super(itemView);
        TextView bottomText = itemView.findViewById(R.id.bottom);
    }

    @Override
    public void onBind(final VehicleEntity entity) {
        super.onBind(entity);
    }
}
