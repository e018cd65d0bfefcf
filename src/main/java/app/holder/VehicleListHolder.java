package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;

/**
 * 选择车辆：车牌号，选中的车辆显示勾选图标
 */
public class VehicleListHolder extends BaseViewHolder<View, VehicleEntity> {

    private final TextView vehicleNoText;
    private final ImageView chooseIcon;

    public VehicleListHolder(View itemView) {
        super(itemView);
        vehicleNoText = itemView.findViewById(R.id.tv_vehicle_no);
        chooseIcon = itemView.findViewById(R.id.choose_icon);
    }

    @Override
    public void onBind(VehicleEntity data) {
        super.onBind(data);
        if (data == null)
            return;

        vehicleNoText.setText(data.getVehicleNo());
        if (data.isChoose()) {
            chooseIcon.setVisibility(View.VISIBLE);
        } else {
            chooseIcon.setVisibility(View.GONE);
        }
    }
}
